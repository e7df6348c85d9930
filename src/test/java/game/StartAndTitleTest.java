/*
 * Starts the game, waits for a splash image and then the sound question, and steps its menu mode
 * through to the title. On the title it checks the cursor moves without a save, then opens the
 * options screen.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Splash images, the sound question, "press any key", then the title menu. */
public class StartAndTitleTest {
	@Test
	public void startAndTitle() throws Exception {
		start();
		waitFor("the splash", new Condition() {
			public boolean holds() throws Exception {
				return screen() instanceof SplashScreen && get(screen(), "splashImage") != null;
			}
		}, 30000);
		waitFor("the sound question", new Condition() {
			public boolean holds() throws Exception {
				return getInt(SplashScreen.class, "state") == 2;
			}
		}, 30000);
		assertEquals(0, SplashScreen.getMenuMode());
		// UP leaves the sound question at mode 0. SOFT_RIGHT moves to mode 1 with sound off, and
		// FIRE reaches the title at mode 2.
		press(UP);
		assertEquals("any other key asks again", 0, SplashScreen.getMenuMode());
		press(SOFT_RIGHT);
		assertEquals(1, SplashScreen.getMenuMode());
		assertFalse(MainMIDlet.enableSound);
		press(FIRE);
		assertEquals(2, SplashScreen.getMenuMode());

		SplashScreen title = (SplashScreen) screen();
		assertEquals("no save: the cursor starts on new game", 1, title.selectedItem);
		// Without a save the cursor starts at 1, and UP cannot move it above that.
		press(UP);
		assertEquals("continue is skipped without a save", 1, title.selectedItem);
		press(DOWN);
		assertEquals(2, title.selectedItem);
		press(SOFT_LEFT);
		waitScreen(OptionScreen.class);
	}
}
