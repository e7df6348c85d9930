/*
 * Handles keys on the help screen. Raw key code -7 on press returns to the previous screen.
 * Otherwise UP or DOWN starts scrolling on press and stops it on release.
 */
package game;

import javax.microedition.lcdui.Canvas;

import zlib.ui.KeyHandler;

final class PadKeyListener implements KeyHandler {
    private final HelpScreen helpScreen;

    PadKeyListener(HelpScreen screen) {
        helpScreen = screen;
    }

    /**
     * 按键按下事件处理
     * 
     * @param keyCode 按键代码
     */
    public final void onKeyPressed(int keyCode) {
        // Key -7 is tested on the raw key code before game-action mapping, so it wins over any
        // action it maps to.
        if (keyCode == -7) {
            HelpScreen.returnToPreviousScreen(helpScreen);
        } else {
            switch (MainMIDlet.canvas.getGameAction(keyCode)) {
                case Canvas.DOWN:
                    HelpScreen.setScrollingDown(helpScreen, true);
                    break;
                case Canvas.UP:
                    HelpScreen.setScrollingUp(helpScreen, true);
            }
        }
    }

    /**
     * 按键释放事件处理
     * 
     * @param keyCode 按键代码
     */
    public final void onKeyReleased(int keyCode) {
        // A release does not check -7, so only UP and DOWN have any effect here.
        switch (MainMIDlet.canvas.getGameAction(keyCode)) {
            case Canvas.DOWN:
                HelpScreen.setScrollingDown(helpScreen, false);
                break;
            case Canvas.UP:
                HelpScreen.setScrollingUp(helpScreen, false);
        }
    }
}
