/*
 * Loads an image resource and draws one equally sized frame of it at a time. Frames are numbered
 * row by row across the image. The column count is the image width divided by the frame width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 이미지 한 장을 같은 크기의 프레임들로 나눈 스프라이트 시트
 */
public final class SpriteSheet
{
    private final Image image;
    private final int frames;
    private final int frameWidth;
    private final int frameHeight;

    private SpriteSheet(Image image, int frames, int frameWidth, int frameHeight)
    {
        this.image = image;
        this.frames = frames;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /** 이미지를 읽는다. 실패하면 null */
    public static Image loadImage(String path)
    {
        java.io.InputStream in = SpriteSheet.class.getResourceAsStream(path);
        try
        {
            // A missing resource gives a null stream; the exception createImage then throws is
            // caught as well, so the caller gets null.
            return Image.createImage(in);
        }
        catch (Exception e)
        {
            System.out.println("[SpriteSheet.loadImage()] : " + path);
            return null;
        }
        finally
        {
            // The stream is closed whether decoding worked or not, and failures to close are
            // ignored.
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (java.io.IOException e)
            {
            }
        }
    }

    /** frames 개의 w x h 프레임으로 된 시트를 읽는다 */
    public static SpriteSheet load(String path, int frames, int w, int h)
    {
        // A failed load still builds a sheet, but with a null image.
        return new SpriteSheet(loadImage(path), frames, w, h);
    }

    /** 프레임 수 */
    public final int getFrameCount(byte what)
    {
        // The argument is not used; the frame count given to load is returned.
        return frames;
    }

    /** frame 번째 프레임을 anchor 기준으로 그린다 */
    public final void draw(Graphics g, int frame, int x, int y, int anchor)
    {
        int columns = image.getWidth() / frameWidth;
        // With 32-pixel frames on a 128-pixel-wide image there are 4 columns, so frame 5 is read
        // at (32, frameHeight), column 1 of row 1; transform 0 draws it unrotated.
        g.drawRegion(image, frame % columns * frameWidth, frame / columns * frameHeight,
                frameWidth, frameHeight, 0, x, y, anchor);
    }
}
