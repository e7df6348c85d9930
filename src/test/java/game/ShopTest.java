/*
 * Continues hero 0 with 350 gold and clears the shop-intro flag, so entering place 1 runs the
 * tutorial (sub-state 3). It buys the first entry for 100 and the weapon upgrade, the last entry,
 * for 200. It is then refused for lack of money and, with 100000 gold and a full inventory, for
 * lack of space. Selling from the sell list adds half the price paid.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The shop's first-visit tutorial, buying, the weapon upgrade, the refusals and selling at half price. */
public class ShopTest {
	@Test
	public void shop() throws Exception {
		toTitle(false);
		final GameMenuScreen shop = continueSave(0, 350);
		MainMIDlet.lockDifficult[0] &= ~MainMIDlet.TUTORIAL_SHOP_INTRO;
		goTo(1);
		press(SOFT_LEFT);
		waitFor("the shop tutorial", new Condition() {
			public boolean holds() {
				return shop.getState() == 24 && shop.getSubState() == 3;
			}
		}, 5000);
		// Presses until the sub-state leaves 3, at most ten times, so the test does not depend on
		// the tutorial's exact page count.
		for (int i = 0; i < 10 && shop.getSubState() == 3; i++) {
			press(SOFT_LEFT);
		}
		assertEquals("the tutorial leads to the buy list", 1, shop.getSubState());
		assertEquals(16, shop.getItemList().size());
		assertEquals(17, shop.getItemList().getItemId(15));

		press(SOFT_LEFT);
		assertEquals("购买了小型治疗药水", shop.getMessages()[0]);
		assertEquals(250, MainMIDlet.money);
		assertEquals(1, MainMIDlet.items.getItemId(0));
		closeMessage();

		for (int i = 0; i < 15; i++) {
			press(DOWN);
		}
		press(SOFT_LEFT);
		assertEquals(2, MainMIDlet.players[0].tier);
		assertEquals(50, MainMIDlet.money);
		assertEquals("the next upgrade replaces it", 18, shop.getItemList().getItemId(15));
		assertEquals(1, MainMIDlet.items.size());
		closeMessage();
		press(SOFT_LEFT);
		assertEquals("你没有足够的金钱。", shop.getMessages()[0]);
		closeMessage();

		MainMIDlet.money = 100000;
		// With the potion already held, fifteen more make 16 items, enough to draw the
		// full-inventory refusal.
		for (int i = 1; i < 16; i++) {
			MainMIDlet.items.add((byte) 2);
		}
		press(SOFT_LEFT);
		assertEquals("物品栏已经满了。", shop.getMessages()[0]);
		assertEquals(100000, MainMIDlet.money);
		closeMessage();

		press(SOFT_RIGHT);
		assertEquals(0, shop.getSubState());
		press(RIGHT);
		press(SOFT_LEFT);
		assertEquals(2, shop.getSubState());
		Thread.sleep(200);
		press(SOFT_LEFT);
		assertEquals("售出了小型治疗药水", shop.getMessages()[0]);
		// 100000 + 50, half of the 100 the potion cost.
		assertEquals(100050, MainMIDlet.money);
		assertEquals(15, MainMIDlet.items.size());
		closeMessage();
		press(SOFT_RIGHT);
		press(SOFT_RIGHT);
		waitState(shop, 22);
	}
}
