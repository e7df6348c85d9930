/*
 * Reads the small system font's metrics once, when the class loads, into static final fields.
 */
package zlib.ui;

import javax.microedition.lcdui.Font;

public final class TextMetrics {

    public static final int fontHeight;
    public static final int cjkCharWidth;

    static {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = font.getHeight();
        // One sample wide character gives a single character width, not an average over text.
        cjkCharWidth = font.charWidth('\u53e3');
        // The medium and large fonts are also loaded and measured, but only the small font's
        // values are kept.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        font.getHeight();
        font.charWidth('\u53e3');
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        font.getHeight();
        font.charWidth('\u53e3');
    }
}
