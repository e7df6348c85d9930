/*
 * Runs the game's between-stage menus as a state machine: the byte state picks what update
 * advances and what render draws each frame. The menus are a location map with markers, a hero
 * picker, a buy/sell item list showing money and prices, and a hero status panel with a filtered
 * item browser. setState releases what the leaving state held and parks the screen in state 21
 * with the target in pendingState. The next update then runs loadScene, which loads assets, builds
 * lists and shows one-time tutorial tips before switching to the target. Key input comes through
 * the MenuKeyHandler registered in onEnter, which reads and writes fields through the
 * package-private accessors at the end. Shared data lives in statics: MainMIDlet.lockDifficult for
 * unlock levels and tutorial bit flags, GameConstants.frame, Renderer.messageBox and
 * StgEngine.hero.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.SpriteSheet;
import unnamed.Item;
import unnamed.ItemList;
import unnamed.MathUtil;
import unnamed.PlayerBulletGroup;
import unnamed.UnitData;
import unnamed.Unit;
import zlib.ui.GameCanvas;
import zlib.ui.KeyHandler;
import zlib.ui.Screen;

public final class GameMenuScreen
		implements Screen {
	/**
	 * Current state, read by update and render; 21 means a load is pending, 32 is held only while
	 * setState releases resources, and 21, 28 and 32 all render as a black screen.
	 */
	private byte state;
	/**
	 * Target state that loadScene copies into state once loading is done.
	 */
	private byte pendingState;
	private boolean enabled = true;

	private UnitData player;

	private int counter;

	/**
	 * Guards loadPlayerResources2 so the hero is built once per screen; resetLoad(true) allows a
	 * rebuild.
	 */
	private boolean needsLoad = true;

	private Image background;
	/**
	 * Only index 1 holds a loaded image (the per-state backdrop); setState nulls it when leaving
	 * each state that loads one.
	 */
	private Image[] images = new Image[3];
	private SpriteSheet iconSheet;
	private SpriteSheet cursorSprite;
	
	/**
	 * In the hero picker it selects the bottom prompt pair (0, 1 or 2), and update starts a stage
	 * when it reaches 3; in the status panel it remembers the item id whose description was last
	 * shown.
	 */
	private byte menuIndex;
	private SpriteSheet[] characterSprites;
	/**
	 * Static, so it persists across instances; it indexes the clampedX/clampedY map targets and
	 * the marker that animates, and update compares it with tick to refresh the location text.
	 */
	public static byte stageIndex;
	private byte selectedSlot;
	private byte cursor;

	/**
	 * Unit taken from the hero in loadScene state 25 and drawn there with a 4-frame animation.
	 */
	private Unit map;

	/**
	 * Change detector: set to a value different from the key (often -1) to force the next
	 * description to show, and bumped by one when the message box finishes so the text repeats. In
	 * state 25 it is the view mode instead: 0 or 5 show the stat rows, other values show the item
	 * list.
	 */
	public short tick;
	/**
	 * x and y are reused per state: map scroll position, buy/sell choice plus last shown cursor,
	 * or the window offset of the status panel.
	 */
	private int x;
	private int y;

	private ItemList itemList;
	private String[] messages;

	/**
	 * Sub-mode inside a state that chooses the bottom panel and prompts in render; 4 (map) and 3
	 * (buy/sell list) mark a tip that waits for confirmation.
	 */
	private byte subState;

	private MenuKeyHandler listener = new MenuKeyHandler(this, null);

	/**
	 * Per-frame logic; several states only advance GameConstants.frame, the timer for the render
	 * animations. States 20, 28 and 25 call into StageScreen and the hero.
	 */
	public final void update() {
		switch (state) {
			case 17:
				// State 17 stays put until the current message is dismissed; each pass shows at
				// most one notice, sets subState 4 and stays in 17, so notices queue one per
				// dismissal before falling through to state 22.
				if (!Renderer.messageBox.isDone()) {
					return;
				}
				// Raises a location's unlock level only while it is at or below the difficulty
				// just played and below 2. Example: slot 2 at level 0 after difficulty 0 becomes
				// 1, and the notice uses location name index 6 and difficulty name index 1. On the
				// next pass 0 >= 1 is false, so it fires only once.
				if ((selectedSlot > 0)
						&& (selectedSlot < 5)
						&& (Progress.difficulty < 2)
						&& (Progress.difficulty >= MainMIDlet.lockDifficult[selectedSlot])) {
					MainMIDlet.lockDifficult[selectedSlot]++;

					messages = new String[1];
					messages[0] = (TextConstants.canEnterLabel
							+ TextConstants.locationNames[(selectedSlot + 4)]
							+ TextConstants.difficultyNames[MainMIDlet.lockDifficult[selectedSlot]] + TextConstants.levelReachedLabel);
					Renderer.messageBox.show(messages, 1);
					subState = 4;
				} else if ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_MAP_INTRO) == 0) {
					MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_MAP_INTRO;
					Renderer.messageBox.show(TextConstants.introLines, 1);

					subState = 4;
				} else if ((MainMIDlet.lockDifficult[1] > 0)
						&& (MainMIDlet.lockDifficult[2] > 0)
						&& (MainMIDlet.lockDifficult[3] > 0) && (MainMIDlet.lockDifficult[4] < 0)) {
					// Once slots 1 to 3 are all unlocked, a negative slot 4 is raised to 0; render
					// stops drawing marker 8 in its locked frame from then on.
					MainMIDlet.lockDifficult[4] = 0;
					messages = new String[1];
					messages[0] = TextConstants.canEnterHeavenMessage;
					Renderer.messageBox.show(messages, 1);
					subState = 4;
				} else {
					// No notice left, so control moves to the map state with subState 0.
					state = 22;
					subState = 0;
				}
				break;
			case 20:
				GameConstants.frame++;
				// Waits until the key handler sets menuIndex to 3, then builds the hero and
				// launches StageScreen(0) at difficulty 0 with ITEMS[4] as the carried item.
				if (menuIndex != 3) {
					return;
				}
				loadPlayerResources2();
				GameConstants.audio.release();
				stageIndex = 5;
				StageScreen stageScreen = new StageScreen(0);
				Progress.difficulty = 0;
				Progress.currentItem = ITEMS[4];
				MainMIDlet.canvas.setScreen(stageScreen);
				break;
			case 21:
				loadScene();
				break;
			case 22:
				// A negative current track means nothing is playing, so track 0 restarts only when
				// sound is enabled.
				if ((GameConstants.audio.getCurrentTrack() < 0) && (MainMIDlet.enableSound)) {
					GameConstants.audio.play(0);
				}
				// Shows the description of the selected location whenever the selection changes or
				// render has bumped tick after the previous message finished.
				if (tick != stageIndex) {
					tick = (short) stageIndex;
					messages = new String[1];
					messages[0] = TextConstants.locationDescriptions[tick];
					Renderer.messageBox.show(messages, 2);
				}
				GameConstants.frame++;
				break;
			case 23:
				GameConstants.frame++;
				break;
			case 28:
				GameConstants.audio.release();
				// Launches the chosen location at the difficulty already set in Progress, carrying
				// the item in the player's item slot.
				StageScreen stageScreen2 = new StageScreen(selectedSlot);
				Progress.currentItem = ITEMS[player.itemSlot];
				MainMIDlet.canvas.setScreen(stageScreen2);
				break;
			case 25:
				GameConstants.frame++;

				// Needs player and StgEngine.hero before the hero is respawned and updated below;
				// it is a no-op once loaded.
				loadPlayerResources2();

				StgEngine.hero.respawn();
				StgEngine.hero.update(GameConstants.frame);

				if (tick > 0) {
					// The filtered list is built once and kept until clearItemList drops it. tick
					// 1 keeps category 6+type, tick 2 keeps 9+type, tick 3 keeps categories 1 to
					// 4, and tick 4 keeps everything; any other tick leaves the new list empty.
					if (itemList == null) {
						ItemList inventory = MainMIDlet.items;
						itemList = new ItemList(16, 6);
						switch (tick) {
							case 1:
								for (int i = 0; i < inventory.size(); i++) {
									if (inventory.getItem(i).category == 6 + player.type) {
										itemList.add(inventory.getItemId(i));
									}
								}
								break;
							case 2:
								for (int i = 0; i < inventory.size(); i++) {
									if (inventory.getItem(i).category == 9 + player.type) {
										itemList.add(inventory.getItemId(i));
									}
								}
								break;
							case 3:
								for (int i = 0; i < inventory.size(); i++) {
									byte category = inventory.getItem(i).category;
									if ((category == 1) || (category == 2)
											|| (category == 3) || (category == 4)) {
										itemList.add(inventory.getItemId(i));
									}
								}
								break;
							case 4:
								for (int i = 0; i < inventory.size(); i++) {
									itemList.add(inventory.getItemId(i));
								}
								break;
							default:
								break;
						}
					}
				}
				StgEngine.hero.act();
		}
	}

	/**
	 * Runs while state is 21: frees memory, prepares the assets for pendingState and switches to
	 * it in its last step.
	 */
	private void loadScene() {
		images[0] = null;
		// Dismisses every queued message so text from the previous state cannot carry into the new
		// one.
		while (!Renderer.messageBox.isDone()) {
			Renderer.messageBox.dismiss();
		}
		subState = 0;
		System.gc();
		switch (pendingState) {
			case 17:
				// Copies StageScreen.mode into selectedSlot, then falls through to share state
				// 22's loading.
				selectedSlot = (byte) StageScreen.mode;
			case 22:
				images[1] = SpriteSheet.loadImage("/img/122.png");

				// Sheets are loaded once and kept for the screen's lifetime; setState never clears
				// them.
				if (iconSheet == null) {
					iconSheet = SpriteSheet.load("/img/123.png",8,60,18);
					cursorSprite = SpriteSheet.load("/img/124.png",3,9,9);
				}
				// Starting x and y at their target means render's easing does not scroll on entry.
				x = GameConstants.clampedX[stageIndex];
				y = GameConstants.clampedY[stageIndex];

				// -1 forces update to show the location description; the tutorial branch sets tick
				// to stageIndex, which suppresses it while the tip is up.
				tick = -1;
				if ((MainMIDlet.items.hasConsumable())
						&& ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_MYHOME_GUIDE) == 0)) {
					MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_MYHOME_GUIDE;

					Renderer.messageBox.show(TextConstants.itemUseTips, 1);
					tick = (short) stageIndex;
					subState = 4;
				} else {
					subState = 0;
				}
				loadPlayerResources2();

				// Persists the state after the tutorial flag above may have changed and the hero
				// was rebuilt.
				MainMIDlet.writeRMS();
				break;
			case 20:
				// Calls MainMIDlet.newRMS, then falls through into state 23 to load the three hero
				// icons.
				MainMIDlet.newRMS();
			case 23:
				characterSprites = new SpriteSheet[3];
				characterSprites[0] = Skins.loadSkinIcon(0);
				characterSprites[1] = Skins.loadSkinIcon(1);
				characterSprites[2] = Skins.loadSkinIcon(2);

				cursor = 0;
				tick = -1;
				menuIndex = 0;
				break;
			case 24:
				images[1] = SpriteSheet.loadImage("/img/261.png");

				// The list offered is ids 1 to 10, id 44, four ids from 26+4*type, then a
				// tier-based id. Example: type 1 at tier 2 adds 30 to 33 and then 16+3+2 = 21; at
				// tier 4 or above id 45 is added instead.
				itemList = new ItemList(16, 8);
				for (int i = 0; i < 10; i++) {
					itemList.add((byte) (i + 1));
				}
				itemList.add((byte) 44);
				itemList.add((byte) (26 + 4 * MainMIDlet.currentPlayerType));
				itemList.add((byte) (27 + 4 * MainMIDlet.currentPlayerType));
				itemList.add((byte) (28 + 4 * MainMIDlet.currentPlayerType));
				itemList.add((byte) (29 + 4 * MainMIDlet.currentPlayerType));
				if (MainMIDlet.players[MainMIDlet.currentPlayerType].tier < 4) {
					itemList.add((byte) (16 + MainMIDlet.currentPlayerType * 3
							+ MainMIDlet.players[MainMIDlet.currentPlayerType].tier));
				} else {
					itemList.add((byte) 45);
				}
				if ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_SHOP_INTRO) == 0) {
					MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_SHOP_INTRO;
					Renderer.messageBox.show(TextConstants.shopIntroLines, 1);
					subState = 3;
				} else {
					subState = 0;
				}
				// x = 1 preselects the first of the two options; y = -1 differs from any cursor,
				// so the first description appears at once.
				x = 1;
				y = -1;
				break;
			case 25:
				images[1] = SpriteSheet.loadImage("/img/310.png");

				// Clears and respawns the hero so the status panel draws it fresh; map borrows the
				// hero's unit for the frame animation.
				StgEngine.hero.clear();
				StgEngine.hero.respawn();
				map = StgEngine.hero.unit;
				if ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_MYHOME_INTRO) == 0) {
					MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_MYHOME_INTRO;
					Renderer.messageBox.show(TextConstants.menuTips, 1);
					// 5 makes render show the tip with a continue prompt and skip the exit label;
					// 0 shows the normal stat view.
					tick = 5;
				} else {
					tick = 0;
				}
				x = 0;
				y = 20;
				// Cursor 2 puts the highlight on the row drawn at y 156, since render places it at
				// 116 + 20 * cursor.
				cursor = 2;
		}
		// Every branch ends here, including a pendingState with no case, which switches with
		// nothing loaded.
		state = pendingState;
	}

	/**
	 * Takes the backdrop from Skins.logoImage, stops and releases audio before loading track 0,
	 * and enters the requested state through setState. state starts at 0, so setState releases
	 * nothing here.
	 */
	public GameMenuScreen(byte idx) {
		background = Skins.logoImage;
		if (GameConstants.audio != null) {
			GameConstants.audio.stopPlayback();
			GameConstants.audio.release();
		}
		GameConstants.audio.load(0);

		needsLoad = true;
		setState(idx);
	}

	/**
	 * Two-step transition: frees what the old state held now, then defers loading to the next
	 * update via state 21, so loading never runs inside the caller's key event.
	 */
	public final void setState(byte idx) {
		byte oldState = state;
		// 32 marks the window in which old resources are being dropped; render draws it black.
		state = 32;
		switch (oldState) {
			case 20:
			case 23:
				characterSprites = null;
				break;
			case 22:
				images[1] = null;
				break;
			case 24:
				images[1] = null;
				itemList = null;
                                break;
			case 25:
				images[1] = null;
				StgEngine.hero.clear();
		}
		state = 21;
		pendingState = idx;
	}

	/**
	 * Draws the current state; several branches also advance message logic (tick, x, y,
	 * menuIndex), so drawing and description refresh are tied to the frame loop.
	 */
	public final void render(Graphics gc) {
		switch (state) {
			case 17:
			case 22:
				int i;
				gc.setFont(GameConstants.smallFont);
				gc.setClip(0, 0, 240, 320);
				gc.drawImage(background, 0, 0, 20);

				gc.setClip(6, 6, 228, 216);

				// Eases the map toward its target by halving the gap while it exceeds 3, then
				// snaps. Example: 0 to 100 gives 50, 75, 87, 93, 96, 98, then 100.
				if (Math.abs(x - GameConstants.clampedX[stageIndex]) > 3) {
					x = ((x + GameConstants.clampedX[stageIndex]) / 2);
				} else {
					x = GameConstants.clampedX[stageIndex];
				}

				if (Math.abs(y - GameConstants.clampedY[stageIndex]) > 3) {
					y = ((y + GameConstants.clampedY[stageIndex]) / 2);
				} else {
					y = GameConstants.clampedY[stageIndex];
				}

				gc.drawImage(images[1], x, y, 20);

				// Nine marker slots offset from the map origin; slot 3 is skipped, slot 8 shows a
				// locked frame while lockDifficult[4] < 0, and the selected slot gets an icon plus
				// a blinking cursor.
				for (i = 0; i < 9; i++) {
					int ix = x + GameConstants.xOffsets[i];
					int iy = y + GameConstants.yOffsets[i];
					if (i == 3) {
						continue;
					}
					if ((i == 8) && (MainMIDlet.lockDifficult[4] < 0)) {
						cursorSprite.draw(gc, 0x2, ix, iy - 10, 33);
					} else if (stageIndex == i) {
						// The icon sheet has no frame for skipped slot 3, so slots above 2 use one
						// frame lower; stageIndex 5 draws frame 4.
						int idx = stageIndex;
						if (stageIndex > 2) {
							idx -= 1;
						}
						iconSheet.draw(gc, idx, ix, iy - 20, 33);
						// Frame (frame >> 1) % 2 alternates the cursor every two ticks.
						cursorSprite.draw(gc, (GameConstants.frame >> 1) % 2,
								ix, iy - 10, 33);
					} else {
						cursorSprite.draw(gc, 0x0, ix, iy - 10, 33);
					}
				}
				gc.setClip(0, 0, 240, 320);
				gc.setColor(16777215);
				switch (subState) {
					case 0:
						Renderer.drawMessagePanel(gc);
						if (Renderer.messageBox.isDone()) {
							// Bumping tick after the text finishes makes update show the location
							// description again, so it repeats.
							tick = ((short) (tick + 1));
						}
						Renderer.drawBottomLeftText(gc, TextConstants.enterLabel);

						Renderer.drawBottomRightText(gc, TextConstants.returnToMenuLabel);
						break;
					case 4:
						Renderer.drawMessagePanel(gc);

						Renderer.drawBottomLeftText(gc, TextConstants.continueText);
						break;
					case 1:
					case 2:
						Renderer.drawMessagePanel(gc);
						if (Renderer.messageBox.isDone()) {
							tick = ((short) (tick + 1));
						}
						Renderer.drawBottomLeftText(gc, TextConstants.yesText);
						Renderer.drawBottomRightText(gc, TextConstants.noText);
						break;
					case 3:
						gc.setColor(5055289);
						gc.fillRect(6, 226, 228, 80);
						gc.setColor(16777215);

						gc.drawString(TextConstants.chooseDifficultyPrompt, 10, 232, 0x14);
						// Only the option at cursor is drawn white (0xFFFFFF) and the rest grey
						// (0xCCCCCC); the third difficulty appears only once the slot's unlock
						// level is at least 2.
						if (cursor != 0) {
							gc.setColor(13421772);
						}
						gc.drawString(TextConstants.difficultyNames[0], 30, 261, 0x14);

						if (cursor == 1) {
							gc.setColor(16777215);
						} else {
							gc.setColor(13421772);
                                                }
						gc.drawString(TextConstants.difficultyNames[1], 70, 261, 0x14);

						if (MainMIDlet.lockDifficult[selectedSlot] >= 2) {
							if (cursor == 2) {
								gc.setColor(16777215);
							} else {
								gc.setColor(13421772);
							}
							gc.drawString(TextConstants.difficultyNames[2], 110, 261, 0x14);
						}

						Renderer.drawFrame(gc, 6, 226, 228, 80);
						Renderer.drawBottomLeftText(gc, TextConstants.enterLabel);
						Renderer.drawBottomRightText(gc, TextConstants.returnText);
				}

				break;
			case 20:
				drawCharacterSelect(gc);

				gc.setClip(0, 0, 240, 320);
				gc.drawString(TextConstants.startCharacterPrompt,
						120,
						30,
						17);

				break;
			case 21:
			case 28:
			case 32:
				gc.setClip(0, 0, 240, 320);
				gc.setColor(0);
				gc.fillRect(0, 0, 240, 320);
				break;
			case 23:
				drawCharacterSelect(gc);

				gc.setClip(0, 0, 240, 320);
				gc.drawString(TextConstants.chooseCharacterPrompt,
						120,
						30,
						17);

				break;
			case 24:
				gc.setClip(0, 0, 240, 320);
				gc.drawImage(background, 0, 0, 20);

				Renderer.drawOutlinedText(gc, "\u5546\u5e97", 120, 11, 17);

				gc.drawImage(images[1], 114, 226, 40);

				gc.setFont(GameConstants.smallFont);

				gc.setColor(5055289);
				gc.fillRect(100, 36, 130, 186);

				gc.setColor(11636864);
				gc.drawLine(105, 62, 226, 62);

				gc.setColor(16777215);
				gc.drawString("\u91d1\u94b1:", 105, 44, 20);

				gc.drawString(String.valueOf(MainMIDlet.money), 225, 44, 24);
				// Sub-modes are 0 for the two-option prompt, 3 for the intro tip, 1 for the buy
				// list and 2 for the player's own list; in 1 and 2, x takes the list cursor and y
				// the cursor last described.
				switch (subState) {
					case 0:
						gc.setColor(5055289);
						gc.fillRect(6, 226, 228, 80);
						gc.setColor(16777215);

						gc.drawString("/", 120, 256, 65);

						// x == 1 keeps the first option white; the second is white only when x ==
						// 2.
						if (x != 1) {
							gc.setColor(13421772);
						}
						gc.drawString("\u8d2d\u4e70", 110, 256, 72);

						if (x == 2) {
							gc.setColor(16777215);
						} else {
							gc.setColor(13421772);
                                                }
						gc.drawString("\u51fa\u552e", 130, 256, 68);

						Renderer.drawFrame(gc, 6, 226, 228, 80);
						Renderer.drawBottomLeftText(gc, "\u786e\u5b9a");
						Renderer.drawBottomRightText(gc, "\u9000\u51fa");
						break;
					case 3:
						Renderer.drawMessagePanel(gc);
						Renderer.drawBottomLeftText(gc, TextConstants.continueText);
						break;
					case 1:
						itemList.paint(gc, 105, 64, ITEMS);
						x = itemList.getCursor();

						gc.setColor(16777215);
						// Shows price and description when the cursor moves; y = x + 1 after the
						// text ends forces a re-show on the next frame.
						if (y != x) {
							y = x;
							Item item = itemList.getSelectedItem();
							messages = new String[2];
							messages[0] = ("\u4ef7\u683c\uff1a" + item.price);
							messages[1] = item.description;
							Renderer.messageBox.show(messages, 2);
						}
						Renderer.drawStatusPanel(gc);
						if (Renderer.messageBox.isDone()) {
							y = x + 1;
						}
						Renderer.drawBottomLeftText(gc, "\u8d2d\u4e70");
						Renderer.drawBottomRightText(gc, TextConstants.returnText);
						break;
					case 2:
						MainMIDlet.items.paint(gc, 105, 64, ITEMS);
						x = MainMIDlet.items.getCursor();
						gc.setColor(16777215);
						// The own list may be empty, so a description is built only when the
						// cursor is below size(); the sell price shown is half the item's price.
						if (((y != x) || Renderer.messageBox.isDone())
								&& (x < MainMIDlet.items.size())) {
							y = x;
							Item item = MainMIDlet.items.getSelectedItem();
							messages = new String[2];
							messages[0] = ("\u552e\u4ef7\uff1a" + item.price / 2);
							messages[1] = item.description;
							Renderer.messageBox.show(messages, 2);
						}
						Renderer.drawStatusPanel(gc);
						if (Renderer.messageBox.isDone()) {
							y = x + 1;
						}
						Renderer.drawBottomLeftText(gc, "\u51fa\u552e");
						Renderer.drawBottomRightText(gc, TextConstants.returnText);
				}
				Renderer.drawFrame(gc, 100, 36, 130, 186);

				break;
			case 25:
				gc.setClip(0, 0, 240, 320);
				gc.drawImage(background, 0, 0, 20);

				gc.setFont(GameConstants.smallFont);

				// Clips to a 160x68 window at y so the backdrop and animated hero draw only there.
				gc.setClip(40, y, 160, 68);
				gc.drawImage(images[1],30,
						-30,
						20);
				StgEngine.hero.paint(gc);
				// (frame >> 2) % 4 steps the unit through four frames, four ticks each.
				map.paintFrame(gc, (GameConstants.frame >> 2) % 4);

				// Repaints the background around the window to hide any sprite drawing that leaves
				// it: the strip to the right of x + 200, the area above y, and a 120-pixel band
				// below it.
				gc.setClip(x + 200, y, 240, 68);
				gc.drawImage(background, 0, 0, 20);
				gc.setClip(0, 0, 240, y);
				gc.drawImage(background, 0, 0, 20);
				gc.setClip(0, y + 68, 240, 120);
				gc.drawImage(background, 0, 0, 20);

				gc.setClip(0, 0, 240, 320);

				Renderer.drawFrame(gc, 40, y, 160, 68);

				gc.setFont(GameConstants.smallFont);
				gc.setColor(16777215);

				gc.drawString("\u7b49\u7ea7:", 14, 96, 0x14);
				gc.drawString(String.valueOf(player.level), 100, 96, 0x14);

				gc.drawString("\u7ecf\u9a8c:", 14, 116, 0x14);
				gc.drawString(new StringBuffer().append(player.experience)
						.append("/").append(player.upgradeCost).toString(),
						100, 116, 0x14);

				gc.drawString("\u6b66\u5668\u7b49\u7ea7:", 14, 136, 0x14);
				gc.drawString(String.valueOf(player.tier), 100, 136, 0x14);

				gc.drawString("\u88c5\u5907:", 14, 156, 0x14);
				gc.drawString(ITEMS[player.armorSlot].name, 100, 156, 0x14);

				gc.drawString("\u9053\u5177:", 14, 176, 0x14);
				gc.drawString(ITEMS[player.itemSlot].name, 100, 176, 0x14);

				gc.drawString("\u6d4f\u89c8\u6240\u6709\u9053\u5177", 14, 196, 0x14);
				// tick 0 or 5 highlights a stat row; any other tick shows the item list, where the
				// description updates when the selected id changes, unless the message box mode is
				// 1.
				switch (tick) {
					case 0:
					case 5:
						gc.setColor(MathUtil.highlightColor());

						// Rows sit 20 pixels apart starting at 116, so cursor 0 frames the row at
						// y 116.
						gc.drawRect(10, 116 + 20 * cursor, 220, 20);

						Renderer.drawMessagePanel(gc);
						if (tick == 5) {
							Renderer.drawBottomLeftText(gc, TextConstants.continueText);
							return;
						} else {
							Renderer.drawBottomLeftText(gc, "\u9009\u62e9");
							break;
						}

					default:
						gc.setColor(5055289);
						gc.fillRect(6, 94, 228, 122);
						Renderer.drawFrame(gc, 6, 94, 228, 122);
						if (itemList != null) {
							itemList.paint(gc, 15, 98, ITEMS);

							gc.setColor(16777215);

							byte currentItem = itemList.getSelectedId();

							if ((menuIndex != currentItem)
									&& (Renderer.messageBox.mode != 1)) {
								menuIndex = currentItem;
								messages = new String[1];
								messages[0] = itemList.getSelectedItem().description;
								Renderer.messageBox.show(messages, 2);
							}
							Renderer.drawMessagePanel(gc);
							if (Renderer.messageBox.isDone()) {
								// After the text finishes, menuIndex is set off by one so the
								// description is shown again.
								menuIndex = ((byte) (currentItem + 1));
							}
							// Categories 5 to 8 and 12 get one left prompt, category 0 gets none,
							// and the rest get the other.
							switch (itemList.getSelectedItem().category) {
								case 5:
								case 6:
								case 7:
								case 8:
								case 12:
									Renderer.drawBottomLeftText(gc, "\u4f7f\u7528");
									break;
								case 0:
									break;
								default:
									Renderer.drawBottomLeftText(gc, "\u88c5\u5907");
							}
						}

				}
				Renderer.drawBottomRightText(gc, "\u9000\u51fa");
		}
	}

	/**
	 * Draws three hero columns in reverse order: column i shows hero 2 - i, so index math for
	 * names, descriptions, sprites and players all uses 2 - i.
	 */
	private void drawCharacterSelect(Graphics gc) {
		gc.setClip(0, 0, 240, 320);
		gc.drawImage(background, 0, 0, 20);
		gc.setColor(16777215);

		// Redisplays the description whenever cursor differs from tick; loadScene sets tick to -1
		// so the first one shows, and bumping tick after it ends makes it repeat.
		if (tick != cursor) {
			tick = ((short) cursor);
			messages = new String[1];
			messages[0] = TextConstants.heroDescriptions[(2 - tick)];
			Renderer.messageBox.show(messages, 2);
		}
		Renderer.drawMessagePanel(gc);
		if (Renderer.messageBox.isDone()) {
			tick = ((short) (tick + 1));
		}
		gc.setColor(16777215);
		for (int i = 0; i < 3; i++) {
			gc.drawString(TextConstants.heroNames[(2 - i)],
					54 + i * 66,
					142,
					17);

			// A hero with level 0 gets the first label and any other level the second.
			if (MainMIDlet.players[(2 - i)].level == 0) {
				gc.drawString("\u672a\u5f00\u542f",
						54 + i * 66,
						170,
						17);
			} else {
				gc.drawString("\u5df2\u5f00\u542f",
						54 + i * 66,
						170,
						17);
			}
		}
		// 16768991 is 0xFFDFDF; the term removes 8 per step from green and blue, so over a
		// 40-frame cycle the frame colour swings to 0xFF3F3F at step 20 and back.
		gc.setColor(16768991 - 2056 * Math.abs(GameConstants.frame % 40 - 20));

		// Columns start at x 21 and are 66 wide, so each rectangle centres on the sprite and name
		// at 54 + 66 * cursor.
		gc.drawRect(21 + cursor * 66, 80, 66, 120);

		gc.setFont(GameConstants.smallFont);
		switch (menuIndex) {
			case 0:
				Renderer.drawBottomLeftText(gc, "\u9009\u62e9");
				Renderer.drawBottomRightText(gc, "\u9000\u51fa");
				break;
			case 1:
				Renderer.drawBottomLeftText(gc, TextConstants.yesText);
				Renderer.drawBottomRightText(gc, TextConstants.noText);
				break;
			case 2:
				Renderer.drawBottomLeftText(gc, TextConstants.continueText);
		}
		for (int i = 0; i < 3; i++) {
			if (i == cursor) {
				// (frame % 8) >> 1 cycles frames 0 to 3, two ticks each; unselected heroes stay on
				// frame 0.
				characterSprites[(2 - i)].draw(gc, GameConstants.frame % 8 >> 1,
						54 + i * 66,
						110,
						3);
			} else {
				characterSprites[(2 - i)].draw(gc, 0,
						54 + i * 66,
						110,
						3);
			}
		}
	}

	/**
	 * Builds the hero once per needsLoad: sanitises the player type, levels a fresh player to 1,
	 * creates StgEngine.hero and clamps derived stats.
	 */
	private void loadPlayerResources2() {
		if (needsLoad) {
			needsLoad = false;
			// A type outside 0 to 2 falls back to hero 0, which is upgraded first if it has no
			// level yet.
			if ((MainMIDlet.currentPlayerType > 2)
					|| (MainMIDlet.currentPlayerType < 0)) {
				MainMIDlet.currentPlayerType = 0;
				if (MainMIDlet.players[0].level < 1) {
					MainMIDlet.players[0].tryUpgrade();
				}
				System.out.println("[loadPlayerResources()]Error illeagel player type");
			}
			// Drops the old hero and asks for collection before building the new one, keeping only
			// one hero's resources alive.
			StgEngine.hero = null;
			System.gc();
			player = MainMIDlet.players[MainMIDlet.currentPlayerType];
			if (player.level < 1) {
				// Giving a level-0 player exactly the experience its upgrade costs lets tryUpgrade
				// take it to level 1.
				player.experience = player.upgradeCost;
				player.tryUpgrade();
			} else {
				player.recalcStats();
			}
			StgEngine.hero = PlayerBulletGroup.create(player);
			StgEngine.hero.respawn();
			// Cost to the next level is level squared times 100: level 3 needs 900, level 9 needs
			// 8100, and from level 10 it becomes -1 and is then stored as 0.
			if (player.level < 10) {
				player.upgradeCost = ((short) (player.level * player.level * 100));
			} else {
				player.upgradeCost = -1;
			}
			if (player.upgradeCost < 0) {
				player.upgradeCost = 0;
			}
			// Caps hp at the recalculated maxHp.
			if (player.hp > player.maxHp) {
				player.hp = player.maxHp;
			}
		}
	}

	// Item catalogue, indexed by item id
	public static final Item[] ITEMS = new Item[46];

	static {
		// Each entry's first argument equals its array index. armorSlot, itemSlot and ItemList ids
		// index this table directly, so a slot holding 0 shows entry 0.
		ITEMS[0] = new Item((byte) 0, (byte) 0, "\u65e0", "", 0, 0, 0);
		ITEMS[1] = new Item((byte) 1, (byte) 1, "\u5c0f\u578b\u6cbb\u7597\u836f\u6c34",
				"\u7acb\u5373\u8865\u6ee1\u751f\u547d\u503c\uff0c\u53ef\u4ee5\u4f7f\u7528\u4e00\u6b21", 0, 1, 100);
		ITEMS[2] = new Item((byte) 2, (byte) 1, "\u4e2d\u578b\u6cbb\u7597\u836f\u6c34",
				"\u7acb\u5373\u8865\u6ee1\u751f\u547d\u503c\uff0c\u53ef\u4ee5\u4f7f\u7528\u4e24\u6b21", 0, 2, 400);
		ITEMS[3] = new Item((byte) 3, (byte) 1, "\u5927\u578b\u6cbb\u7597\u836f\u6c34",
				"\u7acb\u5373\u8865\u6ee1\u751f\u547d\u503c\uff0c\u53ef\u4ee5\u4f7f\u7528\u4e09\u6b21", 0, 3, 1000);
		ITEMS[4] = new Item((byte) 4, (byte) 1, "\u8d85\u7ea7\u6cbb\u7597\u836f\u6c34",
				"\u7acb\u5373\u8865\u6ee1\u751f\u547d\u503c\uff0c\u53ef\u4ee5\u4f7f\u7528\u4e94\u6b21", 0, 5, 2000);
		ITEMS[5] = new Item((byte) 5, (byte) 2, "\u80fd\u91cf\u77f3",
				"\u7acb\u5373\u8865\u6ee1\u5fc5\u6740\u6570\u91cf\uff0c\u53ef\u4ee5\u4f7f\u7528\u4e00\u6b21", 6, 1, 200);
		ITEMS[6] = new Item((byte) 6, (byte) 2, "\u80fd\u91cf\u77f3\u7cbe\u7cb9",
				"\u7acb\u5373\u8865\u6ee1\u5fc5\u6740\u6570\u91cf\uff0c\u53ef\u4ee5\u4f7f\u7528\u4e24\u6b21", 6, 2,
				1000);
		ITEMS[7] = new Item((byte) 7, (byte) 3, "\u6d3b\u529b\u77f3",
				"\u4f7f\u653b\u51fb\u529b\u7acb\u5373\u5168\u6ee1\uff0c\u53ef\u4ee5\u4f7f\u7528\u4e09\u6b21", 4, 3, 200);
		ITEMS[8] = new Item((byte) 8, (byte) 4, "\u653b\u51fb\u836f\u6c34",
				"10\u79d2\u5185\u9020\u62102\u500d\u4f24\u5bb3\uff0c\u53ef\u4ee5\u4f7f\u75283\u6b21", 1, 3, 500);
		ITEMS[9] = new Item((byte) 9, (byte) 4, "\u9632\u5fa1\u836f\u6c34",
				"30\u79d2\u5185\u9632\u5fa1\u529b\u4e8c\u500d\uff0c\u53ef\u4ee5\u4f7f\u75283\u6b21", 1, 3, 500);
		ITEMS[10] = new Item((byte) 10, (byte) 4, "\u9690\u8eab\u836f\u6c34",
				"3\u79d2\u5185\u65e0\u654c\uff0c\u53ef\u4ee5\u4f7f\u75285\u6b21", 1, 5, 500);
		ITEMS[11] = new Item((byte) 11, (byte) 5, "\u5c0f\u94b1\u888b",
				"\u770b\u8d77\u6765\u88c5\u4e86\u4e00\u70b9\u70b9\u94b1\u7684\u94b1\u888b\uff0c\u603b\u4e4b\u6253\u5f00\u770b\u770b\u5427\u3002",
				50, 1, 100);
		ITEMS[12] = new Item((byte) 12, (byte) 5, "\u94b1\u888b",
				"\u4f3c\u4e4e\u88c5\u4e86\u4e0d\u5c11\u94b1\u7684\u94b1\u888b\uff0c\u4e0d\u59a8\u6253\u5f00\u770b\u770b\uff1f",
				500, 1, 1000);
		ITEMS[13] = new Item((byte) 13, (byte) 5, "\u9f13\u56ca\u56ca\u7684\u94b1\u888b",
				"\u88c5\u4e86\u5927\u91cf\u94b1\u7684\u94b1\u888b\uff0c\u8d76\u5feb\u6253\u5f00\u5427\uff01", 5000, 1,
				10000);
		ITEMS[14] = new Item((byte) 14, (byte) 4, "\u751f\u547d\u4e4b\u529b\u836f\u6c34",
				"\u5728\u5173\u5361\u5185\u4f7f\u4e3b\u89d2\u7684\u751f\u547d\u503c\u80fd\u591f\u6301\u7eed\u6062\u590d",
				1, 1, 1000);
		ITEMS[15] = new Item((byte) 15, (byte) 4, "\u75be\u901f\u6210\u957f\u836f\u6c34",
				"\u5728\u5173\u5361\u5185\u4e3b\u89d2\u83b7\u5f972\u500d\u7ecf\u9a8c\u503c", 1, 1, 1000);
		ITEMS[16] = new Item((byte) 16, (byte) 4, "\u805a\u655b\u91d1\u94b1\u836f\u6c34",
				"\u5728\u5173\u5361\u5185\u51fb\u6bc1\u654c\u4eba\u65f6\uff0c\u4e0d\u7b49\u91d1\u5e01\u6389\u51fa\u6765\u5c31\u4f1a\u76f4\u63a5\u83b7\u5f97",
				1, 1, 1000);
		ITEMS[17] = new Item((byte) 17, (byte) 6, "\u771f\u7a7a\u5251\u5203 2",
				"\u4f7f\u8bfa\u62c9\u5fb7\u7684\u653b\u51fb\u7b49\u7ea7\u4ece1\u63d0\u5347\u52302", 2, 1, 200);
		ITEMS[18] = new Item((byte) 18, (byte) 6, "\u771f\u7a7a\u5251\u5203 3",
				"\u4f7f\u8bfa\u62c9\u5fb7\u7684\u653b\u51fb\u7b49\u7ea7\u4ece2\u63d0\u5347\u52303", 3, 1, 1000);
		ITEMS[19] = new Item((byte) 19, (byte) 6, "\u771f\u7a7a\u5251\u5203 4",
				"\u4f7f\u8bfa\u62c9\u5fb7\u7684\u653b\u51fb\u7b49\u7ea7\u4ece3\u63d0\u5347\u52304", 4, 1, 5000);
		ITEMS[20] = new Item((byte) 20, (byte) 7, "\u95ea\u7535\u9b54\u6756 2",
				"\u4f7f\u96f7\u59c6\u7684\u653b\u51fb\u7b49\u7ea7\u4ece1\u63d0\u5347\u52302", 2, 1, 200);
		ITEMS[21] = new Item((byte) 21, (byte) 7, "\u95ea\u7535\u9b54\u6756 3",
				"\u4f7f\u96f7\u59c6\u7684\u653b\u51fb\u7b49\u7ea7\u4ece2\u63d0\u5347\u52303", 3, 1, 1000);
		ITEMS[22] = new Item((byte) 22, (byte) 7, "\u95ea\u7535\u9b54\u6756 4",
				"\u4f7f\u96f7\u59c6\u7684\u653b\u51fb\u7b49\u7ea7\u4ece3\u63d0\u5347\u52304", 4, 1, 5000);
		ITEMS[23] = new Item((byte) 23, (byte) 8, "\u4eba\u9c7c\u4e4b\u5fc3 2",
				"\u4f7f\u51ef\u8482\u5c14\u7684\u653b\u51fb\u7b49\u7ea7\u4ece1\u63d0\u5347\u52302", 2, 1, 200);
		ITEMS[24] = new Item((byte) 24, (byte) 8, "\u4eba\u9c7c\u4e4b\u5fc3 3",
				"\u4f7f\u51ef\u8482\u5c14\u7684\u653b\u51fb\u7b49\u7ea7\u4ece2\u63d0\u5347\u52303", 3, 1, 1000);
		ITEMS[25] = new Item((byte) 25, (byte) 8, "\u4eba\u9c7c\u4e4b\u5fc3 4",
				"\u4f7f\u51ef\u8482\u5c14\u7684\u653b\u51fb\u7b49\u7ea7\u4ece3\u63d0\u5347\u52304", 4, 1, 5000);
		ITEMS[26] = new Item((byte) 26, (byte) 9, "\u9752\u94dc\u94e0\u7532",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u8bfa\u62c9\u5fb7\u7684\u9632\u5fa1\u80fd\u529b\u548c\u751f\u547d\u503c",
				1, 1, 100);
		ITEMS[27] = new Item((byte) 27, (byte) 9, "\u79d8\u94f6\u94e0\u7532",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u8bfa\u62c9\u5fb7\u7684\u9632\u5fa1\u80fd\u529b\u548c\u751f\u547d\u503c",
				2, 1, 400);
		ITEMS[28] = new Item((byte) 28, (byte) 9, "\u82f1\u96c4\u4e4b\u94e0",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u8bfa\u62c9\u5fb7\u7684\u9632\u5fa1\u80fd\u529b\u548c\u751f\u547d\u503c",
				3, 1, 1500);
		ITEMS[29] = new Item((byte) 29, (byte) 9, "\u738b\u8005\u4e4b\u94e0",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u8bfa\u62c9\u5fb7\u7684\u9632\u5fa1\u80fd\u529b\u548c\u751f\u547d\u503c",
				4, 1, 5000);
		ITEMS[30] = new Item((byte) 30, (byte) 10, "\u5b66\u5f92\u888d",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u96f7\u59c6\u7684\u9632\u5fa1\u80fd\u529b\u548c\u653b\u51fb\u529b",
				1, 1, 100);
		ITEMS[31] = new Item((byte) 31, (byte) 10, "\u9b54\u5316\u888d",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u96f7\u59c6\u7684\u9632\u5fa1\u80fd\u529b\u548c\u653b\u51fb\u529b",
				2, 1, 400);
		ITEMS[32] = new Item((byte) 32, (byte) 10, "\u5965\u6cd5\u4e4b\u888d",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u96f7\u59c6\u7684\u9632\u5fa1\u80fd\u529b\u548c\u653b\u51fb\u529b",
				3, 1, 1500);
		ITEMS[33] = new Item((byte) 33, (byte) 10, "\u521b\u4e16\u4e4b\u888d",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u96f7\u59c6\u7684\u9632\u5fa1\u80fd\u529b\u548c\u653b\u51fb\u529b",
				4, 1, 5000);
		ITEMS[34] = new Item((byte) 34, (byte) 11, "\u4eba\u9c7c\u8863",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u51ef\u8482\u5c14\u7684\u9632\u5fa1\u80fd\u529b\u548c\u79fb\u52a8\u901f\u5ea6",
				1, 1, 100);
		ITEMS[35] = new Item((byte) 35, (byte) 11, "\u9f99\u9cde\u8863",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u51ef\u8482\u5c14\u7684\u9632\u5fa1\u80fd\u529b\u548c\u79fb\u52a8\u901f\u5ea6",
				2, 1, 400);
		ITEMS[36] = new Item((byte) 36, (byte) 11, "\u65e0\u5f62\u8863",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u63d0\u5347\u51ef\u8482\u5c14\u7684\u9632\u5fa1\u80fd\u529b\u548c\u79fb\u52a8\u901f\u5ea6",
				3, 1, 1500);
		ITEMS[37] = new Item((byte) 37, (byte) 11, "\u6d77\u795e\u8863",
				"\u4e00\u5b9a\u7a0b\u5ea6\u7684\u51ef\u8482\u5c14\u7684\u63d0\u5347\u9632\u5fa1\u80fd\u529b\u548c\u79fb\u52a8\u901f\u5ea6",
				4, 1, 5000);
		ITEMS[38] = new Item((byte) 38, (byte) 12, "\u5251\u7075\u89c9\u9192",
				"\u4f7f\u8bfa\u62c9\u5fb7\u5728\u5173\u5361\u4e4b\u521d\u5c31\u80fd\u591f\u83b7\u5f97\u7b2c\u4e8c\u7ea7\u7684\u653b\u51fb\u529b",
				0, 1, 5000);
		ITEMS[39] = new Item((byte) 39, (byte) 12, "\u9b54\u6cd5\u538b\u7f29",
				"\u4f7f\u96f7\u59c6\u5728\u5173\u5361\u4e4b\u521d\u5c31\u80fd\u591f\u83b7\u5f97\u7b2c\u4e8c\u7ea7\u7684\u653b\u51fb\u529b",
				1, 1, 5000);
		ITEMS[40] = new Item((byte) 40, (byte) 12, "\u81ea\u7136\u8d50\u798f",
				"\u4f7f\u51ef\u8482\u5c14\u5728\u5173\u5361\u4e4b\u521d\u5c31\u80fd\u591f\u83b7\u5f97\u7b2c\u4e8c\u7ea7\u7684\u653b\u51fb\u529b",
				2, 1, 5000);
		ITEMS[41] = new Item((byte) 41, (byte) 12, "\u5251\u6c14\u73af\u7ed5",
				"\u5b50\u673a\u3002\u4f7f\u8bfa\u62c9\u5fb7\u53ef\u4ee5\u53ec\u5524\u4e09\u4e2a\u5b88\u62a4\u5251\u5203\u56f4\u7ed5\u5728\u4ed6\u8eab\u65c1\uff0c\u7ed9\u4e88\u8fd1\u63a5\u654c\u4eba\u5de8\u5927\u7684\u4f24\u5bb3\u3002",
				0, 1, 10000);
		ITEMS[42] = new Item((byte) 42, (byte) 12, "\u95ea\u7535\u4e4b\u5fc3",
				"\u5b50\u673a\u3002\u4f7f\u96f7\u59c6\u53ef\u4ee5\u53ec\u5524\u95ea\u7535\u7403\u653b\u51fb\u654c\u4eba\u3002",
				1, 1, 10000);
		ITEMS[43] = new Item((byte) 43, (byte) 12, "\u6df1\u6d77\u5b9d\u73e0",
				"\u5b50\u673a\u3002\u4f7f\u51ef\u8482\u5c14\u53ef\u4ee5\u7559\u4e0b\u6b8b\u5f71\uff0c\u53d1\u5c04\u66f4\u591a\u7684\u5f13\u7bad\u653b\u51fb\u654c\u4eba\u3002",
				2, 1, 10000);
		ITEMS[44] = new Item((byte) 44, (byte) 12, "\u5fc5\u6740\u6570\u6269\u5c55",
				"\u589e\u52a0\u4e00\u6b21\u5fc5\u6740\u643a\u5e26\u4e0a\u9650\u3002", 1, 1, 1000);
		ITEMS[45] = new Item((byte) 45, (byte) 12, "\u795e\u79d8\u9b54\u76d2",
				"\u6253\u5f00\u5b9d\u76d2\uff0c\u4e5f\u8bb8\u4f1a\u6709\u610f\u60f3\u4e0d\u5230\u7684\u6536\u83b7\u3002",
				1, 1, 3000);
	}

	/**
	 * Routes key events to the menu handler only while this screen is current; onExit clears the
	 * listener again.
	 */
	public final void onEnter(GameCanvas canvas) {
		canvas.setKeyListener(listener);
	}

	public final void onExit(GameCanvas canvas) {
		canvas.setKeyListener((KeyHandler) null);
	}

	// 菜单按键处理用的访问方法
	final byte getState() {
		return state;
	}

	/**
	 * Writes state directly, skipping setState's release step and the loadScene pass; the caller
	 * must make sure the target state's assets are already loaded.
	 */
	final void setStateField(byte state) {
		this.state = state;
	}

	final boolean isEnabled() {
		return enabled;
	}

	final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	final byte getSubState() {
		return subState;
	}

	final void setSubState(byte subState) {
		this.subState = subState;
	}

	final String[] getMessages() {
		return messages;
	}

	final void setMessages(String[] messages) {
		this.messages = messages;
	}

	final UnitData getPlayer() {
		return player;
	}

	final int getCounter() {
		return counter;
	}

	final void setCounter(int counter) {
		this.counter = counter;
	}

	final void nextCounter() {
		counter++;
	}

	final byte getSelectedSlot() {
		return selectedSlot;
	}

	final void setSelectedSlot(byte selectedSlot) {
		this.selectedSlot = selectedSlot;
	}

	final byte getCursor() {
		return cursor;
	}

	final void setCursor(byte cursor) {
		this.cursor = cursor;
	}

	final void incrementCursor() {
		cursor++;
	}

	final void decrementCursor() {
		cursor--;
	}

	/**
	 * Drops the current list so update rebuilds it from the inventory on the next state-25 frame
	 * with a positive tick; the argument is not read.
	 */
	final void clearItemList(ItemList list) {
		itemList = null;
	}

	final ItemList getItemList() {
		return itemList;
	}

	final int getX() {
		return x;
	}

	final void setX(int x) {
		this.x = x;
	}

	final byte getMenuIndex() {
		return menuIndex;
	}

	final void setMenuIndex(byte menuIndex) {
		this.menuIndex = menuIndex;
	}

	/**
	 * Passing true makes the next loadPlayerResources2 call rebuild the hero from the player data.
	 */
	final void resetLoad(boolean needsLoad) {
		this.needsLoad = needsLoad;
	}
}
