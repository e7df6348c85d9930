/*
 * Continues a save onto the world map and tests moving between places, using the tile code tables
 * to check where each press lands. It checks that the place description is shown in the message
 * box. It checks that UP from place 5 stays there until lockDifficult[4] is cleared. It then
 * checks the quit flow: the first SOFT_RIGHT opens sub-state 2, the second returns to 0, and
 * confirming with money at 999 saves. The save is proven by zeroing money and reading the record
 * store back.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Continue a save to the world map, move between the places, the heaven gate lock, quit to the title. */
public class ContinueAndWorldMapTest {
	@Test
	public void continueAndWorldMap() throws Exception {
		toTitle(false);
		final GameMenuScreen map = continueSave(0, 100);
		// Starting from place 0 means each press lands on a known table entry.
		GameMenuScreen.stageIndex = 0;
		press(UP);
		assertEquals(GameConstants.tileCodesA[0], GameMenuScreen.stageIndex);
		press(LEFT);
		assertEquals(GameConstants.tileCodesC[6], GameMenuScreen.stageIndex);
		waitFor("the description", new Condition() {
			public boolean holds() throws Exception {
				String[] lines = (String[]) get(Renderer.messageBox, "lines");
				return Renderer.messageBox.mode == 2 && lines[0].equals(TextConstants.locationDescriptions[5]);
			}
		}, 3000);
		press(UP);
		assertEquals("the heaven gate is locked", 5, GameMenuScreen.stageIndex);
		// Clearing this entry opens the gate, so the next UP reaches place 8.
		MainMIDlet.lockDifficult[4] = 0;
		press(UP);
		assertEquals(8, GameMenuScreen.stageIndex);
		press(DOWN);
		assertEquals(GameConstants.tileCodesB[8], GameMenuScreen.stageIndex);
		press(RIGHT);
		assertEquals(GameConstants.tileCodesD[5], GameMenuScreen.stageIndex);

		press(SOFT_RIGHT);
		assertEquals(2, map.getSubState());
		press(SOFT_RIGHT);
		assertEquals("no: stay on the map", 0, map.getSubState());
		MainMIDlet.money = 999;
		press(SOFT_RIGHT);
		afterMessage(SOFT_LEFT);
		waitScreen(SplashScreen.class);
		// Money is set to zero before the read, so the assertion passes only if 999 was saved.
		MainMIDlet.money = 0;
		MainMIDlet.readRMS();
		assertEquals("yes saves", 999, MainMIDlet.money);
	}
}
