/*
 * Loads a whole text resource into memory at construction and splits it into trimmed lines, which
 * peek, readLine and skip walk with one cursor. A missing resource or read error leaves the list
 * empty or partial, so peek gives -1 and readLine throws; close drops the list, after which the
 * reader acts as exhausted.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * 리소스 텍스트 파일을 한 줄씩 읽는다
 */
public final class LineReader
{
    private Vector lines = new Vector();
    private int index;

    public LineReader(String path)
    {
        InputStream in = getClass().getResourceAsStream(path);
        if (in == null)
        {
            System.out.println("[LineReader] : " + path + " not found");
            return;
        }
        try
        {
            byte[] data = new byte[1024];
            int size = 0;
            // Reads until the stream gives -1; doubling the buffer whenever it fills keeps the
            // requested length above zero, so 1024 bytes grows to 2048.
            for (int n; (n = in.read(data, size, data.length - size)) > 0;)
            {
                size += n;
                if (size == data.length)
                {
                    byte[] bigger = new byte[size << 1];
                    System.arraycopy(data, 0, bigger, 0, size);
                    data = bigger;
                }
            }
            String text = new String(data, 0, size, "UTF-8");
            int start = 0;
            // Trimming each piece also strips the '\r' of CRLF text, so "a\r\nb" yields "a" and
            // "b"; text ending in '\n' adds no empty last line.
            for (int end; (end = text.indexOf('\n', start)) >= 0; start = end + 1)
            {
                lines.addElement(text.substring(start, end).trim());
            }
            if (start < text.length())
            {
                lines.addElement(text.substring(start).trim());
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            close(in);
        }
    }

    private static void close(InputStream in)
    {
        try
        {
            in.close();
        }
        catch (IOException e)
        {
        }
    }

    /** 다음 줄의 번호, 끝이면 -1 */
    public final int peek()
    {
        return (lines != null && index < lines.size()) ? index : -1;
    }

    /** 다음 줄을 읽는다 */
    public final String readLine() throws IOException
    {
        if (peek() < 0)
        {
            throw new IOException("end of file");
        }
        return (String) lines.elementAt(index++);
    }

    /** n 줄을 건너뛴다 */
    public final void skip(int n)
    {
        // There is no bound check; an index past the end makes peek return -1.
        index += n;
    }

    public final void close()
    {
        lines = null;
    }
}
