/*
 * Enters gate 6 once difficulty 2 is open, picks a difficulty and waits through the loading to
 * play. It then checks the stage's stats, quits to the main menu, and shows that gate 5 enters at
 * once at difficulty 0.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** A stage gate asks for the difficulty once a harder one is open, then the stage card, loading and play. */
public class StageEntryTest {
	@Test
	public void stageEntry() throws Exception {
		toTitle(false);
		final GameMenuScreen map = continueSave(0, 0);
		// Opening difficulty 2 makes the gate ask first. Three RIGHT presses leave the cursor at
		// 2, and LEFT moves it to 1, the difficulty asserted afterwards.
		MainMIDlet.lockDifficult[2] = 2;
		goTo(6);
		press(SOFT_LEFT);
		assertEquals("the difficulty choice", 3, map.getSubState());
		press(RIGHT);
		press(RIGHT);
		press(RIGHT);
		assertEquals(2, map.getCursor());
		press(LEFT);
		press(FIRE);
		final StageScreen stage = (StageScreen) waitScreen(StageScreen.class);
		assertEquals(2, StageScreen.mode);
		assertEquals(1, Progress.difficulty);
		waitFor("the loading", new Condition() {
			public boolean holds() {
				return stage.state == 2;
			}
		}, 5000);
		waitFor("the play", new Condition() {
			public boolean holds() {
				return stage.state == 1;
			}
		}, 20000);
		// Each expected stat is written as the formula it checks: for example, enemy HP is 2 × 15
		// + 10 = 40 and score is 4 << 1 = 8.
		assertEquals(2 * 15 + 10, Progress.enemyHp);
		assertEquals(2 * 30 + 35, Progress.heavyEnemyHp);
		assertEquals(2 * 6 - 3 + 1, Progress.enemyAttack);
		assertEquals(1000 + 2 * (2500 + 1300), Progress.bossHp);
		assertEquals(2 * 7 - 3 + 2, Progress.bossAttack);
		assertEquals(8 - 4 + 5, Progress.defense);
		assertEquals(4 << 1, Progress.score);
		assertNotNull(StageLoader.entries[0]);

		press(SOFT_RIGHT);
		waitScreen(MainMenuScreen.class);
		press(DOWN);
		press(FIRE);
		afterMessage(SOFT_LEFT);
		waitScreen(GameMenuScreen.class);
		goTo(5);
		press(SOFT_LEFT);
		assertTrue("no harder level open: straight in", screen() instanceof StageScreen);
		assertEquals(0, Progress.difficulty);
	}
}
