/*
 * Continues a save that owns only hero 0 with 500 gold and opens the altar at map place 2 (state
 * 23). It steps through a refused purchase, then a paid one after the money is raised to 1500,
 * then a free choice of an owned hero.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The altar chooses an owned hero or sells a new one for owned squared x 1000 gold. */
public class HeroAltarTest {
	@Test
	public void heroAltar() throws Exception {
		toTitle(false);
		final GameMenuScreen menu = continueSave(0, 500);
		goTo(2);
		press(SOFT_LEFT);
		waitState(menu, 23);
		press(SOFT_LEFT);
		assertEquals("the archer is not owned: a price", 1, menu.getMenuIndex());
		// One hero owned: 1 squared times 1000.
		assertEquals(1000, menu.getCounter());
		press(SOFT_LEFT);
		assertEquals("没有足够的金钱。", menu.getMessages()[0]);
		assertEquals(0, menu.getMenuIndex());
		assertEquals(0, MainMIDlet.currentPlayerType);

		// Raised while the refusal message shows, so the retry pays 1000 and leaves 500.
		MainMIDlet.money = 1500;
		afterMessage(SOFT_LEFT);
		assertEquals(1, menu.getMenuIndex());
		press(SOFT_LEFT);
		assertEquals(500, MainMIDlet.money);
		assertEquals(2, MainMIDlet.currentPlayerType);
		press(SOFT_LEFT);
		waitState(menu, 22);
		assertEquals("the new hero is owned", 1, MainMIDlet.players[2].level);

		press(SOFT_LEFT);
		waitState(menu, 23);
		press(RIGHT);
		press(RIGHT);
		press(SOFT_LEFT);
		assertEquals("an owned hero is chosen at once", 2, menu.getMenuIndex());
		assertEquals(0, MainMIDlet.currentPlayerType);
		press(SOFT_LEFT);
		waitState(menu, 22);
		press(SOFT_LEFT);
		waitState(menu, 23);
		press(RIGHT);
		press(SOFT_LEFT);
		// Two heroes owned: 2 squared times 1000 = 4000.
		assertEquals("two heroes owned: 4000 gold", 4000, menu.getCounter());
	}
}
