/*
 * Turns key events into changes on a StageScreen: presses and releases of the direction game
 * actions set the stage's horizontal and vertical speed, then the stage's current state decides
 * what the key does. State 12 and state 11 answer a message box, and state 1 either runs in-play
 * hotkeys or, while a prompt is shown, pays to continue or leaves the stage. Nothing happens once
 * the stage reports it has exited.
 */
package game;

import zlib.ui.KeyHandler;

final class GameKeyListener implements KeyHandler {
	/**
	 * Held flags let a release fall back to the opposite key if it is still down.
	 */
	private boolean upHeld;
	private boolean downHeld;
	private boolean leftHeld;
	private boolean rightHeld;
	private final StageScreen state;

	private GameKeyListener(StageScreen state) {
		this.state = state;
		this.upHeld = false;
		this.downHeld = false;
		this.leftHeld = false;
		this.rightHeld = false;
	}

	/**
	 * Movement is handled first for every state, so arrow keys still change speed while a message
	 * box is open.
	 */
	public final void onKeyPressed(int keyCode) {
		if (StageScreen.isExited(this.state)) {
			return;
		}

		switch (MainMIDlet.canvas.getGameAction(keyCode)) {
		// Game action RIGHT: the direction is set only when that axis is stopped and the opposite
		// key is not held, so pressing LEFT while moving right leaves the speed at 1.
		case 5:
			this.rightHeld = true;
			if (StageScreen.getSpeedX(this.state) == 0 && !this.leftHeld) {
				StageScreen.setSpeedX(this.state, (byte) 1);
			}
			break;
		case 2:
			this.leftHeld = true;
			if (StageScreen.getSpeedX(this.state) == 0 && !this.rightHeld) {
				StageScreen.setSpeedX(this.state, (byte) -1);
			}
			break;
		case 1:
			this.upHeld = true;
			if (StageScreen.getSpeedY(this.state) == 0 && !this.downHeld) {
				StageScreen.setSpeedY(this.state, (byte) -1);
			}
			break;
		case 6:
			this.downHeld = true;
			if (StageScreen.getSpeedY(this.state) == 0 && !this.upHeld) {
				StageScreen.setSpeedY(this.state, (byte) 1);
			}
			break;
		}

		switch (this.state.state) {
		// Confirmed box: any key resumes play (state 1); otherwise the key dismisses the box.
		case 12:
			if (Renderer.messageBox.isConfirmed()) {
				this.state.state = 1;
			} else {
				Renderer.messageBox.dismiss();
			}
			break;
		// On a confirmed box, key code -6 moves to state 10 and -7 leaves for a menu; other keys
		// do nothing.
		case 11:
			if (Renderer.messageBox.isConfirmed()) {
				if (keyCode == -6) {
					this.state.state = 10;
				} else if (keyCode == -7) {
					this.state.exitStage();
					MainMIDlet.canvas
							.setScreen(new GameMenuScreen((byte) 17));
				}
			} else {
				Renderer.messageBox.dismiss();
			}
			break;
		case 1:
			if (!StageScreen.isPromptShown(this.state)) {
				switch (keyCode) {
				case 53:
					StgEngine.hero.visible = !StgEngine.hero.visible;
					break;
				case -7:
					MainMIDlet.canvas.setScreen(new MainMenuScreen(this.state));
					break;
				// Key 9 spends a token only when no special is active (negative state) and at
				// least one token remains.
				case 57:
					if (StageScreen.getSpecialState(this.state) >= 0
							|| StageScreen.getTokens(this.state) <= 0) {
						break;
					}

					StageScreen.setTokenCost(this.state, (byte) 18);
					StageScreen.useToken(this.state);
					break;
				// Key 7 uses the held item, taking one use before the effect is applied.
				case 55:
					if (StageScreen.getItemUses(this.state) <= 0) {
						break;
					}
					StageScreen.getItemUsesThenDecrement(this.state);
					switch (Progress.currentItem.category) {
					case 1:
						StageScreen.getHero(this.state).hp = StageScreen
								.getPlayer(this.state).maxHp;
						break;
					case 2:
						// Adds six tokens, then caps at maxBombs: with 4 tokens and a cap of 8,
						// the result is 8.
						StageScreen.addTokens(this.state, 6);
						if (StageScreen.getTokens(this.state) > StageScreen
								.getPlayer(this.state).maxBombs) {
							StageScreen.setTokens(this.state, StageScreen
									.getPlayer(this.state).maxBombs);
						}
						break;
					case 3:
						StgEngine.hero.setPowerGauge(8192);
						break;
					case 4:
						switch (Progress.currentItem.id) {
						case 9:
							StageScreen.getHero(this.state).defense <<= 1;
							StageScreen.setComboMax(this.state, (short) 600);
							StageScreen.setComboStep(this.state, 26367);
							break;
						case 10:
							StageScreen.getHero(this.state).state = 1;
							StageScreen.setComboStep(this.state, 16774952);
							StageScreen.setComboMax(this.state, (short) 60);
							break;
						// Step is maxHp/64 with a floor of 1: maxHp 200 gives 3, maxHp 50 gives 0
						// → 1.
						case 14:
							StageScreen.setComboStep(this.state,
									StageScreen.getPlayer(this.state).maxHp >> 6);
							if (StageScreen.getComboStep(this.state) <= 0) {
								StageScreen.setComboStep(this.state, 1);
							}
							break;
						case 8:
							StageScreen.getHero(this.state).attack <<= 1;
							StageScreen.setComboMax(this.state, (short) 300);
							StageScreen.setComboStep(this.state, 16722011);
							break;
						}
						// The timed mode starts full; id 14 sets no max here, so it uses whatever
						// combo max is already stored.
						StageScreen.setCharge(this.state, StageScreen
								.getComboMax(this.state));
						StageScreen.setPowerMode(this.state,
								Progress.currentItem.id);
					}

					// The last use empties the item slot and clears its badge.
					if (StageScreen.getItemUses(this.state) <= 0) {
						StageScreen.getPlayer(this.state).itemSlot = 0;
						StageScreen.clearBadge(this.state, null);
					}
					break;
				}
			} else if (keyCode == -6) {
				// Paying the counter from money restores play with full hp and bombs; with too
				// little money the key does nothing.
				if (MainMIDlet.money >= StageScreen.getCounter(this.state)) {
					MainMIDlet.money -= StageScreen.getCounter(this.state);
					StageScreen.setPhase(this.state, (byte) 1);
					StageScreen.setPromptShown(this.state, false);
					StageScreen.setScriptIndex(this.state, -1);
					StageScreen.getPlayer(this.state).hp = StageScreen
							.getPlayer(this.state).maxHp;
					StageScreen.getPlayer(this.state).bombs = StageScreen
							.getPlayer(this.state).maxBombs;
				}
			} else if (keyCode == -7) {
				// Leaving refills tokens and hero hp before the stage exits.
				StageScreen.setTokens(this.state, StageScreen.getPlayer(
						this.state).maxBombs);
				StageScreen.getHero(this.state).hp = StageScreen.getPlayer(
						this.state).maxHp;
				this.state.exitStage();
				MainMIDlet.canvas
						.setScreen(new GameMenuScreen((byte) 22));
			}
		}
	}

