/*
 * Runs three deaths on stage 5 from a save with 5000 gold. The first is paid for with the left
 * soft key and brings the hero back at full HP. The second is given up with the right soft key and
 * leaves the money as it was. The third comes with the money zeroed, gets a shorter countdown and
 * ignores the pay key. The private die helper forces each death by writing the hero's fields, then
 * waits for the prompt.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Unit;
import unnamed.UnitData;

/** With no continues left the continue dialog counts down; pay to go on, or give up to the map. */
public class DeathAndContinueTest {
	/**
	 * Waits for the hero to be active and the engine's hero to be paused, then zeroes state and HP
	 * and sets the player's HP to 1; every poll after that moves state 0 or 2 to 3 until the
	 * prompt shows.
	 */
	private static void die(final StageScreen stage) throws Exception {
		final Unit hero = StageScreen.getHero(stage);
		waitFor("the hero", new Condition() {
			public boolean holds() {
				return hero.active && StgEngine.hero.paused;
			}
		}, 10000);
		hero.state = 0;
		hero.hp = 0;
		StageScreen.getPlayer(stage).hp = 1;
		waitFor("the continue dialog", new Condition() {
			public boolean holds() {
				if (hero.state == 0 || hero.state == 2) {
					hero.state = 3;
				}
				return StageScreen.isPromptShown(stage);
			}
		}, 10000);
	}

	@Test
	public void deathAndContinue() throws Exception {
		toTitle(false);
		final GameMenuScreen map = continueSave(0, 5000);
		StageScreen stage = enterStage(5);
		UnitData warrior = StageScreen.getPlayer(stage);
		die(stage);
		// The price is maxHp times one plus level: maxHp 100 at level 1 costs 100 * 2 = 200.
		int price = warrior.maxHp * (1 + warrior.level);
		assertEquals(price, StageScreen.getCounter(stage));
		// With enough money to pay, the countdown starts above 80.
		assertTrue(getInt(stage, "iWaitTime") > 80);
		press(SOFT_LEFT);
		assertEquals(5000 - price, MainMIDlet.money);
		assertFalse(StageScreen.isPromptShown(stage));
		waitFor("the hero back", new Condition() {
			public boolean holds() throws Exception {
				return StageScreen.getHero((StageScreen) screen()).active;
			}
		}, 3000);
		assertEquals(warrior.maxHp, StageScreen.getHero(stage).hp);

		die(stage);
		press(SOFT_RIGHT);
		waitScreen(GameMenuScreen.class);
		assertEquals("giving up keeps the money", 5000 - price, MainMIDlet.money);

		// Zeroed once the map screen is back, so the next death finds nothing to pay with.
		MainMIDlet.money = 0;
		waitFor("the map", new Condition() {
			public boolean holds() throws Exception {
				return ((GameMenuScreen) screen()).getState() == 22;
			}
		}, 5000);
		stage = enterStage(5);
		die(stage);
		assertTrue("no money: a short countdown", getInt(stage, "iWaitTime") <= 80);
		press(SOFT_LEFT);
		assertTrue("no money: no continue", StageScreen.isPromptShown(stage));
		waitScreen(GameMenuScreen.class);
		assertTrue(StageScreen.isExited(stage));
	}
}
