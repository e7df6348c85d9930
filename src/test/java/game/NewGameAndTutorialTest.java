/*
 * Starts a new game with the hero at cursor 1 and enters the tutorial stage (mode 0), then checks
 * its set-up: time 99, five item uses, hero level 1. Dropping HP to a fifth of max brings up the
 * item tip and sets the use-item flag; key 55 then fills HP and spends one use. With HP forced to
 * 9999 on each poll, play runs until the bomb flag is set and a tip shows. From the pause menu,
 * going back to the map is refused, and quitting resets the save.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.Unit;

/** Choose the first hero, play the tutorial stage with its tips, quit it and the save starts afresh. */
public class NewGameAndTutorialTest {
	@Test
	public void newGameAndTutorial() throws Exception {
		toTitle(false);
		GameMenuScreen menu = chooseHero(1);
		assertEquals("the mage is chosen", 1, MainMIDlet.currentPlayerType);
		assertEquals(2, menu.getMenuIndex());
		press(SOFT_LEFT);
		final StageScreen stage = (StageScreen) waitScreen(StageScreen.class);
		assertEquals(0, StageScreen.mode);
		assertSame(GameMenuScreen.ITEMS[4], Progress.currentItem);
		waitFor("the tutorial stage", new Condition() {
			public boolean holds() {
				return stage.state == 1;
			}
		}, 20000);
		assertEquals(99, getInt(stage, "iConTime"));
		assertEquals(5, StageScreen.getItemUses(stage));
		assertEquals(1, MainMIDlet.players[1].level);

		final Unit hero = StageScreen.getHero(stage);
		waitFor("the hero", new Condition() {
			public boolean holds() {
				return hero.active;
			}
		}, 5000);
		// A fifth of max HP, e.g. 20 of 100, is what brings the stage to state 12 below.
		hero.hp = StageScreen.getPlayer(stage).maxHp / 5;
		waitFor("the item tip", new Condition() {
			public boolean holds() {
				return stage.state == 12;
			}
		}, 10000);
		assertTrue((MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEITEM) != 0);
		afterMessage(SOFT_LEFT);
		assertEquals(1, stage.state);
		press(55);
		assertEquals("the super heal potion fills the HP", StageScreen.getPlayer(stage).maxHp, hero.hp);
		assertEquals(4, StageScreen.getItemUses(stage));

		waitFor("the bomb tip", new Condition() {
			public boolean holds() {
				StageScreen.getHero(stage).hp = 9999;
				return (MainMIDlet.lockDifficult[0] & MainMIDlet.TUTORIAL_STAGE_USEBOMB) != 0 && stage.state == 12;
			}
		}, 60000);
		// Subtracts the hero's own count so that only the other pool units are weighed against 30.
		assertTrue(StgEngine.unitPool.getUsedCount() - StgEngine.hero.getCount() > 30);
		afterMessage(SOFT_LEFT);

		press(SOFT_RIGHT);
		MainMenuScreen pause = (MainMenuScreen) waitScreen(MainMenuScreen.class);
		press(DOWN);
		press(FIRE);
		assertEquals("back to the map is refused in the tutorial", 0, MainMenuScreen.getMode(pause));
		// Three steps below the refused item lies quit, which asks first (mode 2).
		press(DOWN);
		press(DOWN);
		press(DOWN);
		press(FIRE);
		assertEquals(2, MainMenuScreen.getMode(pause));
		afterMessage(SOFT_LEFT);
		waitScreen(SplashScreen.class);
		assertEquals("quitting the tutorial starts the save afresh", -1, MainMIDlet.currentPlayerType);
		assertEquals(0, MainMIDlet.players[1].level);
	}
}
