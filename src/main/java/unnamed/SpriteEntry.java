/*
 * Describes one drawable image: a sheet plus a drawing offset and a public origin. draw forces a
 * fixed frame whenever overrideFrame is not -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpriteEntry {
    private SpriteSheet sheet;
    private short offsetX;
    private short offsetY;
    public final short originX;
    public final short originY;
    private int overrideFrame;

    public SpriteEntry(SpriteSheet sheet, short x, short y, short originX, short originY) {
        this.sheet = sheet;
        this.offsetX = x;
        this.offsetY = y;
        this.originY = originY;
        this.originX = originX;
        this.overrideFrame = -1;
    }

    public final int getFrameCount() {
        // Returns 0 when no sheet is set.
        return this.sheet != null ? this.sheet.getFrameCount((byte)0) : 0;
    }

    public final void draw(Graphics g, int frame, int x, int y) {
        if (this.overrideFrame != -1) {
            frame = this.overrideFrame;
        }

        // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so the offset position names the
        // image's top-left corner.
        this.sheet.draw(g, frame, x + this.offsetX, y + this.offsetY, 20);
    }
}
