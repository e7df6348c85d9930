/*
 * Pause menu for a running stage. It keeps the paused StageScreen to return to, a selected row and
 * a mode byte, and exposes them through static helpers that MainMenuKeyHandler calls. render draws
 * the pause items centred from y=170 in 20-pixel rows, boxes and highlights the selected row, and
 * overlays a yes/no panel in the two confirm modes. update does nothing; every change comes from
 * key events.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MathUtil;
import zlib.ui.GameCanvas;
import zlib.ui.Screen;
import zlib.ui.TextMetrics;

public final class MainMenuScreen implements Screen {

    private StageScreen previousScreen;
    // 0: menu, 1: confirm return to map, 2: confirm return to main menu
    private byte mode;
    private Image background;
    private int selectedIndex;

    public MainMenuScreen(StageScreen previousScreen) {
        this.previousScreen = previousScreen;
        this.background = Skins.logoImage;
    }

    public final void update() {
    }

    public final void render(Graphics g) {
        g.setClip(0, 0, 240, 320);
        g.drawImage(background, 0, 0, 20);
        g.setFont(GameConstants.smallFont);
        Renderer.drawLogoText(g, TextConstants.gamePausedLabel, 120, 40, 17);
        g.setFont(GameConstants.smallFont);
        g.setColor(0);
        // The selection box is six CJK character widths wide, centred on x=120. With a character
        // width of 12, square is 36, so the box spans x=84 to 156.
        int square = TextMetrics.cjkCharWidth * 3;
        g.drawRect(120 - square, 170 + selectedIndex * 20, square << 1, TextMetrics.fontHeight);
        g.setColor(0xffffff);
        // Every row is drawn white first, then the selected row is redrawn in the highlight
        // colour.
        for (int i = 0; i < TextConstants.pauseMenuItems.length; i++) {
            g.drawString(TextConstants.pauseMenuItems[i], 120, 170 + i * 20, 17);
        }
        g.setColor(MathUtil.highlightColor());
        g.drawString(TextConstants.pauseMenuItems[selectedIndex], 120, 170 + selectedIndex * 20, 17);
        // When the stage mode is 0, row 1 is redrawn grey at y=170+1*20=190. It is drawn last, so
        // the grey overrides the highlight even when that row is selected.
        if (StageScreen.mode == 0) {
            g.setColor(0x666666);
            g.drawString(TextConstants.pauseMenuItems[1], 120, 190, 17);
        }
        if (mode == 2 || mode == 1) {
            Renderer.drawMessagePanel(g);
            Renderer.drawBottomLeftText(g, TextConstants.yesText);
            Renderer.drawBottomRightText(g, TextConstants.noText);
        }
    }

    public final void onEnter(GameCanvas canvas) {
        MainMIDlet.canvas.setKeyListener(new MainMenuKeyHandler(this));
    }

    public final void onExit(GameCanvas canvas) {
    }

    static byte getMode(MainMenuScreen screen) {
        return screen.mode;
    }

    /**
     * Ignores its image argument, always clears the background and returns null.
     */
    static Image clearBackground(MainMenuScreen screen, Image image) {
        screen.background = null;
        return null;
    }

    /**
     * Drops the reference after switching screens.
     */
    static void returnToPreviousScreen(MainMenuScreen screen) {
        MainMIDlet.canvas.setScreen(screen.previousScreen);
        screen.previousScreen = null;
    }

    /**
     * Post-decrement returns the old index. The caller reads the new value through getSelection
     * before clamping it.
     */
    static int decrementSelection(MainMenuScreen screen) {
        return screen.selectedIndex--;
    }

    static int getSelection(MainMenuScreen screen) {
        return screen.selectedIndex;
    }

    static int setSelection(MainMenuScreen screen, int selectedIndex) {
        screen.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    static int incrementSelection(MainMenuScreen screen) {
        return screen.selectedIndex++;
    }

    static byte setMode(MainMenuScreen screen, byte mode) {
        screen.mode = mode;
        return mode;
    }

    static StageScreen getPreviousScreen(MainMenuScreen screen) {
        return screen.previousScreen;
    }

}
