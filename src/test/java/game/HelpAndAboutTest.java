/*
 * Opens help two items below the title cursor and about one further, then reads the MessageBox
 * lines and the scroll fields by reflection. Every wrapped line must be at most 210 pixels wide,
 * and holding up and down must keep the offset inside its range. Only the right soft key returns,
 * and it returns to the same title object.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.MessageBox;

/** Help and about show their wrapped lines, scroll within the text, and go back. */
public class HelpAndAboutTest {
	@Test
	public void helpAndAbout() throws Exception {
		SplashScreen title = toTitle(false);
		press(DOWN);
		press(DOWN);
		press(SOFT_LEFT);
		Object help = waitScreen(HelpScreen.class);
		MessageBox text = (MessageBox) get(help, "currentText");
		assertEquals(TextConstants.helpLines[0], ((String[]) get(text, "lines"))[0]);
		String[] lines = (String[]) get(text, "lines");
		assertTrue(lines.length >= TextConstants.helpLines.length);
		for (int i = 0; i < lines.length; i++) {
			assertTrue("each line fits the view, whatever fonts the machine has", GameConstants.smallFont.stringWidth(lines[i]) <= 210);
		}
		// A text 400 pixels tall gives 270 - 400 = -130; a text shorter than 270 gives 0, so it
		// cannot scroll.
		assertEquals(Math.min(0, 270 - text.getTextHeight()), getInt(help, "minScrollOffset"));
		hold(UP, 600);
		hold(DOWN, 600);
		int offset = getInt(help, "scrollOffset");
		assertTrue(offset <= 0 && offset >= getInt(help, "minScrollOffset"));
		press(SOFT_RIGHT);
		assertSame(title, screen());

		press(DOWN);
		press(SOFT_LEFT);
		help = waitScreen(HelpScreen.class);
		text = (MessageBox) get(help, "currentText");
		assertEquals(TextConstants.creditLines[0], ((String[]) get(text, "lines"))[0]);
		press(FIRE);
		assertSame("only the right soft key goes back", help, screen());
		press(SOFT_RIGHT);
		assertSame(title, screen());
	}
}
