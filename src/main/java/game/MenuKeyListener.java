/*
 * Drives the splash menu from key presses, branching on the mode stored in SplashScreen. In mode
 * 0, keys -7, -6, -5 and 53 advance to mode 1 and set MainMIDlet.enableSound; other keys stay in
 * mode 0. Mode 1 advances to mode 2 and preselects an item. Mode 2 moves owner.selectedItem and
 * opens a screen on -6, -5 or 53.
 */
package game;

import zlib.ui.KeyHandler;

final class MenuKeyListener implements KeyHandler {
	private final SplashScreen owner;

	private MenuKeyListener(SplashScreen owner) {
		this.owner = owner;
	}

	public final void onKeyPressed(int keyCode) {
		switch (SplashScreen.getMenuMode()) {
		case 0:
			SplashScreen.setMenuMode((byte) 1);
			GameConstants.frame = 0;
			if (keyCode == -7) {
				MainMIDlet.enableSound = false;
			} else if (keyCode != -6 && keyCode != -5 && keyCode != 53) {
				SplashScreen.setMenuMode((byte) 0);
			} else {
				MainMIDlet.enableSound = true;
			}
			break;
		case 1:
			SplashScreen.setMenuMode((byte) 2);
			// Item 0 does nothing while currentPlayerType is -1, so selection starts on item 1
			// instead.
			if (MainMIDlet.currentPlayerType == -1) {
				this.owner.selectedItem = 1;
			} else {
				this.owner.selectedItem = 0;
			}
			break;
		case 2:
			// Game actions 1 and 6 are Canvas UP and DOWN; selection is clamped to the menu
			// bounds.
			switch (MainMIDlet.canvas.getGameAction(keyCode)) {
			case 1:
				this.owner.selectedItem--;
				if (this.owner.selectedItem < 0) {
					this.owner.selectedItem = 0;
				}
				break;
			case 6:
				this.owner.selectedItem++;
				if (this.owner.selectedItem > TextConstants.mainMenuItems.length - 1) {
					this.owner.selectedItem = (byte) (TextConstants.mainMenuItems.length - 1);
					break;
				}
				break;
			}

			if (keyCode == -6 || keyCode == -5 || keyCode == 53) {
				switch (this.owner.selectedItem) {
				case 0:
					if (MainMIDlet.currentPlayerType != -1) {
						MainMIDlet.canvas
								.setScreen(new GameMenuScreen((byte) 22));
					}
					break;
				case 1:
					MainMIDlet.canvas.setScreen(new GameMenuScreen((byte) 20));
					break;
				case 2:
					MainMIDlet.canvas.setScreen(new OptionScreen(this.owner));
					break;
				case 3:
					MainMIDlet.canvas.setScreen(new HelpScreen(this.owner, true));
					break;
				case 4:
					MainMIDlet.canvas
							.setScreen(new HelpScreen(this.owner, false));
					break;
				case 5:
					MainMIDlet.app.gameExit();
					break;
				}
			}
			break;
		}
	}

	public final void onKeyReleased(int keyCode) {
	}

	/**
	 * Ignores the InitThread argument and delegates to the private constructor.
	 */
	MenuKeyListener(SplashScreen owner, InitThread param) {
		this(owner);
	}
}
