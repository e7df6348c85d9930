/*
 * Full-screen MIDP canvas that holds one current Screen and a background GameLoop thread. The loop
 * updates the screen and repaints, while paint and key events are passed to the screen and to an
 * optional KeyHandler. Visibility callbacks pause audio and stop the loop when the canvas is
 * hidden, and resume both when it is shown again.
 */
package zlib.ui;

import game.GameConstants;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas
extends Canvas {

    // variables --------------------------------------------------------------
    private Screen screen;
    private KeyHandler keyListener;
    /**
     * Target milliseconds per frame, read by GameLoop on every frame, so a change applies on the
     * next frame; 50 gives about 20 frames per second.
     */
    public int frameDelay = 50;
    private GameLoop loop;

    // constructor ------------------------------------------------------------
    public GameCanvas() {
        setFullScreenMode(true);
    }

    // public interface -------------------------------------------------------
    public final synchronized void startLoop() {
        // Synchronized with stopLoop, so repeated calls start at most one thread.
        if (loop == null) {
            loop = new GameLoop(this);
            loop.start();
        }
    }

    public final synchronized void stopLoop() {
        if (loop != null) {
            // The thread is not joined; it finishes its current frame and then exits, and clearing
            // the field lets startLoop create a fresh thread.
            loop.running = false;
            loop = null;
        }
    }

    // Renderer ---------------------------------------------------------------
    public final void paint(final Graphics g) {
        if (screen != null) {
            screen.render(g);
        }
    }

    protected final void keyPressed(final int keyCode) {
        if (keyListener != null) {
            keyListener.onKeyPressed(keyCode);
        }
    }

    protected final void keyReleased(final int keyCode) {
        if (keyListener != null) {
            keyListener.onKeyReleased(keyCode);
        }
    }
    // getters/setters --------------------------------------------------------
    public final Screen setScreen(final Screen screen) {
        final Screen prevScreen = this.screen;
        // The new screen is assigned before the old one's onExit, so getScreen already returns the
        // new screen at that point; the argument must be non-null because onEnter is called on it.
        this.screen = screen;
        if (prevScreen != null) {
            prevScreen.onExit(this);
        }
        screen.onEnter(this);
        return prevScreen;
    }

    final Screen getScreen() {
        return screen;
    }

    public final void setKeyListener(final KeyHandler keyListener) {
        this.keyListener = keyListener;
    }

    // Maps raw key codes (soft keys and number pad) to game actions
    public final int getGameAction(final int keyCode) {
        // The returned values equal MIDP's Canvas action constants; for example KEY_NUM4 gives 2,
        // the same value as Canvas.LEFT, and any unlisted code gives 0.
        switch (keyCode) {

            case Canvas.KEY_NUM2:
            case -1:
                return 1;

            case Canvas.KEY_NUM4:
            case -3:
                return 2;

            case Canvas.KEY_NUM6:
            case -4:
                return 5;

            case Canvas.KEY_NUM8:
            case -2:
                return 6;

            case -5:
            case Canvas.KEY_NUM5:
                return 8;
        }
        return 0;
    }

    protected final void hideNotify() {
        GameConstants.audio.stop();
        stopLoop();
    }

    protected final void showNotify() {
        GameConstants.audio.resume();
        startLoop();
        // Full-screen mode is requested again each time the canvas becomes visible.
        setFullScreenMode(true);
    }
}
