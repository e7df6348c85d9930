package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteEntry {
    private Font2 font;
    private short offsetX;
    private short offsetY;
    public final short originX;
    public final short originY;
    private int overrideColor;

    public SpriteEntry(Font2 variant, short x, short y, short originX, short originY) {
        this.font = null;
        this.font = variant;
        this.offsetX = x;
        this.offsetY = y;
        this.originY = originY;
        this.originX = originX;
        this.overrideColor = -1;
    }

    public final int getWidth() {
        return this.font != null ? this.font.measure((byte)0) : 0;
    }

    public final void draw(Graphics g, int color, int x, int y) {
        if (this.overrideColor != -1) {
            color = this.overrideColor;
        }

        this.font.draw(g, color, x + this.offsetX, y + this.offsetY, 20);
    }
}
