/*
 * Handles key presses for the pause menu, branching on the owning screen's mode byte. In mode 0 it
 * moves the highlighted entry or acts on it. Modes 1 and 2 are yes/no questions shown in the
 * shared Renderer.messageBox, for going back to the map or to the main menu. All state lives in
 * MainMenuScreen and is reached through its static helpers. Key releases are ignored.
 */
package game;

import javax.microedition.lcdui.Canvas;

import zlib.ui.KeyHandler;

final class MainMenuKeyHandler implements KeyHandler {

    private final MainMenuScreen owner;

    MainMenuKeyHandler(MainMenuScreen owner) {
        this.owner = owner;
    }

    // key codes: -7 right soft key, -6 left soft key, -5 fire
    public final void onKeyPressed(int keyCode) {
        switch (MainMenuScreen.getMode(owner)) {
            case 0:
                // The right soft key in menu mode drops the background and resumes the paused
                // stage. The left soft key is rewritten to the fire code so the game-action switch
                // treats it as a selection.
                if (keyCode == -7) {
                    MainMenuScreen.clearBackground(owner, null);
                    MainMenuScreen.returnToPreviousScreen(owner);
                } else if (keyCode == -6) {
                    keyCode = -5;
                }
                switch (MainMIDlet.canvas.getGameAction(keyCode)) {
                    // The selection is moved first and then clamped to 0..pauseMenuItems.length-1.
                    // With five items that is 0..4, so pressing UP on row 0 leaves it at 0.
                    case Canvas.UP:
                        MainMenuScreen.decrementSelection(owner);
                        if (MainMenuScreen.getSelection(owner) < 0) {
                            MainMenuScreen.setSelection(owner, 0);
                            return;
                        }
                        break;
                    case Canvas.DOWN:
                        MainMenuScreen.incrementSelection(owner);
                        if (MainMenuScreen.getSelection(owner) > TextConstants.pauseMenuItems.length - 1) {
                            MainMenuScreen.setSelection(owner, TextConstants.pauseMenuItems.length - 1);
                            return;
                        }
                        break;
                    case Canvas.FIRE:
                        // These cases follow the order of TextConstants.pauseMenuItems, so
                        // reordering that array changes what each row does.
                        switch (MainMenuScreen.getSelection(owner)) {
                            case 0:
                                MainMenuScreen.returnToPreviousScreen(owner);
                                return;
                            case 1:
                                // The back-to-map question opens only when StageScreen.mode is
                                // above 0. Otherwise the press does nothing, which matches the row
                                // MainMenuScreen greys out in that case.
                                if (StageScreen.mode > 0) {
                                    Renderer.messageBox.show(new String[]{
                                            TextConstants.returnToMapQuestion
                                    }, 1);
                                    MainMenuScreen.setMode(owner, (byte) 1);
                                }
                                return;
                            case 2:
                                // Options and help get owner as their previous screen, so leaving
                                // them returns to this pause menu. Help opens with tips set to
                                // true.
                                MainMIDlet.canvas.setScreen(new OptionScreen(owner));
                                return;
                            case 3:
                                MainMIDlet.canvas.setScreen(new HelpScreen(owner, true));
                                return;
                            case 4:
                                Renderer.messageBox.show(new String[]{
                                        TextConstants.returnToMainMenuQuestion
                                }, 1);
                                MainMenuScreen.setMode(owner, (byte) 2);
                                return;
                        }
                }
                break;
            case 1:
                // In a confirm mode, the right soft key cancels back to menu mode. The left soft
                // key or fire checks isConfirmed: if true, the stage is exited and a
                // GameMenuScreen with argument 22 takes over; if not, the box is dismissed.
                if (keyCode == -7) {
                    MainMenuScreen.setMode(owner, (byte) 0);
                } else if (keyCode == -6 || MainMIDlet.canvas.getGameAction(keyCode) == Canvas.FIRE) {
                    if (Renderer.messageBox.isConfirmed()) {
                        MainMenuScreen.getPreviousScreen(owner).exitStage();
                        MainMIDlet.canvas.setScreen(new GameMenuScreen((byte) 22));
                    } else {
                        Renderer.messageBox.dismiss();
                    }
                }
                break;
            case 2:
                if (keyCode == -7) {
                    MainMenuScreen.setMode(owner, (byte) 0);
                } else if (keyCode == -6 || MainMIDlet.canvas.getGameAction(keyCode) == Canvas.FIRE) {
                    // Same flow as mode 1, except a confirmed answer ends on a new SplashScreen.
                    if (Renderer.messageBox.isConfirmed()) {
                        MainMenuScreen.getPreviousScreen(owner).exitStage();
                        MainMIDlet.canvas.setScreen(new SplashScreen());
                    } else {
                        Renderer.messageBox.dismiss();
                    }
                }
                break;
        }
    }

    public final void onKeyReleased(int keyCode) {
    }
}
