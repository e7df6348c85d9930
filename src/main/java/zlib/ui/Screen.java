/*
 * One game state, with update and render calls plus enter and exit hooks that receive the
 * GameCanvas.
 */
package zlib.ui;

import javax.microedition.lcdui.Graphics;

public interface Screen {

    void update();
    void render(Graphics g);
    void onEnter(GameCanvas canvas);
    void onExit(GameCanvas canvas);
}
