/*
 * Clears stage 5 and follows the result tally, the money payout, the walk off and the unlock
 * messages on the map. It then clears stage 8 twice and checks that answering the ending story
 * leads into stage mode 5.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.UnitData;
import zlib.ui.GameMIDlet;

/** The result tally, the walk off, the unlocks on the map, and stage 4's ending that leads to stage 5. */
public class StageClearTest {
	@Test
	public void stageClear() throws Exception {
		toTitle(false);
		continueSave(0, 0);
		UnitData warrior = MainMIDlet.players[0];
		// The 90 experience set here, plus what the stage pays, must reach level 2.
		warrior.experience = 90;
		MainMIDlet.lockDifficult[2] = 1;
		MainMIDlet.lockDifficult[3] = 1;
		final StageScreen stage = enterStage(5);
		// A 10 ms frame delay shortens the waits for the tally.
		GameMIDlet.canvas.frameDelay = 10;
		defeatBoss(stage, 0);
		// A state1 of 1 with a running counter marks the experience count, and a state1 of 5 marks
		// the money step; the level up has already been applied by then.
		waitFor("the exp count", new Condition() {
			public boolean holds() throws Exception {
				return getInt(stage, "state1") == 1 && StageScreen.getCounter(stage) > 0;
			}
		}, 10000);
		final int exp = getInt(stage, "iPointsEarn");
		assertTrue(exp > 10);
		waitFor("the money", new Condition() {
			public boolean holds() throws Exception {
				return getInt(stage, "state1") == 5;
			}
		}, 10000);
		assertTrue("level up", (Boolean) get(stage, "levelUp"));
		assertEquals(2, warrior.level);
		int money = getInt(stage, "iLifeUp");
		assertTrue(money >= 133);
		waitFor("the walk off", new Condition() {
			public boolean holds() throws Exception {
				return getInt(stage, "iScriptTime") == 3;
			}
		}, 5000);
		// By script step 3 the earned money has been banked, and the hero's x still grows over 100
		// ms as it walks off.
		assertEquals(money, MainMIDlet.money);
		int x = StageScreen.getHero(stage).x;
		Thread.sleep(100);
		assertTrue(StageScreen.getHero(stage).x > x);

		final GameMenuScreen map = (GameMenuScreen) waitScreen(GameMenuScreen.class);
		waitFor("the unlock message", new Condition() {
			public boolean holds() {
				return map.getState() == 17 && Renderer.messageBox.mode == 1;
			}
		}, 5000);
		assertEquals("可以进入幽冥之路普通级了。", map.getMessages()[0]);
		// With difficulties 2 and 3 already open, this clear opens entry 1, while entry 4 stays 0.
		assertEquals(1, MainMIDlet.lockDifficult[1]);
		afterMessage(FIRE);
		waitFor("the heaven gate message", new Condition() {
			public boolean holds() {
				return Renderer.messageBox.mode == 1 && map.getMessages()[0] == TextConstants.canEnterHeavenMessage;
			}
		}, 5000);
		assertEquals(TextConstants.canEnterHeavenMessage, map.getMessages()[0]);
		assertEquals(0, MainMIDlet.lockDifficult[4]);
		backToMap();

		// Each pass beats stage 8's boss 3 and waits for the first story line. The first pass
		// answers SOFT_RIGHT and goes back to the map; the second answers SOFT_LEFT, which
		// continues into mode 5 at difficulty 2.
		for (int left = 0; left < 2; left++) {
			final StageScreen heaven = enterStage(8);
			final Object shown = get(Renderer.messageBox, "lines");
			defeatBoss(heaven, 3);
			waitFor("the ending", new Condition() {
				public boolean holds() throws Exception {
					// the state is set a moment before the story is shown
					return heaven.state == 11 && get(Renderer.messageBox, "lines") != shown;
				}
			}, 20000);
			assertTrue(TextConstants.storyLines[0].startsWith(((String[]) get(Renderer.messageBox, "lines"))[0]));
			afterMessage(left == 1 ? SOFT_LEFT : SOFT_RIGHT);
			if (left == 0) {
				backToMap();
			}
		}
		final StageScreen five = (StageScreen) waitScreen(StageScreen.class);
		assertEquals(5, StageScreen.mode);
		assertEquals(2, Progress.difficulty);
		waitFor("stage 5", new Condition() {
			public boolean holds() {
				return five.state == 1;
			}
		}, 20000);
	}
}
