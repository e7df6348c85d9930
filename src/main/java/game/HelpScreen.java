/*
 * Shows a block of text over the logo image: help and tip lines, or credit lines. The text is
 * clipped to a 210x270 window and can be scrolled, and the screen returns to whichever screen
 * opened it. The constructor lays out the text and works out how far it may scroll. While a
 * direction flag is set, update moves the offset 5 pixels per tick, and render draws the text
 * shifted by that offset. A PadKeyListener is installed on enter, and the static helpers let code
 * outside the class set the scroll flags and go back.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MessageBox;
import zlib.ui.GameCanvas;
import zlib.ui.Screen;

public final class HelpScreen implements Screen {
    private Screen previousScreen;
    private Image background;
    private int scrollOffset;
    private short viewWidth = 210;
    private short viewHeight = 270;
    private MessageBox currentText;
    /**
     * Both boxes take the view width and a height of 600 in the small font.
     */
    private final MessageBox helpText = new MessageBox(viewWidth, 600, GameConstants.smallFont);
    private final MessageBox tipText = new MessageBox(viewWidth, 600, GameConstants.smallFont);
    private int minScrollOffset;
    private boolean scrollingDown;
    private boolean scrollingUp;

    public HelpScreen(Screen previousScreen, boolean tips) {
        this.previousScreen = previousScreen;
        this.scrollOffset = 0;
        this.background = Skins.logoImage;
        if (tips) {
            helpText.show(TextConstants.helpLines, 1);
            tipText.show(TextConstants.tipLines, 1);
        } else {
            helpText.show(TextConstants.creditLines, 1);
        }
        currentText = helpText;
        // Calls dismiss until isDone reports true, and only then reads the text height below.
        while (!currentText.isDone()) {
            currentText.dismiss();
        }
        // This is the most negative allowed offset. Text 400 pixels tall gives 270 - 400 = -130,
        // so the text can scroll up by 130 pixels. Text shorter than the view gives a positive
        // value, which is clamped to 0 so no scrolling is possible.
        minScrollOffset = viewHeight - currentText.getTextHeight();
        if (minScrollOffset > 0) {
            minScrollOffset = 0;
        }
    }

    /**
     * Keeps scrollOffset within [minScrollOffset, 0]. Scrolling down moves the offset toward 0,
     * back to earlier lines. If both flags are set, only the down branch runs.
     */
    public final void update() {
        if (scrollingDown) {
            scrollOffset += 5;
            if (scrollOffset > 0) {
                scrollOffset = 0;
            }
        } else if (scrollingUp) {
            scrollOffset -= 5;
            if (scrollOffset < minScrollOffset) {
                scrollOffset = minScrollOffset;
            }
        }
    }

    public final void render(Graphics g) {
        // A full-screen clip first, so the background covers the whole 240x320 area. Anchor 20 is
        // TOP|LEFT.
        g.setClip(0, 0, 240, 320);
        g.drawImage(background, 0, 0, 20);
        // Narrows the clip to the text window at (15,25), so scrolled lines outside it are cut
        // off. The clip is then reset so the bottom-right label is not clipped.
        g.setClip(15, 25, viewWidth, viewHeight);
        g.setColor(16777215);
        currentText.drawMessage(g, 15, 25 + scrollOffset);
        g.setClip(0, 0, 240, 320);
        Renderer.drawBottomRightText(g, TextConstants.returnText);

    }

    public final void onEnter(GameCanvas canvas) {
        MainMIDlet.canvas.setKeyListener(new PadKeyListener(this));
    }

    public final void onExit(GameCanvas canvas) {
    }

    /**
     * Drops the reference after switching screens.
     */
    static void returnToPreviousScreen(HelpScreen screen) {
        MainMIDlet.canvas.setScreen(screen.previousScreen);
        screen.previousScreen = null;
    }

    /**
     * Returns the value passed in; the same holds for setScrollingUp.
     */
    static boolean setScrollingDown(HelpScreen screen, boolean scrollingDown) {
        screen.scrollingDown = scrollingDown;
        return scrollingDown;
    }

    static boolean setScrollingUp(HelpScreen screen, boolean scrollingUp) {
        screen.scrollingUp = scrollingUp;
        return scrollingUp;
    }

}
