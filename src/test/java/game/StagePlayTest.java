/*
 * Plays stage 5, checking movement and the auto-fire toggle. It then runs the full stage script at
 * speed, with the hero kept alive, and records every enemy group class, enemy kind and enemy
 * bullet group class that appears. It then scripts a single heavy enemy to check its bullet burst
 * and the bomb. Last, it uses the attack potion until it runs out and spawns two pick-ups on the
 * hero.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import unnamed.BulletEvent;
import unnamed.Unit;
import unnamed.UnitGroup;
import zlib.ui.GameMIDlet;

/** The stage script spawns every kind it names; move, auto-fire, bomb, item, pick-ups. */
public class StagePlayTest {
	/**
	 * Adds up the live bullets over every enemy bullet group.
	 */
	private static int enemyBullets() {
		int n = 0;
		for (int i = StgEngine.enemyBulletGroupCount; --i >= 0;) {
			n += StgEngine.enemyBulletGroups[i].getCount();
		}
		return n;
	}

	@Test
	public void stagePlay() throws Exception {
		toTitle(false);
		continueSave(0, 0);
		// Item slot 8 is the attack potion used further down.
		MainMIDlet.players[0].itemSlot = 8;
		final StageScreen stage = enterStage(5);
		final Unit hero = StageScreen.getHero(stage);
		assertNotNull(((Object[]) get(stage, "imgBackground"))[2]);

		// move and auto-fire
		int x = hero.x;
		hold(RIGHT, 400);
		assertTrue(hero.x > x);
		assertTrue(StgEngine.hero.getCount() > 0);
		// Key code 53 is the 5 key; 57 and 55 below are the 9 and 7 keys.
		press(53);
		assertFalse("5 stops the auto-fire", StgEngine.hero.visible);
		final int shots = StgEngine.hero.getCount();
		waitFor("the shots to leave", new Condition() {
			public boolean holds() {
				return StgEngine.hero.getCount() < shots || shots == 0;
			}
		}, 3000);

		// the real stage 1 script, fast, with the hero kept alive and not firing
		GameMIDlet.canvas.frameDelay = 10;
		Set seen = new HashSet();
		// The loop runs until the script index reaches the last entry, then 20 more times;
		// `after--` is only evaluated once the index test fails, because `||` short-circuits. Each
		// pass refills the hero's HP and sets state 1.
		for (int after = 20; getInt(stage, "iScriptIndex") < StageLoader.entries.length - 1 || after-- > 0;) {
			hero.hp = 9999;
			hero.state = 1;
			for (int i = StgEngine.enemyGroupCount; --i >= 0;) {
				UnitGroup group = StgEngine.enemyGroups[i];
				seen.add(group.getClass().getSimpleName());
				for (int j = group.getCount(); --j >= 0;) {
					if (group == StgEngine.enemies && group.units[j] != null) {
						seen.add("kind" + group.units[j].kind);
					}
				}
			}
			for (int i = StgEngine.enemyBulletGroupCount; --i >= 0;) {
				seen.add(StgEngine.enemyBulletGroups[i].getClass().getSimpleName());
			}
			Thread.sleep(2);
		}
		GameMIDlet.canvas.frameDelay = 50;
		String[] expected = { "kind0", "kind1", "kind2", "kind3", "kind4", "kind5", "kind7", "kind8", "Bomb",
				"EnemyDynamiteGroup", "Effect", "RingEffect", "BulletGroup" };
		for (int i = 0; i < expected.length; i++) {
			assertTrue(expected[i] + " in " + seen, seen.contains(expected[i]));
		}
		hero.state = 0;

		// the bomb clears the enemy bullets and hits every enemy
		script(stage, new StageEntry[] { entry(1, 64, 230, 100, 1000) });
		waitFor("an enemy", new Condition() {
			public boolean holds() {
				return StgEngine.enemies.getCount() > 0;
			}
		}, 3000);
		Unit enemy = StgEngine.enemies.units[0];
		// Stopping the loop keeps the enemy bullet count still between the two reads around the
		// new BulletEvent.
		GameMIDlet.canvas.stopLoop();
		Thread.sleep(100);
		int bullets = enemyBullets();
		new BulletEvent(enemy);
		assertEquals("the heavy enemy's burst", bullets + 5, enemyBullets());
		GameMIDlet.canvas.startLoop();
		int hp = enemy.hp;
		int bombs = StageScreen.getTokens(stage);
		press(57);
		assertEquals(bombs - 1, StageScreen.getTokens(stage));
		assertTrue(StageScreen.getSpecialState(stage) >= 0);
		waitFor("the bomb", new Condition() {
			public boolean holds() {
				return StageScreen.getSpecialState(stage) < 0;
			}
		}, 5000);
		// Either lost HP or a state of 3 or more counts as a hit.
		assertTrue("the bomb hits the enemy", enemy.hp < hp || enemy.state >= 3);

		// the item: attack potion, three uses
		assertEquals(3, StageScreen.getItemUses(stage));
		int attack = hero.attack;
		// One use doubles attack and starts a 300-frame timer. The third use empties the slot, and
		// a fourth press leaves attack as it was.
		press(55);
		assertEquals(attack * 2, hero.attack);
		assertEquals(8, getInt(stage, "iProgressPrint"));
		assertEquals(300, StageScreen.getComboMax(stage));
		assertTrue("the potion runs for 300 frames", getInt(stage, "charge") > 280);
		press(55);
		press(55);
		assertEquals(0, StageScreen.getItemUses(stage));
		assertEquals("used up: the item slot is emptied", 0, StageScreen.getPlayer(stage).itemSlot);
		int attackNow = hero.attack;
		press(55);
		assertEquals("no uses left: nothing happens", attackNow, hero.attack);

		// pick-ups: a coin and a power item
		int coins = getInt(stage, "coinCount");
		int power = StgEngine.hero.getPowerGauge();
		// Kind 0 must add one coin, and kind 1 must raise the power gauge by at least 4096, within
		// 400 ms.
		StgEngine.drops.spawn((byte) 0, hero.x, hero.y);
		StgEngine.drops.spawn((byte) 1, hero.x, hero.y);
		Thread.sleep(400);
		assertEquals(coins + 1, getInt(stage, "coinCount"));
		assertTrue(StgEngine.hero.getPowerGauge() >= power + 4096);
	}
}
