/*
 * Contract for key press and release callbacks, each receiving the key code.
 */
package zlib.ui;

public interface KeyHandler {

    void onKeyPressed(int keyCode);
    void onKeyReleased(int keyCode);
}
