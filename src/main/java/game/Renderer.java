/*
 * Static drawing helpers for a 240x320 screen: shadowed and outlined text, a three-line frame,
 * bottom-corner labels and a message panel. Both panel methods fill the same rectangle and draw
 * the shared MessageBox only when it is non-empty. They then draw the frame on top.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.MessageBox;

public final class Renderer {

    /**
     * A 224 by 76 text area, which fits inside the 228 by 80 panel when drawn from (10, 230).
     */
    public static MessageBox messageBox = new MessageBox(224, 76, GameConstants.smallFont);

    // 填充屏幕背景色
    public static void fillScreen(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0, 0, 240, 320);
    }

    // 在固定位置绘制带阴影的标题文字（忽略位置参数）
    public static void drawLogoText(Graphics g, String text, int pos, int y, int flags) {
        g.setColor(0);
        // pos, y and flags are ignored. The black copy is one pixel left and down of (120, 40),
        // and anchor 17 is TOP|HCENTER.
        g.drawString(text, 119, 41, 17);

        g.setColor(0xFFFFFF);
        g.drawString(text, 120, 40, 17);
    }

    // 带阴影的文字
    public static void drawShadowText(Graphics g, String text, int pos, int y, int flags) {
        g.setColor(0);
        g.drawString(text, pos - 1, y + 1, flags);

        g.setColor(0xFFC400);
        g.drawString(text, pos, y, flags);
    }

    // 带描边文字
    public static void drawOutlinedText(Graphics g, String text, int pos, int y, int flags) {
        // Eight black copies at every one-pixel offset, then a white copy on top, give a one-pixel
        // outline.
        g.setColor(0);
        g.drawString(text, pos - 1, y - 1, flags);
        g.drawString(text, pos - 1, y, flags);
        g.drawString(text, pos - 1, y + 1, flags);
        g.drawString(text, pos, y - 1, flags);
        g.drawString(text, pos, y + 1, flags);
        g.drawString(text, pos + 1, y - 1, flags);
        g.drawString(text, pos + 1, y, flags);
        g.drawString(text, pos + 1, y + 1, flags);

        g.setColor(0xFFFFFF);
        g.drawString(text, pos, y, flags);
    }

    // 绘制两层框
    public static void drawFrame(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xB19080);
        // The outer and inner rectangles use the light color and the middle one the dark color,
        // giving a three-pixel border.
        g.drawRect(x, y, w, h);
        g.drawRect(x + 2, y + 2, w - 4, h - 4);
        g.setColor(0x7A585F);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }

    // 左下角：确认键/返回键
    public static void drawBottomLeftText(Graphics g, String text) {
        // It is inset 2 pixels from the corner so the one-pixel outline stays on screen.
        drawOutlinedText(g, text, 2, 318, Graphics.LEFT | Graphics.BOTTOM);
    }

    // 右下角：确认键/返回键
    public static void drawBottomRightText(Graphics g, String text) {
        drawOutlinedText(g, text, 238, 318, Graphics.RIGHT | Graphics.BOTTOM);
    }

    // 绘制消息面板
    public static void drawMessagePanel(Graphics g) {
        g.setColor(0x4D2339);
        g.fillRect(6, 226, 228, 80);
        g.setColor(0xFFFFFF);
        if (!messageBox.isEmpty()) {
            messageBox.drawMessage(g, 10, 230);
        }
        // The frame is drawn last so panel text cannot cover the border.
        drawFrame(g, 6, 226, 228, 80);
    }

    // 绘制消息面板（另一种文字绘制方式）
    public static void drawStatusPanel(Graphics g) {
        g.setColor(0x4D2339);
        g.fillRect(6, 226, 228, 80);
        g.setColor(0xFFFFFF);
        if (!messageBox.isEmpty()) {
            messageBox.drawStatus(g, 10, 230);
        }
        drawFrame(g, 6, 226, 228, 80);
    }
}
