/*
 * Starts the game: the constructor publishes itself, its Display and one GameCanvas in static
 * fields and gives the canvas its first Screen. startApp shows the canvas full screen and starts
 * its loop, and pauseApp stops it.
 */
package zlib.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet
extends MIDlet {

    public static GameMIDlet app;
    public static Display display;
    public static GameCanvas canvas;

    public GameMIDlet(final Screen screen) {
        app = this;
        display = Display.getDisplay(this);
        canvas = new GameCanvas();
        canvas.setScreen(screen);
    }

    protected void startApp() {
        display.setCurrent(canvas);
        canvas.setFullScreenMode(true);
        canvas.startLoop();
    }

    protected void pauseApp() {
        canvas.stopLoop();
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Exit goes through a SplashCanvas, which ends the app itself after a delay.
     */
    public void gameExit() {
        display.setCurrent(new SplashCanvas(this));
    }
}
