/*
 * With sound on and track 0 playing, the right key turns sound off and selects 1, and FIRE leaves
 * with the music stopped. On return the selection is still 1, the left key turns sound on again,
 * and key 53 leaves with track 0 playing.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The options screen switches the sound and the music follows it. */
public class OptionsTest {
	@Test
	public void options() throws Exception {
		SplashScreen title = toTitle(true);
		waitFor("the title music", new Condition() {
			public boolean holds() {
				return GameConstants.audio.getCurrentTrack() == 0;
			}
		}, 5000);
		press(DOWN);
		press(SOFT_LEFT);
		Object options = waitScreen(OptionScreen.class);
		press(RIGHT);
		assertFalse(MainMIDlet.enableSound);
		assertEquals(1, getInt(options, "selectedIndex"));
		press(FIRE);
		assertSame(title, screen());
		assertEquals("the music stops", -1, GameConstants.audio.getCurrentTrack());

		press(SOFT_LEFT);
		options = waitScreen(OptionScreen.class);
		assertEquals(1, getInt(options, "selectedIndex"));
		press(LEFT);
		assertTrue(MainMIDlet.enableSound);
		press(53);
		assertSame(title, screen());
		assertEquals("the music starts again", 0, GameConstants.audio.getCurrentTrack());
	}
}
