package game;

import java.lang.reflect.Field;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Unit;
import zlib.ui.GameMIDlet;

/** Starts game.MainMIDlet in MicroEmulator headless (one MIDlet per test JVM) and drives it with keys. */
final class GameHarness {
	/**
	 * Negative codes as the emulator's display passes them to keyPressed. Digit keys use their
	 * character codes, as 53 and 55 in the tests.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	interface Condition {
		boolean holds() throws Exception;
	}

	private GameHarness() {
	}

	/**
	 * Only the first call in a JVM launches the emulator; later calls find the canvas set and
	 * return.
	 */
	static void start() throws Exception {
		if (GameMIDlet.canvas == null) {
			// Headless.main runs on its own thread, so this one can go on to poll for the canvas
			// and the MIDlet access.
			new Thread(new Runnable() {
				public void run() {
					Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320",
							"--rms", "memory", "game.MainMIDlet" });
				}
			}).start();
			waitFor("the MIDlet", new Condition() {
				public boolean holds() {
					return GameMIDlet.canvas != null && MIDletBridge.getMIDletAccess() != null;
				}
			}, 30000);
		}
	}

	/**
	 * Polls every 20 ms and fails the test once the deadline has passed. The condition runs on
	 * every poll, so side effects in it repeat.
	 */
	static void waitFor(String what, Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				Assert.fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/**
	 * The 120 ms pauses let the game loop run between the down and up events and before the next
	 * key.
	 */
	static void press(int key) throws Exception {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		Thread.sleep(120);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		Thread.sleep(120);
	}

	/** Waits until the menu screen is in the given state. */
	static void waitState(final GameMenuScreen menu, final int state) throws Exception {
		waitFor("menu state " + state, new Condition() {
			public boolean holds() {
				return menu.getState() == state;
			}
		}, 5000);
	}

	/** Waits until the message box has shown all its text, then presses the key. */
	static void afterMessage(int key) throws Exception {
		waitFor("the message", new Condition() {
			public boolean holds() {
				return Renderer.messageBox.isConfirmed();
			}
		}, 5000);
		press(key);
	}

	/** Closes a message that waits for a key. */
	static void closeMessage() throws Exception {
		// At most 10 presses, and no failure if the message is still open after them.
		for (int i = 0; Renderer.messageBox.mode == 1 && i < 10; i++) {
			press(FIRE);
		}
	}

	/**
	 * Keeps the key down for the given time, e.g. to scroll.
	 */
	static void hold(int key, long millis) throws Exception {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		Thread.sleep(millis);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		Thread.sleep(120);
	}

	/**
	 * Walks up the superclasses for inherited fields; a Class owner reads a static field. Throws
	 * NoSuchFieldException when no class declares the name.
	 */
	static Object get(Object owner, String name) throws Exception {
		Class c = owner instanceof Class ? (Class) owner : owner.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner instanceof Class ? null : owner);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}

	/**
	 * Unlike get, looks only in the owner's own class.
	 */
	static void set(Object owner, String name, Object value) throws Exception {
		Class c = owner instanceof Class ? (Class) owner : owner.getClass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner instanceof Class ? null : owner, value);
	}

	static int getInt(Object owner, String name) throws Exception {
		return ((Number) get(owner, name)).intValue();
	}

	/** The screen the canvas shows now. */
	static Object screen() throws Exception {
		return get(GameMIDlet.canvas, "screen");
	}

	/** Waits until the canvas shows a screen of the given class and returns it. */
	static Object waitScreen(final Class type) throws Exception {
		waitFor(type.getName(), new Condition() {
			public boolean holds() throws Exception {
				return type.isInstance(screen());
			}
		}, 30000);
		return screen();
	}

	/** Starts the game and answers the sound question; returns on the title menu. */
	static SplashScreen toTitle(boolean sound) throws Exception {
		start();
		waitFor("the sound question", new Condition() {
			public boolean holds() throws Exception {
				return screen() instanceof SplashScreen && getInt(SplashScreen.class, "state") == 2;
			}
		}, 30000);
		press(sound ? SOFT_LEFT : SOFT_RIGHT);
		press(FIRE);
		waitFor("the title menu", new Condition() {
			public boolean holds() {
				return SplashScreen.getMenuMode() == 2;
			}
		}, 5000);
		return (SplashScreen) screen();
	}

	/** From the title, starts a new game with the hero under the cursor position (0 archer, 1 mage, 2 warrior). */
	static GameMenuScreen chooseHero(int cursor) throws Exception {
		SplashScreen title = (SplashScreen) screen();
		// Moves the cursor to title item 1, up while above it or down from 0.
		while (title.selectedItem > 1) {
			press(UP);
		}
		if (title.selectedItem == 0) {
			press(DOWN);
		}
		press(SOFT_LEFT);
		final GameMenuScreen menu = (GameMenuScreen) waitScreen(GameMenuScreen.class);
		waitState(menu, 20);
		for (int i = 0; i < cursor; i++) {
			press(RIGHT);
		}
		press(SOFT_LEFT);
		return menu;
	}

	/** Writes a save with the given hero owned, reads it back, and continues it from the title to the map. */
	static GameMenuScreen continueSave(int hero, int money) throws Exception {
		// Starts from a fresh save; experience 0 plus tryUpgrade leaves the hero at level 1, as
		// SaveAndLoadTest reads back.
		MainMIDlet.newRMS();
		MainMIDlet.currentPlayerType = (byte) hero;
		MainMIDlet.players[hero].experience = 0;
		MainMIDlet.players[hero].tryUpgrade();
		MainMIDlet.money = money;
		// All bits of byte 0 set, so no first-visit tip interrupts. ShopTest clears one bit to see
		// the shop tip.
		MainMIDlet.lockDifficult[0] = (byte) 0xFF;
		// Written and read back so the game runs from the record, as a real continue would.
		MainMIDlet.writeRMS();
		MainMIDlet.readRMS();
		SplashScreen title = (SplashScreen) screen();
		while (title.selectedItem > 0) {
			press(UP);
		}
		press(SOFT_LEFT);
		final GameMenuScreen menu = (GameMenuScreen) waitScreen(GameMenuScreen.class);
		waitState(menu, 22);
		return menu;
	}

	/** From the map, enters the stage gate at the place with the first difficulty and waits for the play. */
	static StageScreen enterStage(int place) throws Exception {
		goTo(place);
		press(SOFT_LEFT);
		// Places from 4 up index lockDifficult from 0, e.g. place 5 reads lockDifficult[1]. When
		// it is above 0 a difficulty choice appears, and the second key takes the first one.
		if (MainMIDlet.lockDifficult[place - 4] > 0) {
			press(SOFT_LEFT);
		}
		final StageScreen stage = (StageScreen) waitScreen(StageScreen.class);
		waitFor("the stage", new Condition() {
			public boolean holds() throws Exception {
				return stage.state == 1 && StgEngine.hero.paused;
			}
		}, 30000);
		return stage;
	}

	/** After a stage, closes the messages until the map takes keys again. */
	static GameMenuScreen backToMap() throws Exception {
		final GameMenuScreen map = (GameMenuScreen) waitScreen(GameMenuScreen.class);
		waitFor("the map", new Condition() {
			public boolean holds() throws Exception {
				// Closes each key-waiting message while the map is in state 17.
				if (map.getState() == 17 && Renderer.messageBox.mode == 1) {
					press(FIRE);
				}
				return map.getState() == 22;
			}
		}, 20000);
		return map;
	}

	/** Calls the stage's boss of the given script kind and shoots it down. */
	static void defeatBoss(StageScreen stage, int kind) throws Exception {
		// Each poll keeps the hero alive and level with the boss, and the boss at 1 HP while in
		// state 0, until the boss reaches state 3.
		final Unit hero = StageScreen.getHero(stage);
		final Unit boss = StgEngine.boss;
		script(stage, new StageEntry[] { entry(1, kind, 0, 0, 0) });
		waitFor("the boss to be shot down", new Condition() {
			public boolean holds() {
				hero.hp = 9999;
				hero.y = boss.y;
				if (boss.active && boss.state == 0) {
					boss.hp = 1;
				}
				return boss.active && boss.state == 3;
			}
		}, 20000);
	}

	/** Makes the stage script run the given entries from the next frame on. */
	static void script(StageScreen stage, StageEntry[] entries) throws Exception {
		// The first entry fires its spawnTime frames after the current frame.
		StageLoader.entries = entries;
		set(stage, "iScriptIndex", 0);
		set(stage, "nextEventTime", GameConstants.frame + entries[0].spawnTime);
	}

	static StageEntry entry(int delay, int kind, int x, int y, int speed) {
		return new StageEntry(delay, (byte) kind, (short) x, (short) y, (short) speed);
	}

	/** Moves the map cursor to a place along the real key tables. */
	static void goTo(int place) throws Exception {
		int[] keys = { UP, DOWN, LEFT, RIGHT };
		// At most 20 keys, then asserts the cursor arrived.
		for (int tries = 0; GameMenuScreen.stageIndex != place && tries < 20; tries++) {
			// breadth-first over the four tables for the next key
			press(keys[nextKey(GameMenuScreen.stageIndex, place)]);
		}
		Assert.assertEquals(place, GameMenuScreen.stageIndex);
	}

	/**
	 * Breadth-first search over places 0 to 9. Table k gives the neighbour for keys[k], and
	 * first[] keeps the key that left the start. Place 8 is entered only through the DOWN or RIGHT
	 * table while lockDifficult[4] is negative. Throws when the place cannot be reached.
	 */
	private static int nextKey(int from, int to) {
		byte[][] tables = { GameConstants.tileCodesA, GameConstants.tileCodesB, GameConstants.tileCodesC,
				GameConstants.tileCodesD };
		int[] first = new int[10];
		java.util.Arrays.fill(first, -1);
		java.util.LinkedList<Integer> queue = new java.util.LinkedList<Integer>();
		boolean[] seen = new boolean[10];
		seen[from] = true;
		queue.add(from);
		while (!queue.isEmpty()) {
			int at = queue.removeFirst();
			for (int k = 0; k < 4; k++) {
				int next = tables[k][at];
				if (next == 8 && MainMIDlet.lockDifficult[4] < 0 && k != 1 && k != 3 || seen[next]) {
					continue;
				}
				seen[next] = true;
				first[next] = at == from ? k : first[at];
				if (next == to) {
					return first[next];
				}
				queue.add(next);
			}
		}
		throw new AssertionError("no way from " + from + " to " + to);
	}
}
