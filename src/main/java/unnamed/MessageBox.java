package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 글자를 한 자씩 찍어 주는 메시지 상자 (폭에 맞춰 줄을 나누고 높이에 맞춰 쪽을 나눈다)
 */
public final class MessageBox
{
    /** 0 닫힘, 1 키 입력을 기다림, 2 계속 보이는 설명 */
    public int mode;

    private final int width;
    private final Font font;
    private final int linesPerPage;
    private String[] lines;
    private int page;
    /** 현재 쪽에서 찍힌 글자 수 */
    private int typed;

    public MessageBox(int width, int height, Font font)
    {
        this.width = width;
        this.font = font;
        this.linesPerPage = Math.max(1, height / font.getHeight());
        this.mode = 0;
    }

    /** 글을 줄 나눔하여 첫 쪽부터 보여준다 */
    public final void show(String[] text, int mode)
    {
        Vector wrapped = new Vector();
        for (int i = 0; i < text.length; i++)
        {
            String s = text[i];
            int start = 0;
            for (int end = 1; end <= s.length(); end++)
            {
                if (end > start + 1 && font.substringWidth(s, start, end - start) > width)
                {
                    wrapped.addElement(s.substring(start, end - 1));
                    start = end - 1;
                }
            }
            wrapped.addElement(s.substring(start));
        }
        lines = new String[wrapped.size()];
        wrapped.copyInto(lines);
        page = 0;
        typed = 0;
        this.mode = mode;
    }

    private int pageChars()
    {
        int n = 0;
        for (int i = page * linesPerPage; i < lines.length && i < (page + 1) * linesPerPage; i++)
        {
            n += lines[i].length();
        }
        return n;
    }

    private boolean lastPage()
    {
        return (page + 1) * linesPerPage >= lines.length;
    }

    /** 현재 쪽을 그리고 글자를 더 찍는다 */
    public final void drawMessage(Graphics g, int x, int y)
    {
        drawPage(g, x, y, typed);
        if (typed < pageChars())
        {
            typed += 2;
        }
    }

    /** 상점의 설명: 현재 쪽을 한 번에 그린다 */
    public final void drawStatus(Graphics g, int x, int y)
    {
        typed = pageChars();
        drawPage(g, x, y, typed);
    }

    private void drawPage(Graphics g, int x, int y, int chars)
    {
        g.setFont(font);
        for (int i = page * linesPerPage; i < lines.length && i < (page + 1) * linesPerPage && chars > 0; i++)
        {
            String s = lines[i];
            g.drawString(chars < s.length() ? s.substring(0, chars) : s, x, y, Graphics.TOP | Graphics.LEFT);
            chars -= s.length();
            y += font.getHeight();
        }
    }

    /** 찍는 중이면 끝까지 찍고, 아니면 다음 쪽, 마지막 쪽이면 닫는다 */
    public final void dismiss()
    {
        if (mode == 0 || lines == null)
        {
            mode = 0;
        }
        else if (typed < pageChars())
        {
            typed = pageChars();
        }
        else if (!lastPage())
        {
            page++;
            typed = 0;
        }
        else
        {
            mode = 0;
        }
    }

    /** 글을 모두 보여주었는가 (닫혀 있어도 참) */
    public final boolean isConfirmed()
    {
        return mode == 0 || lines == null || (lastPage() && typed >= pageChars());
    }

    /** 닫혀 있는가 */
    public final boolean isDone()
    {
        return mode == 0;
    }

    /** 아직 아무 글도 없는가 */
    public final boolean isEmpty()
    {
        return lines == null;
    }

    /** 줄 나눔한 글 전체의 높이 */
    public final int getTextHeight()
    {
        return (lines == null) ? 0 : lines.length * font.getHeight();
    }
}
