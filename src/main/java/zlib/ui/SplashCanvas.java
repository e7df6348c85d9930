/*
 * Full-screen canvas that paints through Renderer.fillScreen with value 0 while its own thread,
 * started in the constructor, requests garbage collection, waits one second and then destroys the
 * MIDlet.
 */
package zlib.ui;

import game.Renderer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas
extends Canvas
implements Runnable {

    private final GameMIDlet midlet;

    public SplashCanvas(final GameMIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        new Thread(this).start();
    }

    protected final void paint(final Graphics g) {
        Renderer.fillScreen(g, 0);
    }

    public final void run() {
        System.gc();
        try {
            Thread.sleep(1000);
        }
        catch  (final InterruptedException e) {
            // An interrupted sleep is only logged, so notifyDestroyed still runs, just sooner.
            e.printStackTrace();
        }
        midlet.notifyDestroyed();
    }
}
