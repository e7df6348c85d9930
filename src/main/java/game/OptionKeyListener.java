/*
 * Handles keys on the options screen. Left and right choose the sound on or off entry and set the
 * flag at once, while the audio only follows that flag when a confirm key leaves the screen.
 */
package game;

import zlib.ui.KeyHandler;

final class OptionKeyListener implements KeyHandler {
    private final OptionScreen optionScreen;

    OptionKeyListener(OptionScreen screen) {
        optionScreen = screen;
    }

    /**
     * 按键按下事件处理
     * 
     * @param keyCode 按键代码
     */
    public final void onKeyPressed(int keyCode) {
        // 软键、确认键或数字键 5
        if (keyCode == -7 || keyCode == -6 || keyCode == -5
                || keyCode == 53) {
            // On confirm, music stops if sound is off, or track 0 starts if sound is on and no
            // track is playing (a track below 0).
            if (!MainMIDlet.enableSound) {
                GameConstants.audio.stop();
            } else if (MainMIDlet.enableSound && GameConstants.audio.getCurrentTrack() < 0) {
                GameConstants.audio.play(0);
            }
            OptionScreen.returnToParent(optionScreen);
        } else {
            // Game actions 2 and 5 are the MIDP LEFT and RIGHT constants; index 0 is sound on and
            // index 1 is sound off.
            switch (MainMIDlet.canvas.getGameAction(keyCode)) {
                case 2:
                    OptionScreen.setSelectedIndex(optionScreen, 0);
                    MainMIDlet.enableSound = true;
                    break;
                case 5:
                    OptionScreen.setSelectedIndex(optionScreen, 1);
                    MainMIDlet.enableSound = false;
            }
        }
    }

    /**
     * 按键释放事件处理
     * 
     * @param keyCode 按键代码
     */
    public final void onKeyReleased(int keyCode) {
    }
}