	/**
	 * On release, an opposite key still held takes over: releasing RIGHT while LEFT is down gives
	 * -1, otherwise the axis stops.
	 */
	public final void onKeyReleased(int keyCode) {
		if (StageScreen.isExited(this.state)) {
			return;
		}

		switch (MainMIDlet.canvas.getGameAction(keyCode)) {
		case 5:
			this.rightHeld = false;
			if (this.leftHeld) {
				StageScreen.setSpeedX(this.state, (byte) -1);
			} else {
				StageScreen.setSpeedX(this.state, (byte) 0);
			}
			break;
		case 2:
			this.leftHeld = false;
			if (this.rightHeld) {
				StageScreen.setSpeedX(this.state, (byte) 1);
			} else {
				StageScreen.setSpeedX(this.state, (byte) 0);
			}
			break;
		case 1:
			this.upHeld = false;
			if (this.downHeld) {
				StageScreen.setSpeedY(this.state, (byte) 1);
			} else {
				StageScreen.setSpeedY(this.state, (byte) 0);
			}
			break;
		case 6:
			this.downHeld = false;
			if (this.upHeld) {
				StageScreen.setSpeedY(this.state, (byte) -1);
			} else {
				StageScreen.setSpeedY(this.state, (byte) 0);
			}
			break;
		}
	}

	/**
	 * Package-level entry point; the tag is ignored and construction goes to the private
	 * constructor.
	 */
	GameKeyListener(StageScreen state, AccessTag tag) {
		this(state);
	}
}
