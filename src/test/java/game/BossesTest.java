/*
 * Drives each of the five bosses through stage 5 after continuing a save. For each index k, it
 * scripts one entry that spawns boss k, then waits for the boss to appear past the right edge,
 * move in and start firing. It checks the pattern class name and the max HP. It lowers HP to make
 * the phase advance, then sets HP to 1 so the boss is shot down. It checks that the enemy bullet
 * groups are cleared, then returns to the map. Inside every wait the hero's HP is refilled, so the
 * hero cannot die.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Unit;
import zlib.ui.GameMIDlet;

/** Each of the five bosses flies in, changes its attack by HP, and explodes clearing the screen. */
public class BossesTest {
	private static final String[] PATTERNS = { "LaserBossAttack", "ChargeAttack", "SpiralAttack", "RingAttack",
			"BossAttack" };

	/**
	 * Returns the carrier field of the first Effect among the enemy bullet groups, or null if
	 * there is none.
	 */
	private static Unit carrier() throws Exception {
		for (int i = 0; i < StgEngine.enemyBulletGroupCount; i++) {
			if (StgEngine.enemyBulletGroups[i] instanceof unnamed.Effect) {
				return (Unit) get(StgEngine.enemyBulletGroups[i], "carrier");
			}
		}
		return null;
	}

	@Test
	public void bosses() throws Exception {
		toTitle(false);
		continueSave(0, 0);
		for (int k = 0; k < 5; k++) {
			final StageScreen stage = enterStage(5);
			final int kind = k;
			GameMIDlet.canvas.frameDelay = 10;
			final Unit hero = StageScreen.getHero(stage);
			final Unit boss = StgEngine.boss;
			script(stage, new StageEntry[] { entry(1, k, 0, 0, 0) });
			waitFor("the boss", new Condition() {
				public boolean holds() {
					return boss.active;
				}
			}, 3000);
			// 240 << 10 is x 240 in the engine's fixed point.
			assertTrue("it starts off the right edge", boss.x > 240 << 10);
			assertEquals(Progress.bossHp, getInt(stage, "maxsize"));
			final Object pattern = get(stage, "boss");
			assertEquals(PATTERNS[k], pattern.getClass().getSimpleName());
			// Pattern 4 (BossAttack) keeps its step in a field named state instead of phase.
			final String phase = k == 4 ? "state" : "phase";
			waitFor("the boss to arrive", new Condition() {
				public boolean holds() throws Exception {
					hero.hp = 9999;
					return boss.state == 0 && getInt(pattern, phase) >= 1;
				}
			}, 5000);
			assertTrue(boss.x < 240 << 10);
			final int first = getInt(pattern, phase);
			Thread.sleep(300);
			// The count passes if there are more than one enemy bullet group or shot in total.
			assertTrue("it fires", StgEngine.enemyBulletGroupCount + StgEngine.shotManager.getCount() > 1);
			// Only RingAttack gets the carrier check. Boss HP is held at its maximum so the phase
			// cannot advance, and once counter passes 100 the boss is placed at y 60 << 10.
			if (k == 3) {
				waitFor("the carrier of frame 140", new Condition() {
					public boolean holds() throws Exception {
						hero.hp = 9999;
						boss.hp = getInt(stage, "maxsize");
						if (getInt(pattern, "counter") > 100) {
							boss.y = 60 << 10;
						}
						return carrier() != null;
					}
				}, 10000);
				// The carrier must start within 40 << 10 of the boss vertically.
				assertTrue("it starts at the boss", Math.abs(carrier().y - boss.y) < 40 << 10);
			}
			// With HP at two fifths of the maximum, the wait below expects the phase value to rise
			// above its first reading.
			boss.hp = getInt(stage, "maxsize") * 2 / 5;
			waitFor("the next attack of " + PATTERNS[k], new Condition() {
				public boolean holds() throws Exception {
					hero.hp = 9999;
					return getInt(pattern, phase) > first;
				}
			}, 10000);

			boss.hp = 1;
			waitFor("the boss to be shot down", new Condition() {
				public boolean holds() {
					hero.hp = 9999;
					// Keeping the hero level with the boss lines up the hero's shots on it.
					hero.y = boss.y;
					return boss.state == 3;
				}
			}, 10000);
			// This short pause lets the engine run past the shoot-down before the bullet groups
			// are counted.
			Thread.sleep(50);
			assertEquals("the explosion clears the enemy bullets", 0, StgEngine.enemyBulletGroupCount);
			waitFor("the explosion", new Condition() {
				public boolean holds() {
					return !boss.active;
				}
			}, 5000);
			assertEquals(2, getInt(stage, "iScriptTime"));
			backToMap();
		}
	}
}
