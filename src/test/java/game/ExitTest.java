package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import zlib.ui.GameMIDlet;
import zlib.ui.SplashCanvas;

/** The last title item shows a black screen and destroys the MIDlet about a second later. */
public class ExitTest {
	@Test
	public void exit() throws Exception {
		SplashScreen title = toTitle(false);
		// Five DOWN presses from item 0 reach the last title item, index 5.
		for (int i = 0; i < 5; i++) {
			press(DOWN);
		}
		assertEquals(5, title.selectedItem);
		press(SOFT_LEFT);
		// Until it is destroyed, the MIDlet stays current behind the black splash canvas.
		assertTrue(GameMIDlet.display.getCurrent() instanceof SplashCanvas);
		assertSame(GameMIDlet.app, MIDletBridge.getCurrentMIDlet());
		waitFor("the MIDlet to be destroyed", new Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() != GameMIDlet.app;
			}
		}, 3000);
	}
}
