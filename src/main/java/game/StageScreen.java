/*
 * Runs one stage of the shooter. render() shows the stage title and switches to loading. update()
 * then performs one loading step per frame, keyed on GameConstants.frame, and at step 49 enters
 * the game loop. From then on, updateGame() advances the hero, enemy bullet groups, enemy groups,
 * the boss, drops and a timed script from StageLoader.entries, and renderWorld() draws the layered
 * background, units and HUD. Most world state lives in static fields of StgEngine, Progress and
 * MainMIDlet. A GameKeyListener built at the end of loading reads and writes the private fields
 * through the static accessors at the bottom. exitStage() releases the shared engine state and
 * saves progress.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Boss;
import unnamed.Bomb;
import unnamed.BulletGroup;
import unnamed.DropGroup;
import unnamed.Effect;
import unnamed.EnemyDynamiteGroup;
import unnamed.EnemySimpleGroup;
import unnamed.SpriteSheet;
import unnamed.MathUtil;
import unnamed.PlayerBulletGroup;
import unnamed.RingEffect;
import unnamed.AnimationList;
import unnamed.Unit;
import unnamed.UnitData;
import unnamed.UnitGroup;
import zlib.ui.GameCanvas;
import zlib.ui.Screen;
import zlib.ui.TextMetrics;

public final class StageScreen implements Screen {

	/**
	 * Values held in state: render moves INTRO to LOADING, loading step 49 moves to GAME, RESTART
	 * replaces this screen with a new one, and the two dialog states freeze the world.
	 */
	private static final int STATE_GAME = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_RESTART = 10;
	private static final int STATE_CONFIRM_CONTINUE = 11;
	private static final int STATE_DIALOG_SKIP = 12;
	private static final int STATE_INTRO = 13;

	static {
		int[] palette = {730409, 1578541, 2819856, 12438500, 10927317};
	}

	protected byte state;
	/**
	 * Static, so each new StageScreen overwrites it. Mode 0 gets a longer minimum load, 99 lives,
	 * +5 enemy attack, tutorial hints and newRMS on exit when not lost.
	 */
	public static int mode;
	/**
	 * Clamped to at least 1, so the stage - 1 indexes into the speeds arrays and skin numbers stay
	 * non-negative.
	 */
	private int stage;

	/**
	 * Reused for several purposes: the loading start time and remaining sleep, the continue cost
	 * while the continue prompt is up, and the experience count-up on the result screen.
	 */
	private int counter;

	private boolean bConfirmInput = false;
	/**
	 * Frame at which the next script entry fires; Integer.MAX_VALUE once the script is exhausted.
	 */
	private int nextEventTime;
	private int iScriptIndex;
	// 0: fighting, 1: boss defeated, 2: result screen, 3: leaving the stage
	private byte iScriptTime;
	private Unit player;
	private UnitData p = null;
	/**
	 * Lives left: 99 in mode 0, otherwise 1. It loses one each time the player reaches state 3,
	 * and at 0 the continue prompt opens.
	 */
	private byte iConTime;
	private byte bombCount;
	/**
	 * Displayed life bar width, which renderWorld moves one pixel per frame toward the real width.
	 */
	private byte bgsize;
	private int coinCount;
	private int iPointsEarn;
	/**
	 * Shared countdown: respawn delay, continue prompt timer, hurt recovery and post-entry
	 * invincibility.
	 */
	private int iWaitTime;
	/**
	 * Direction set through setSpeedX/setSpeedY and multiplied by p.moveSpeed each controlled
	 * frame.
	 */
	private byte shiftX;
	private byte shiftY;
	/**
	 * Boss hp captured at spawn; denominator of the boss life bar.
	 */
	private int maxsize;
	private Boss boss;
	/**
	 * Negative means normal fire; a value of 0 or more is the number of frames left of the special
	 * attack, set through setTokenCost.
	 */
	private byte iSelectIndex;
	private AnimationList specialEffect;
	/**
	 * Power mode code set through setPowerMode: 0xE heals, 0xF doubles score, 0x10 banks coins
	 * directly, and 0x8/0x9/0xA are timed effects undone when charge runs out.
	 */
	private byte iProgressPrint;
	private int itemUses;
	/**
	 * Counts down once per controlled frame; below zero it ends the timed power mode.
	 */
	private short charge = 0;
	/**
	 * When positive, renderWorld draws the charge overlay bar scaled by this value.
	 */
	private short maxcharge = 0;
	/**
	 * Used both as the overlay colour and as the hp gained every 10th frame in mode 0xE.
	 */
	private int chargecolor = 0;
	/**
	 * Result screen phase, 0 to 5, stepped in updateGame.
	 */
	private byte state1;
	private int resultTimer;
	private boolean levelUp;
	/**
	 * Money earned for the stage, built in result phases 2 and 4 and paid in phase 5.
	 */
	private int iLifeUp;

	/**
	 * Set when the player walks off the right edge after the results; makes exitStage call
	 * writeRMS in mode 0.
	 */
	private boolean lost;

	// Some Images to load
	private Image[] imgBackground = new Image[3];
	private Image itemFrame;
	private Image imgCursor;
	private Image hudFrame;
	private Image portrait;
	private Image bombIcon;
	private Image victoryBanner;
	private Image itemIcon;
	private SpriteSheet digits;
	private SpriteSheet costDigitFont;
	private AnimationList explosionEffect;

	/**
	 * Created at loading step 49; onEnter reattaches it only if it exists.
	 */
	private GameKeyListener view;

	/**
	 * Once true, update() and render() return at once, and NullPointerExceptions from updateGame
	 * stop being printed.
	 */
	private boolean exited = false;

	/**
	 * Frame is zeroed here and again when the intro is drawn, so loading always starts at step 0.
	 */
	public StageScreen(int mode) {
		state = STATE_INTRO;
		StageScreen.mode = mode;

		stage = StageScreen.mode;
		if (stage <= 0)
			stage = 1;

		GameConstants.frame = 0;
	}

	/**
	 * Each call is one frame. While loading it runs exactly one step and returns; in the game
	 * state it runs updateGame and then the mode 0 tutorial checks.
	 */
	public final void update() {
		if (exited) {
			return;
		}

		switch (state) {
			case STATE_LOADING:
				// One loading step per frame
				switch (GameConstants.frame) {
					// Runs after step 16 has created StgEngine.boss, and loads the stage's boss
					// skin, numbered 15 + stage - 1.
					case 39:
						StgEngine.boss.sprite = Skins.loadSkin((byte)(15 + stage - 1));

						break;
					// Last step. Frame is reset to 0, so the first entry's spawnTime counts from
					// the start of play; an empty script only prints a message here.
					case 49:
						GameConstants.frame = 0;
						iScriptTime = 0;
						iScriptIndex = 0;
						try {
							nextEventTime = GameConstants.frame + StageLoader.entries[iScriptIndex].spawnTime;
						} catch (ArrayIndexOutOfBoundsException e) {
							System.out.println("Empty script array");
						}
						state1 = 0;

						// Just some settings before next state
						view = new GameKeyListener(this, null);
						MainMIDlet.canvas.setKeyListener(view);
						state = STATE_GAME;

						System.gc();

						break;
					// Counter held the start time from step 0, so this leaves the milliseconds
					// still owed on a 1.5 s minimum load (6.5 s in mode 0). For example, with 900
					// ms elapsed it sleeps 600 ms, or 5600 in mode 0.
					case 48:
						if (mode == 0) {
							counter += 5000;
						}
						counter = (int)(counter + 1500 - System.currentTimeMillis()); // minimum loading time

						System.gc();
						GameConstants.audio.load(stage);
						if (counter > 0) {
							try {
								Thread.sleep(counter);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						iPointsEarn = 0;
						coinCount = 0;
						lost = false;
						iSelectIndex = -1;
						// Initial life bar width: hp 50 of maxHp 100 gives 32.
						bgsize = (byte)(64 * player.hp / p.maxHp);
						iProgressPrint = 0;
						charge = 0;
						maxcharge = 0;
						chargecolor = 0;
						break;
					// Records the start time used by step 48 and drops the previous stage's
					// background layers.
					case 0:
						counter = (int) System.currentTimeMillis();
						bConfirmInput = false;

						// clear old stage images
						for (int i = imgBackground.length; --i >= 0;)
							imgBackground[i] = null;
						StgEngine.unitPool.reset();
						break;
					// Positions are in 1/1024 pixel units, as the >> 10 shifts elsewhere show. The
					// hero starts at -25 px, 100 px, inactive, and with iWaitTime 0 the respawn
					// branch activates it on the first game frame.
					case 1:
						int charType = MainMIDlet.currentPlayerType;

						// My character Data
						p = MainMIDlet.players[charType];

						StgEngine.hero = PlayerBulletGroup.create(p);
						player = StgEngine.hero.unit;

						player.hp = p.hp;
						player.attack = p.attack;
						player.defense = p.defense;
						player.x = -0x6400;
						player.y = 0x19000;
						player.active = false;
						iWaitTime = 0;
						if (mode == 0) {
							iConTime = 99;
						} else {
							iConTime = 1;
						}

						// Snapshot compared in exitStage to tell whether the item was used during
						// the stage.
						itemUses = Progress.currentItem.uses;
						break;
					case 3:
						// Background layers
						imgBackground[0] = SpriteSheet.loadImage("/img/3" + stage + "0.png");
						break;
					case 4:
						imgBackground[1] = SpriteSheet.loadImage("/img/3" + stage + "1.png");
						break;
					case 5:
						imgBackground[2] = SpriteSheet.loadImage("/img/3" + stage + "2.png");
						break;
					case (10):
						//Number Sheet
						digits = SpriteSheet.load("/img/657.png", 10, 8, 8);
						break;

					case (11):
						//UI & HUD
						hudFrame = SpriteSheet.loadImage("/img/444.png");
						portrait = SpriteSheet.loadImage("/img/45" + MainMIDlet.currentPlayerType + ".png");
						break;
					case (12):
						//UI & HUD
						bombIcon = SpriteSheet.loadImage("/img/192.png");
						break;
					case (13):
						//UI & HUD
						itemFrame = SpriteSheet.loadImage("/img/40.png");
						if (Progress.currentItem != null && Progress.currentItem.category > 0)
							itemIcon = SpriteSheet.loadImage("/img/4" + Progress.currentItem.category + ".png");
						break;
					case (15):
						//Special Effect
						switch (p.type) {
							case (0):
								specialEffect = new AnimationList("/img/164.png", 6, 240, 27);
								break;
							case (1):
								specialEffect = new AnimationList("/img/174.png", 4, 69, 300);
								break;
						}
						explosionEffect = new AnimationList("/img/114.png", 10, 67, 43);
						break;
					case (16):
						// Fresh boss unit, enemy and enemy bullet group tables and drop group, all
						// held in StgEngine.
						StgEngine.boss = new Unit();
						StgEngine.boss.reset();
						StgEngine.initEnemyGroups();
						StgEngine.initEnemyBulletGroups();
						StgEngine.drops = new DropGroup();
						break;

					case (20):
					case (21):
					case (22):
					case (23):
					case (24):
					case (25):
					case (26):
					case (27):
					case (28):
					case (29):
					case (30):
					case (31):
					case (32):
					case (33):
					case (34):
						// Steps 20 to 34 preload skins 0 to 14.
						Skins.loadSkin((byte)(GameConstants.frame - 20));
						break;

					case (45):
						// Stat formulas use the stage and difficulty. For stage 2, difficulty 1:
						// enemyHp 40, heavyEnemyHp 95, bossHp 1000 + 2 * 3800 = 8600, enemyAttack
						// 10 (15 in mode 0), bossAttack 13, defense 9, score (2 * 2) << 1 = 8.
						StageLoader.loadStage(stage);
						Progress.enemyHp = stage * 15 + Progress.difficulty * 10;
						Progress.heavyEnemyHp = stage * 30 + Progress.difficulty * 35;
						Progress.bossHp = 1000 + stage * (2500 + Progress.difficulty * Progress.difficulty * 1300);
						Progress.enemyAttack = stage * 6 - 3 + Progress.difficulty;
						if (mode == 0) Progress.enemyAttack += 5;
						Progress.bossAttack = stage * 7 - 3 + (Progress.difficulty << 1);
						Progress.defense = (stage << 2) - 4 + Progress.difficulty * 5;
						Progress.score = stage * stage << Progress.difficulty;

						break;
					case (40):
						// The simple enemy group and shot group are registered as group entries,
						// so the per-frame loops act on, collide and paint them.
						StgEngine.enemies = new EnemySimpleGroup(player);
						StgEngine.addEnemyGroup(StgEngine.enemies);
						StgEngine.shotManager = new BulletGroup();
						StgEngine.addEnemyBulletGroup(StgEngine.shotManager);

						break;
				}
				// Every loading step advances the frame, which render shows doubled as a
				// percentage, so the last step reads 98 %.
				GameConstants.frame++;
				return;

			case STATE_CONFIRM_CONTINUE:
			// While a message box is up only the frame advances; updateGame does not run, so the
			// world stays frozen.
			case STATE_DIALOG_SKIP:
				GameConstants.frame++;
				break;

			case STATE_GAME:
				// Exceptions are swallowed so the frame can finish; after exitStage has nulled the
				// engine fields they are not even printed.
				try {
					updateGame();
				} catch (NullPointerException e) {
					if (!exited)
						e.printStackTrace();
				}

				if (mode == 0) {
					// Each hint is shown once, remembered by its bit in lockDifficult[0]. The item
					// hint fires when the displayed life bar drops below 40; the bomb hint fires
					// when more than 30 pooled units besides the hero's own are in use.
					if ((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEITEM) == 0 && bgsize < 40) {
						MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_STAGE_USEITEM;
						Renderer.messageBox.show(TextConstants.itemTips, 1);
						state = STATE_DIALOG_SKIP;
					}
					if (StgEngine.unitPool.getUsedCount() - StgEngine.hero.getCount() > 30 && (MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEBOMB) == 0) {
						MainMIDlet.lockDifficult[0] |= MainMIDlet.TUTORIAL_STAGE_USEBOMB;
						Renderer.messageBox.show(TextConstants.skillTips, 1);
						state = STATE_DIALOG_SKIP;
						return;
					}
				}

				break;

			case STATE_RESTART:
				// Carries bombs and hp over through p into a new stage screen built with mode 5,
				// at difficulty 2.
				Progress.difficulty = 2;
				p.bombs = bombCount;
				p.hp = player.hp;
				MainMIDlet.canvas.setScreen(new StageScreen(5));
				return;
		}
	}

	/**
	 * Order per frame: respawn or continue handling, hero and enemy acts with shot collisions,
	 * boss, results, drops, player movement and collisions, then the script.
	 */
	private void updateGame() {
		GameConstants.frame++;

		if (MainMIDlet.enableSound)
			GameConstants.audio.play(stage);

		// Respawn or continue dialog
		if (!player.active) {
			// The pre-decrement runs before iConTime is tested, so iWaitTime also ticks down while
			// no lives remain; the continue prompt relies on this to time out.
			if (--iWaitTime <= 0 && iConTime > 0) {
				player.active = true;
				imgCursor = null;
				costDigitFont = null;
				// State 1 is drawn flashing. It lasts until iWaitTime goes negative again after
				// the walk-in sets it to 20.
				player.state = 1;
				player.hp = p.hp;
				bombCount = p.bombs;
				StgEngine.hero.setPowerGauge(p.powerGauge);
				player.x = -0x6400;
				player.y = 0x19000;
			} else if (iConTime <= 0) {
				if (!bConfirmInput) { //Continue Dialog
					// Continue cost is maxHp * (stage + level); for example, 100 * (2 + 3) = 500.
					// The prompt lasts 180 frames if affordable, otherwise 80, and renderWorld
					// shows iWaitTime / 20 as a countdown digit.
					bConfirmInput = true;
					counter = p.maxHp * (stage + p.level);
					if (MainMIDlet.money >= counter)
						iWaitTime = 180;
					else
						iWaitTime = 80;
				} else if (iWaitTime < 0) {
					// Timeout gives up: bombs and hp are refilled in p via exitStage, and the game
					// menu replaces this screen.
					bombCount = p.maxBombs;
					player.hp = p.maxHp;
					exitStage();
					MainMIDlet.canvas.setScreen(new GameMenuScreen((byte) 22));
					return;
				}
			}

			System.out.println("!exist");
		}

		StgEngine.hero.act();

		// Walks from the last group down, removing idle ones, so the groups still to visit always
		// sit below i.
		for (int i = StgEngine.enemyBulletGroupCount; i > 0; ) {
			--i;
			if (StgEngine.enemyBulletGroups[i] != null) {
				StgEngine.enemyBulletGroups[i].act();
			}
			if (StgEngine.enemyBulletGroups[i].isIdle()) {
				StgEngine.removeEnemyBulletGroup(i);
			}
		}

		for (int i = StgEngine.enemyGroupCount; i > 0; ) {
			--i;

			UnitGroup moveGroup = StgEngine.enemyGroups[i];
			for (int doesOld = moveGroup.getCount(); doesOld > 0; ) {
				--doesOld;
				Unit oldEne = moveGroup.units[doesOld];
				// Tests every enemy against every hero unit, so the hero's shots damage enemies
				// through collide.
				for (int alreadyEnemysize = StgEngine.hero.getCount(); alreadyEnemysize > 0; ) {
					--alreadyEnemysize;
					Unit hitPlayer = StgEngine.hero.units[alreadyEnemysize];
					if (oldEne.collidesWith(hitPlayer)) {
						collide(oldEne, hitPlayer);
					}
				}

				// State 3 means hp fell below 0. The kill is scored (twice in mode 0xF), drops or
				// a burst are spawned, and the enemy moves to state 4 so it is counted only once.
				if (oldEne.state == 3) {
					iPointsEarn += oldEne.score;

					if (iProgressPrint == 0xF) {
						iPointsEarn += oldEne.score;
					}

					Unit def = oldEne;

					// Flag 2 enemies drop item type 1 and release 12 shots at angles 330, 300,
					// down to 0. Flag 1 enemies drop nothing. Others drop a coin, or in mode 0x10
					// add it to coinCount directly.
					if (def.hasFlags(2)) {
						StgEngine.drops.spawn((byte)1, def.x, def.y);

						for (int def0 = 12; def0 > 0; ) {
							StgEngine.shotManager.addSprite(
									Skins.loadSkin((byte) 6),
									8000, --def0 * 30,
									def.x, def.y
							);
						}
					} else if (!def.hasFlags(1)) {
						if (iProgressPrint == 0x10) {
							this.coinCount += 1;
						} else{
							StgEngine.drops.spawn((byte)0, def.x, def.y);
						}
					}

					explosionEffect.append(def.x >> 10, def.y >> 10);
					oldEne.state = 4;
				}
			}

			moveGroup.act();
			if (moveGroup.isIdle()) {
				StgEngine.removeEnemyGroup(i);
			}
		}

		if (StgEngine.boss.active) {
			// Dying boss: defense is reused as a countdown set to 20. It runs through 19 down to
			// -1, which is 21 frames with an explosion on 18, 15, 12, 9, 6, 3 and 0, while bullets
			// are cleared and every enemy takes 10000 damage.
			if (StgEngine.boss.state == 3) {
				// Boss is exploding
				StgEngine.drops.spawn((byte) 0, StgEngine.boss.x, StgEngine.boss.y);
				StgEngine.boss.defense--;

				StgEngine.clearEnemyBulletGroups();
				damageAll(10000);
				if (StgEngine.boss.defense % 3 == 0) {
					explosionEffect.append((StgEngine.boss.x >> 10) + MathUtil.random() % 20,
							(StgEngine.boss.y >> 10) + MathUtil.random() % 20);
				}
				if (StgEngine.boss.defense < 0) {
					iScriptTime = 2;
					StgEngine.boss.active = false;
				}
			} else {
				// The Boss controller from spawnPlayer moves the boss; hero units then hit it, and
				// a kill scores and starts the dying countdown.
				boss.update();

				if (StgEngine.boss.sprite != null) {
					for (int screenTag = StgEngine.hero.getCount(); screenTag > 0; ) {
						--screenTag;
						Unit tableScreen = StgEngine.hero.units[screenTag];
						if (StgEngine.boss.collidesWith(tableScreen)) {
							collide(StgEngine.boss, tableScreen);
						}
					}
				}

				if (StgEngine.boss.state == 3) {
					iPointsEarn += StgEngine.boss.score;

					if (iProgressPrint == 0xF) {
						iPointsEarn += StgEngine.boss.score;
					}

					StgEngine.boss.defense = 20;
					iScriptTime = 1;
				}
			}
		} else if (iScriptTime > 1){
			if (iScriptTime == 3) {//Forward
				StgEngine.hero.paused = false;
				// 350000 is about 341 px, past the 240 px screen. Stages other than 4 exit to menu
				// 17; stage 4 shows a message in the confirm state instead.
				if (player.x > 350000) {
					lost = true;

					if (stage != 4) {
						exitStage();
						MainMIDlet.canvas.setScreen(new GameMenuScreen((byte) 17));
						return;
					}
					state = STATE_CONFIRM_CONTINUE;
					Renderer.messageBox.show(TextConstants.storyLines, 1);
				}
			} else {
				// Result screen counting
				switch (state1) {
					case 0:
						counter = 0;
						levelUp = false;
						// Step is a fifteenth of the total, at least 1, so 300 points count up 20
						// per frame in 15 frames, and 7 points take 7 frames.
						resultTimer = iPointsEarn / 15;

						if (resultTimer < 1) {
							resultTimer = 1;
						}

						state1 = 1;
						break;
					case 1:
						if (counter < iPointsEarn) {
							counter += resultTimer;
						}

						if (counter >= iPointsEarn) {
							resultTimer = 24;
							// Clamps the overshoot to the exact total before a 24-frame pause.
							counter = iPointsEarn;
							state1 = 2;
						}

						break;
					case 2:
						if (--resultTimer < 0) {
							// Coins pay coinCount * stage * (stage + difficulty) + 133; for
							// example, 10 coins on stage 2 at difficulty 1 give 193. Experience is
							// added, and a level-up shows its label for 10 extra frames.
							iLifeUp = coinCount * stage * (stage + Progress.difficulty) + 133;

							p.experience += iPointsEarn;
							if (p.tryUpgrade()) {
								player.hp = p.hp;
								resultTimer = 10;
								state1 = 3;
								levelUp = true;
							} else {
								resultTimer = 24;
								state1 = 4;
							}
						}

						break;
					case 3:
						if (--resultTimer < 0) {
							resultTimer = 24;
							state1 = 4;
						}

						break;
					case 4:
						if (--resultTimer < 0) {
							// Remaining hp adds hp * stage << difficulty; hp 50, stage 2,
							// difficulty 1 adds 200.
							iLifeUp += (player.hp * stage << Progress.difficulty);
							resultTimer = 20;
							state1 = 5;
						}

						break;
					case 5:
						if (--resultTimer < 0) {
							// Leaving iScriptTime 2 stops this switch, so the money is paid only
							// once.
							iScriptTime = 3;
							MainMIDlet.money += iLifeUp;
						}

						break;
					default:
						break;
				}
			}
		}

		StgEngine.drops.update();

		// Player movement and collisions
		if (player.active) {
			// During entry the hero is pushed right by 5000 per frame until x reaches 15 units;
			// from -25600 this takes 6 frames.
			if (player.x < 15) {
				StgEngine.hero.paused = false;
				player.x += 5000;
			} else {
				// Despite its name, paused being true enables player control here; while false,
				// the else branch walks the hero in.
				if (StgEngine.hero.paused) {
					iWaitTime--;
					player.x += shiftX * p.moveSpeed;
					// Clamps the hero to pixels 15 to 225 across and 30 to 305 down; 15360 is 15
					// << 10, and so on.
					if (player.x >> 10 < 15) player.x = 15360;
					if (player.x >> 10 > 225) player.x = 230400;
					player.y += shiftY * p.moveSpeed;
					if (player.y >> 10 < 30) player.y = 30720;
					if (player.y >> 10 > 305) player.y = 312320;

					if (iScriptTime == 0) {
						// Negative index: normal fire, otherwise the bomb is running
						if (iSelectIndex < 0) {
							StgEngine.hero.update(GameConstants.frame);
						} else {
							StgEngine.updateEnemyBulletGroups();

							// Each special frame that reports a hit stops drop movement and deals
							// the player's attack to every enemy; iSelectIndex falls back to -1 to
							// end the special.
							if (StgEngine.hero.tryHit(iSelectIndex, specialEffect)) {
								for (int i = StgEngine.drops.getCount(); --i >= 0;) {
									StgEngine.drops.units[i].behavior = null;
								}

								damageAll(player.attack);
							}

							iSelectIndex--;
						}
					}

					if (iProgressPrint == 0xE) {
						if (GameConstants.frame % 10 == 0) {
							// The heal can exceed maxHp; renderWorld clamps it.
							player.hp += chargecolor;
						}
					}

					if (--charge < 0) {
						// Hides the overlay. Modes 8, 9 and 0xA restore attack, defense or state
						// and clear the mode; other modes persist.
						maxcharge = 0;

						switch (iProgressPrint) {
							case 0x8:
								player.attack = p.attack;
								iProgressPrint = 0x00;
								break;
							case 0x9:
								player.defense = p.defense;
								iProgressPrint = 0x00;
								break;
							case 0xA:
								player.state = 0;
								iProgressPrint = 0x00;
								break;
						}
					}

					// Collisions with enemy bullets
					for (int i = StgEngine.enemyBulletGroupCount; i > 0; ) {
						i--;
						UnitGroup bullets = null;
						if ((bullets = StgEngine.enemyBulletGroups[i]) != null) {
							// Scans the whole units array and skips null slots. A hit moves a
							// player in state 0 to hurt state 2 for 12 frames, and a bullet killed
							// by it goes to state 4.
							for (int j = bullets.units.length; j > 0; ) {
								j -= 1;
								Unit bullet = null;
								if ((bullet = bullets.units[j]) != null) {
									if (player.collidesWith(bullet)) {
										collide(player, bullet);
										if (player.state == 0) {
											player.state = 2;
											iWaitTime = (10 + 2);
										}
										if (bullet.state == 3) {
											bullet.state = 4;
										}
									}
								}
							}
						}
					}
					// Collisions with enemies
					for (int i = StgEngine.enemyGroupCount; i > 0; ) {
						i -= 1;
						UnitGroup enemies = StgEngine.enemyGroups[i];
						for (int j = enemies.getCount(); j > 0; ) {
							j--;
							Unit enemy = enemies.units[j];
							if (player.collidesWith(enemy)) {
								collide(player, enemy);
								if (player.state == 0) {
									player.state = 2;
									iWaitTime = (10 + 2);
								}
							}
						}
					}
					// Collision with the boss
					if (StgEngine.boss.sprite != null) {
						// The boss hurts on contact only while active, and does not trigger hurt
						// state while dying.
						if (player.collidesWith(StgEngine.boss) && StgEngine.boss.active) {
							collide(player, StgEngine.boss);
							if (player.state == 0 && StgEngine.boss.state != 3) {
								player.state = 2;
								iWaitTime = 10 + 2;
							}
						}
					}
					if (player.state == 3) {
						// Death costs a life; the respawn branch takes over once iWaitTime runs
						// out.
						player.active = false;
						iConTime = (byte) (iConTime - 1);
					} else {
						// Item
						for (int i = StgEngine.drops.getCount(); i > 0; ) {
							--i;
							Unit itemUnit = StgEngine.drops.units[i];
							if (player.collidesWith(itemUnit)) {
								// Only drops in state 0 are picked up. Kind -64 adds a coin, -63
								// adds 4096 to the power gauge, and any other kind is just
								// consumed by state 4.
								if (itemUnit.state == 0) {
									switch (itemUnit.kind) {
										case -64:
											coinCount++;
											break;
										case -63:
											StgEngine.hero.setPowerGauge(
													StgEngine.hero.getPowerGauge() + 4096
											);
											break;
									}
									itemUnit.state = 4;
								}
							}
						}
					}

					if (iWaitTime < 0 && maxcharge == 0) {//Recover or Unseal
						// Ends both hurt state 2 and entry state 1, but not while a charge mode
						// holds maxcharge above 0.
						player.state = 0;
					}
				} else {
					// Also the walk-off: iScriptTime 3 clears paused every frame, so the hero
					// keeps moving right 5000 per frame.
					player.x += 5000;
					if (player.x > 0x5000) {
						StgEngine.hero.paused = true;

						iWaitTime = 20;
					}
				}
			}
		}
		// Run the stage script
		while (GameConstants.frame >= nextEventTime) {
			StageEntry def1 = StageLoader.entries[iScriptIndex];
			switch (def1.kind) {
				case(0):
					// Kinds 0 to 4 activate the boss with controller pattern 1 to 5.
					spawnPlayer(1);
					break;
				case(1):
					spawnPlayer(2);
					break;
				case(2):
					spawnPlayer(3);
					break;
				case(3):
					spawnPlayer(4);
					break;
				case(4):
					spawnPlayer(5);
					break;
				case(5):
					StgEngine.enemies.addByPoint((byte)0, Skins.loadSkin((byte) 0), def1.velocity, def1.posX << 10, def1.posY << 10);
					break;
				case(6):
					StgEngine.enemies.addByPoint((byte)1, Skins.loadSkin((byte) 0), def1.velocity, def1.posX << 10, def1.posY << 10);
					break;
				case(32):
					StgEngine.enemies.addByPoint((byte)2, Skins.loadSkin((byte) 0), def1.velocity, def1.posX << 10, def1.posY << 10);
					break;
				case(48)://Straight
					StgEngine.addEnemyGroup(new Bomb((byte)0, player, 0, 0, def1.velocity));
					break;
				case(49)://Aim Angle
					StgEngine.addEnemyGroup(new Bomb((byte)0, player, 2, 5, def1.velocity));
					break;
				case(50)://Arc
					StgEngine.addEnemyGroup(new Bomb((byte)0, player, 1, 5, def1.velocity));
					break;
				case (64):
					Unit mecha = StgEngine.enemies.addByPoint((byte)5, Skins.loadSkin((byte) 1), (def1.velocity), def1.posX << 10, def1.posY << 10);
					// Quadruples the hp set by addByPoint.
					mecha.hp = (mecha.hp << 2);

					break;
				case (65):
					Unit stone = StgEngine.enemies.addCrowdThrow(Skins.loadSkin((byte) 2), (def1.posX) << 10, (def1.posY) << 10);
					// With flag 1 cleared, the kill branch gives this enemy a coin drop.
					stone.clearFlags(1);
					break;
				case (66):
					EnemyDynamiteGroup kkkkk = new EnemyDynamiteGroup();
					StgEngine.addEnemyGroup(kkkkk);
					// Fifteen launches, with the second coordinate stepping from 600000 down to
					// 180000 as kk0 falls from 14 to 0.
					int kk0 = 15;
					while (kk0 > 0){
						kk0--;
						int temp1 = 30000 + MathUtil.random(150000);
						kkkkk.launch(Skins.loadSkin((byte) 2), def1.velocity, 180000 + kk0 * 30000, temp1, 50000 + MathUtil.random(100000), temp1);
					}

					break;
				case (67):
					int posY;
					int posY2;
					// Low entries start at the bottom (326656 is 319 << 10) and move past the top;
					// otherwise they start 1 px from the top and end at 330 px. Hp is eight times
					// the player's attack.
					if (def1.posY > 100) {
						posY = 326656;
						posY2 = -10000;
					} else {
						posY = 1024;
						posY2 = 337920;
					}

					Unit silenceUnit = StgEngine.enemies.addSilenceMove(Skins.loadSkin((byte) 2), def1.velocity, def1.posX << 10, posY, def1.posX << 10, posY2);
					silenceUnit.hp = (player.attack << 3);
					silenceUnit.makeStamp();
					StgEngine.addEnemyBulletGroup(new Effect(silenceUnit));

					break;
				case (68):
					Unit pointUnit = StgEngine.enemies.addByPoint((byte)8, Skins.loadSkin((byte) 2), (def1.velocity), def1.posX << 10, def1.posY << 10);
					pointUnit.hp = (pointUnit.hp << 2);

					break;
				case (92):
					StgEngine.enemies.addGivePower(Skins.loadSkin((byte) 3), def1.velocity);

					break;
				case (93):
					StgEngine.addEnemyBulletGroup(new RingEffect(30 + MathUtil.random(100), 25 + MathUtil.random(150), 4, 4));

					break;
			}
			// Past the last entry, or on a null entry, MAX_VALUE stops the script for the rest of
			// the stage.
			++iScriptIndex;
			try {
				nextEventTime = GameConstants.frame + StageLoader.entries[iScriptIndex].spawnTime;
			} catch (ArrayIndexOutOfBoundsException e) {
				nextEventTime = Integer.MAX_VALUE; // End of stage
			} catch (NullPointerException e) {
				nextEventTime = Integer.MAX_VALUE; // End of stage
			}
		}

	}

	/**
	 * Sets exited first so that later update and render calls return. It then nulls the StgEngine
	 * groups, so nothing may use them afterwards, and writes bombs and hp back into p before
	 * saving.
	 */
	public final void exitStage() {
		exited = true;

		GameConstants.audio.stop();
		StgEngine.unitPool.reset();
		StgEngine.enemies = null;
		StgEngine.enemyGroups = null;
		StgEngine.shotManager = null;
		StgEngine.enemyBulletGroups = null;
		StgEngine.drops = null;
		boss = null;
		imgCursor = null;

		victoryBanner = null;
		digits = null;
		costDigitFont = null;
		hudFrame = null;
		bombIcon = null;
		itemIcon = null;
		specialEffect = null;
		explosionEffect = null;

		Skins.clearSkins();
		StageLoader.unloadStage();

		p.bombs = bombCount;
		p.hp = player.hp;

		exited = true;

		// The item slot is cleared when there is no item, in mode 0, or when at least one use was
		// spent this stage.
		if (Progress.currentItem == null || itemUses < Progress.currentItem.uses || mode == 0) {
			p.itemSlot = 0;
		}

		if (mode == 0 && !lost) {
			MainMIDlet.newRMS();
			return;
		}
		MainMIDlet.writeRMS();
	}

	public final void render(Graphics g) {
		if (exited) {
			return;
		}

		switch (state) {
			case STATE_GAME:
				renderWorld(g);
				return;
			case STATE_LOADING:
				// Loading progress
				g.setColor(0x000000);
				// Clears a box four CJK characters wide above the bottom centre before printing
				// frame * 2 as a percentage.
				g.fillRect(120 - (TextMetrics.cjkCharWidth << 1), 320 - TextMetrics.fontHeight - 3, (TextMetrics.cjkCharWidth << 2), TextMetrics.fontHeight + 3);
				g.setColor(0xFFFFFF);
				g.drawString((GameConstants.frame << 1) + " %",
					120,
					320,
					Graphics.BOTTOM | Graphics.HCENTER);

				return;

			case STATE_CONFIRM_CONTINUE:
			case STATE_DIALOG_SKIP:
				g.setClip(0, 0, 240, 320);
				// The confirm state shows both labels; the skip state shows only the continue
				// text.
				Renderer.drawMessagePanel(g);

				if (state == STATE_CONFIRM_CONTINUE) {
					Renderer.drawBottomLeftText(g, TextConstants.endingLeftLabel);
					Renderer.drawBottomRightText(g, TextConstants.endingRightLabel);
					return;
				}
				Renderer.drawBottomLeftText(g, TextConstants.continueText);
				return;

			case STATE_INTRO:
				// Stage title, then start loading
				Renderer.fillScreen(g, 0);
				// Drawn once: state and frame change here, and the loading frames repaint only the
				// percentage box.
				g.drawImage(SpriteSheet.loadImage("/img/stageinfo" +
					stage + ".png"),
				120, 160, Graphics.HCENTER | Graphics.VCENTER);

				GameConstants.frame = 0;
				state = STATE_LOADING;

				return;

			default:
				//Clean
				g.setClip(0, 0, 240, 320);
				g.setColor(0x000000);
				g.fillRect(0, 0, 240, 320);
				return;
		}
	}

	/**
	 * Draw order sets layering: background, enemy bullets, enemies, boss, drops, hero shots,
	 * explosions, player, special effect, bombs, dialogs, then HUD.
	 */
	private void renderWorld(Graphics g) {
		//Background
		g.setClip(0, 0, 240, 320);
		g.drawImage(imgBackground[0], 0,
				GameConstants.speedsA[stage - 1],
				Graphics.TOP | Graphics.LEFT);
		// Layer 1 scrolls 1 px per frame and layer 2 scrolls 2 px, each drawn twice 240 px apart
		// to tile; at frame 100, layer 1 is at -100 and 140, and layer 2 at -200 and 40.
		g.drawImage(imgBackground[1],
				-GameConstants.frame % 240,
				GameConstants.speedsB[stage - 1],
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(imgBackground[1],
				240 - GameConstants.frame % 240,
				GameConstants.speedsB[stage - 1],
				Graphics.TOP | Graphics.LEFT);

		g.setClip(0, 0, 240, 320);
		g.drawImage(imgBackground[2],
				-(GameConstants.frame << 1) % 240,
				GameConstants.speedsC[stage - 1],
				Graphics.TOP | Graphics.LEFT);

		g.drawImage(imgBackground[2],
				240 - (GameConstants.frame << 1) % 240,
				GameConstants.speedsC[stage - 1],
				Graphics.TOP | Graphics.LEFT);

		for (int i = StgEngine.enemyBulletGroupCount; i > 0; ) {
			--i;
			UnitGroup bullets = null;
			if ((bullets = StgEngine.enemyBulletGroups[i]) != null) {
				bullets.paint(g);
			}
		}

		for (int i = StgEngine.enemyGroupCount; i > 0; ) {
			--i;
			UnitGroup enemies = null;
			if ((enemies = StgEngine.enemyGroups[i]) != null) {
				enemies.paint(g);
			}
		}

		if (StgEngine.boss.active && StgEngine.boss.sprite != null) {
			// Boss animation frame changes every 4 game frames, the player's every 2.
			StgEngine.boss.paintFrame(g, (GameConstants.frame >> 2) % 4);
		}

		StgEngine.drops.paint(g);

		StgEngine.hero.paint(g);

		explosionEffect.paint(g, 3);
		StgEngine.hero.hitEffect.paint(g, 3);

		if (player.active) {
			switch (player.state) {
			case 0:
				player.paintFrame(g, (GameConstants.frame >> 1) % 4);
				break;
			case 1://Invincible
				// States 1 and 2 draw only on even frames, which makes the player flash; state 3
				// is not drawn.
				if (GameConstants.frame % 2 == 0) {
					player.paintFrame(g, (GameConstants.frame >> 1) % 4);
				}
				break;
			case 2:
				if (GameConstants.frame % 2 == 0) {
					player.paintFrame(g, (GameConstants.frame >> 1) % 4);
				}
				break;
			}
		}

		if (specialEffect != null) {
			specialEffect.paint(g, 20);
		}

		g.setClip(0, 0, 240, 320);
		for (int i = 0; i < bombCount; i++) {
			// Bomb icons stack leftward from the bottom-right corner, 18 px apart.
			g.drawImage(bombIcon,
					240 - i * 18, 320, Graphics.BOTTOM | Graphics.RIGHT);
		}

		if (bConfirmInput) {
			// Continue dialog
			g.setClip(0, 0, 240, 320);
			g.setFont(GameConstants.smallFont);

			if (imgCursor == null) {
				imgCursor = SpriteSheet.loadImage("/img/157.png");
			}
			g.drawImage(imgCursor, 120, 90, 17);

			// Cost and countdown appear only when the player can pay; the give-up label always
			// appears. iWaitTime 180 shows 9.
			if (MainMIDlet.money >= counter) {
				Renderer.drawOutlinedText(g,
						(TextConstants.payLabel + counter + TextConstants.coinHint),
						120,
						202,
						Graphics.BOTTOM | Graphics.HCENTER);

				if (costDigitFont == null)
					costDigitFont = SpriteSheet.load("/img/304.png", 10, 12, 17);
				costDigitFont.draw(g,
						iWaitTime / 20,
						120,
					170,
					Graphics.HCENTER | Graphics.VCENTER
				);

				g.setClip(0, 0, 240, 320);
				Renderer.drawBottomLeftText(g, TextConstants.continueLabel);
			}
			Renderer.drawBottomRightText(g, TextConstants.giveUpLabel);
		} else if (iScriptTime > 1) {
			//Victory
			g.setClip(0, 0, 240, 320);
			g.setFont(GameConstants.smallFont);

			if (victoryBanner == null) {
				victoryBanner = SpriteSheet.loadImage("/img/146.png");
			}
			g.drawImage(victoryBanner, 120, 90, 17);

			// Follows the result phases: the running count in 1, the total or level-up in 2 and 3,
			// and the money line added in 4 and 5.
			switch (state1) {
			case 1:
				Renderer.drawShadowText(g,
						(TextConstants.expLabel),
						72,
						190,
						Graphics.TOP | Graphics.LEFT);

				Renderer.drawShadowText(g,
						String.valueOf(counter),
						172,
						190,
						Graphics.TOP | Graphics.RIGHT);

				break;
			case 2:
			case 3:
				Renderer.drawShadowText(g,
						(TextConstants.expLabel),
						72,
						190,
						Graphics.TOP | Graphics.LEFT);

				if (levelUp) {
					Renderer.drawShadowText(g,
						(TextConstants.levelUpLabel),
						182,
						190,
						Graphics.TOP | Graphics.RIGHT);
				} else {
					Renderer.drawShadowText(g,
							String.valueOf(iPointsEarn),
							172,
							190,
							Graphics.TOP | Graphics.RIGHT);
				}
				break;
			case 4:
			case 5:
				Renderer.drawShadowText(g,
						(TextConstants.expLabel),
						72,
						190,
						Graphics.TOP | Graphics.LEFT);
				Renderer.drawShadowText(g,
						(TextConstants.moneyLabel),
						72,
						210,
						Graphics.TOP | Graphics.LEFT);

				if (levelUp) {
					Renderer.drawShadowText(g,
							(TextConstants.levelUpLabel),
							182,
							190,
							Graphics.TOP | Graphics.RIGHT);
				} else {
					Renderer.drawShadowText(g,
							String.valueOf(iPointsEarn),
							172,
							190,
							Graphics.TOP | Graphics.RIGHT);
				}

				Renderer.drawShadowText(g,
					String.valueOf(iLifeUp),
					172,
					190 + 20,
					Graphics.TOP | Graphics.RIGHT);

				break;
			}
		}

		g.setClip(0, 0, 240, 320);

		if (player.hp > p.maxHp) {
			player.hp = p.maxHp;
		}

		// Life bar, the shown width follows the real one step by step
		int speed0 = 0;

		// Target width is 77 * hp / maxHp; for example, 30 of 120 gives 19. A shrinking bar shows
		// the lagging bgsize in light colour behind the real width, and a growing bar shows the
		// new width lighter with bgsize over it.
		speed0 = 77 * player.hp / p.maxHp;

		if (speed0 < 0) speed0 = 0;

		if (bgsize < speed0) {
			bgsize++;
		} else if (bgsize > speed0) {
			bgsize--;
		}

		if (speed0 <= bgsize) {
			g.setColor(0x61FFF2);
			g.fillRect(40, 17, bgsize, 8);
			g.setColor(0x1EA8FF);
			g.fillRect(40, 17, speed0, 8);
		} else {
			g.setColor(0x28FFED);
			g.fillRect(40, 17, speed0, 8);
			g.setColor(0x1EA8FF);
			g.fillRect(40, 17, bgsize, 8);
		}

		if (maxcharge > 0) {
			// Overlay width scales charge against maxcharge over the same 77 px.
			int chargewidth = 77 * charge / maxcharge;
			if (chargewidth > 0) {
				g.setColor(chargecolor);
				g.fillRect(40, 17, chargewidth, 8);
			}
		}

		g.drawImage(hudFrame, 4, 3, 20);
		g.drawImage(portrait, 14, 11, 20);
		g.drawImage(itemFrame, 220, 30, Graphics.HCENTER | Graphics.VCENTER);
		if (itemIcon != null) {
			g.drawImage(itemIcon, 220, 30, Graphics.HCENTER | Graphics.VCENTER);
		}

		g.setColor(0xF8D800);
		g.setFont(GameConstants.smallFont);
		if (itemUses > 1) {
			g.drawString(String.valueOf(itemUses), 231, 41, Graphics.BOTTOM | Graphics.RIGHT);
		}

		g.setColor(0x000000);

		StgEngine.drops.sprite.draw(g, 0,
				181, 8);

		int temp = 0;
		int print = coinCount;

		// Draws exactly 6 digits right to left from x 237, so 1234 shows as 001234 and higher
		// digits are dropped.
		for (int i = 0; i < 6; i++) {
			digits.draw(g, print % 10, 237 - (temp << 3), 5, Graphics.TOP | Graphics.RIGHT);
			temp = temp + 1;
			print = print / 10;
		}

		// Boss life bar
		if (StgEngine.boss.active) {
			if (StgEngine.boss.state == 0) {
				if (maxsize > 0) {
					// Fills upward from y 192 inside a 64 px frame; for example, 4300 of 8600 hp
					// gives 32. It is shown only while the boss is in state 0.
					int a = 64 * StgEngine.boss.hp / maxsize;
					if (a < 0) a = 0;

					g.setClip(0, 0, 240, 320);

					g.setColor(0xFF00000);
					g.fillRect(234, 192 - a,
						3, a);

					g.setColor(0x000000);
					g.drawRect(234, 128,
		 				3, 64);
				}
			}
		}
	}

	/**
	 * Activates StgEngine.boss with the stats computed at loading step 45; score is (8 * 2 << 1) +
	 * 20 = 52 for Progress.score 8 on stage 2. Outcodes outside 1 to 5 leave kind unchanged.
	 */
	private void spawnPlayer(int outcode) {
		StgEngine.boss.active = true;
		StgEngine.boss.x = GameConstants.bossStartX;
		StgEngine.boss.y = GameConstants.bossHomeY;
		StgEngine.boss.hp = Progress.bossHp;
		maxsize = StgEngine.boss.hp;
		StgEngine.boss.attack = Progress.bossAttack;
		StgEngine.boss.defense = Progress.defense;
		StgEngine.boss.score = (Progress.score * stage << 1) + 20;
		StgEngine.boss.state = 1;

		boss = Boss.create(outcode, StgEngine.boss, player);

		StgEngine.boss.sprite = Skins.loadSkin((byte)(15 + stage - 1));

		switch (outcode) {
			case (1):
				StgEngine.boss.kind = -65;
				return;
			case (2):
				StgEngine.boss.kind = -66;
				return;
			case (3):
				StgEngine.boss.kind = -67;
				return;
			case (4):
				StgEngine.boss.kind = -68;
				return;
			case (5):
				StgEngine.boss.kind = -69;
				break;
		}
	}

	/**
	 * Each unit takes damage only while in state 0 and hit by a unit not in state 3 or 4. flag1 is
	 * decided before unit2 is damaged, so a blow that kills unit2 still lets it strike back.
	 */
	private void collide(Unit unit1, Unit unit2) {
		boolean flag1 = false;

		if (unit1.state == 0 && unit2.state != 3 && unit2.state != 4) {
			flag1 = true;
		}

		if (unit2.state == 0 && unit1.state != 3 && unit1.state != 4) {
			applyDamage(unit2, unit1.attack - unit2.defense);
		}

		if (flag1) {
			applyDamage(unit1, unit2.attack - unit1.defense);
		}
	}

	/**
	 * Damage is at least 1, so attack 3 against defense 10 still removes 1 hp; state 3 is set only
	 * when hp falls below 0, so hp exactly 0 survives.
	 */
	private static void applyDamage(Unit unit, int point) {
		if (point < 1) {
			point = 1;
		}

		unit.hp -= point;

		if (unit.hp < 0) {
			unit.state = 3;
		}
	}

	/**
	 * Passes through applyDamage without defense, so each enemy in every group loses exactly the
	 * given amount, or 1 if it is below 1.
	 */
	private void damageAll(int damage) {
		int i = StgEngine.enemyGroupCount;
		while (i > 0) {
			i--;
			UnitGroup group = StgEngine.enemyGroups[i];
			int j = group.getCount();
			while (j > 0) {
				j--;
				applyDamage(group.units[j], damage);
			}
		}
	}

	public final void onEnter(GameCanvas canvas) {
		if (view != null) canvas.setKeyListener(view);
	}

	public final void onExit(GameCanvas canvas) {
		// Detaches input so key events stop reaching this screen while another is shown.
		canvas.setKeyListener(null);
	}

	// 按键处理用的访问方法
	static boolean isExited(StageScreen s) {
		return s.exited;
	}

	static byte getSpeedX(StageScreen s) {
		return s.shiftX;
	}

	static void setSpeedX(StageScreen s, byte speed) {
		s.shiftX = speed;
	}

	static byte getSpeedY(StageScreen s) {
		return s.shiftY;
	}

	static void setSpeedY(StageScreen s, byte speed) {
		s.shiftY = speed;
	}

	static boolean isPromptShown(StageScreen s) {
		return s.bConfirmInput;
	}

	static void setPromptShown(StageScreen s, boolean shown) {
		s.bConfirmInput = shown;
	}

	static byte getSpecialState(StageScreen s) {
		return s.iSelectIndex;
	}

	/**
	 * Starts the special attack for the given number of frames; updateGame counts it back to -1.
	 */
	static void setTokenCost(StageScreen s, byte frames) {
		s.iSelectIndex = frames;
	}

	static int getTokens(StageScreen s) {
		return s.bombCount;
	}

	/**
	 * Narrowed to a byte, the type of bombCount.
	 */
	static void setTokens(StageScreen s, int tokens) {
		s.bombCount = (byte) tokens;
	}

	static void addTokens(StageScreen s, int tokens) {
		s.bombCount += tokens;
	}

	static void useToken(StageScreen s) {
		s.bombCount--;
	}

	static int getItemUses(StageScreen s) {
		return s.itemUses;
	}

	/**
	 * Returns the count before decrementing; a value of 1 returns 1 and leaves 0.
	 */
	static int getItemUsesThenDecrement(StageScreen s) {
		return s.itemUses--;
	}

	static Unit getHero(StageScreen s) {
		return s.player;
	}

	static UnitData getPlayer(StageScreen s) {
		return s.p;
	}

	static short getComboMax(StageScreen s) {
		return s.maxcharge;
	}

	static void setComboMax(StageScreen s, short max) {
		s.maxcharge = max;
	}

	static int getComboStep(StageScreen s) {
		return s.chargecolor;
	}

	/**
	 * Sets both the overlay colour and the per-10-frame heal amount used in mode 0xE.
	 */
	static void setComboStep(StageScreen s, int step) {
		s.chargecolor = step;
	}

	static void setCharge(StageScreen s, short charge) {
		s.charge = charge;
	}

	static void setPowerMode(StageScreen s, byte mode) {
		s.iProgressPrint = mode;
	}

	/**
	 * Replaces the item icon; null hides it, since renderWorld skips a null icon.
	 */
	static void clearBadge(StageScreen s, Image badge) {
		s.itemIcon = badge;
	}

	/**
	 * While the continue prompt is up, this is the continue cost.
	 */
	static int getCounter(StageScreen s) {
		return s.counter;
	}

	/**
	 * Writes the lives count iConTime.
	 */
	static void setPhase(StageScreen s, byte lives) {
		s.iConTime = lives;
	}

	/**
	 * Writes the shared countdown iWaitTime.
	 */
	static void setScriptIndex(StageScreen s, int wait) {
		s.iWaitTime = wait;
	}

}
