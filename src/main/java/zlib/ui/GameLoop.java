/*
 * Thread that runs fixed-rate frames: it updates the canvas's current screen, repaints and waits
 * for painting to finish, then sleeps for whatever remains of frameDelay.
 */
package zlib.ui;

final class GameLoop
extends Thread {

    private final GameCanvas canvas;
    public volatile boolean running;

    GameLoop(final GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        running = true;
        while (running) {
            final long gameTime = System.currentTimeMillis();
            if (canvas.getScreen() != null) {
                canvas.getScreen().update();
            } else {
                System.out.println("Current Screen is Null");
            }
            canvas.repaint();
            canvas.serviceRepaints();
            // For example, with a 50 ms delay a 30 ms frame sleeps 20 ms; a frame longer than 50
            // ms skips the sleep.
            final long remainingTime = gameTime + canvas.frameDelay - System.currentTimeMillis();
            if (remainingTime > 0) {
                try {
                    Thread.sleep(remainingTime);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
