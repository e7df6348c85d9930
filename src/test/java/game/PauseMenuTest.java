/*
 * Enters stage 5 with hero 1 and opens the pause menu, which must hold the frame counter still.
 * FIRE on the first item returns the same stage object, and the third and fourth items open
 * options and help, each coming back to the same menu. The fifth item asks (mode 2) and the right
 * soft key declines; the second asks (mode 1) and confirming exits the stage to the map.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The pause menu resumes, opens options and help, and goes back to the map or the title after asking. */
public class PauseMenuTest {
	@Test
	public void pauseMenu() throws Exception {
		toTitle(false);
		continueSave(1, 0);
		StageScreen stage = enterStage(5);
		press(SOFT_RIGHT);
		MainMenuScreen pause = (MainMenuScreen) waitScreen(MainMenuScreen.class);
		int frame = GameConstants.frame;
		Thread.sleep(300);
		assertEquals("the stage stands still", frame, GameConstants.frame);
		press(FIRE);
		assertSame(stage, screen());

		press(SOFT_RIGHT);
		pause = (MainMenuScreen) waitScreen(MainMenuScreen.class);
		press(DOWN);
		press(DOWN);
		press(FIRE);
		waitScreen(OptionScreen.class);
		press(SOFT_RIGHT);
		assertSame(pause, screen());
		press(DOWN);
		press(FIRE);
		waitScreen(HelpScreen.class);
		press(SOFT_RIGHT);
		assertSame(pause, screen());
		press(DOWN);
		press(FIRE);
		assertEquals(2, MainMenuScreen.getMode(pause));
		press(SOFT_RIGHT);
		assertEquals("no keeps the menu", 0, MainMenuScreen.getMode(pause));
		press(UP);
		press(UP);
		press(UP);
		press(FIRE);
		assertEquals(1, MainMenuScreen.getMode(pause));
		afterMessage(SOFT_LEFT);
		GameMenuScreen map = (GameMenuScreen) waitScreen(GameMenuScreen.class);
		assertTrue(StageScreen.isExited(stage));
	}
}
