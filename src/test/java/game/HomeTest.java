/*
 * Continues a save with hero 0 and no gold, adds eight item ids, and walks the home (state 25)
 * from cursor 2. The first list holds the armour, the second the consumable, and the third the
 * rest, which are used one by one. The use helper presses the left soft key, checks the first
 * message and closes it. Each field checked after a use shows which item took effect.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.UnitData;

/** The home equips armour and consumables, opens money bags, uses upgrades and special items. */
public class HomeTest {
	private static void use(GameMenuScreen home, String message) throws Exception {
		press(SOFT_LEFT);
		assertEquals(message, home.getMessages()[0]);
		closeMessage();
	}

	@Test
	public void home() throws Exception {
		toTitle(false);
		final GameMenuScreen home = continueSave(0, 0);
		byte[] inventory = { 26, 1, 11, 17, 20, 41, 44, 38 };
		for (int i = 0; i < inventory.length; i++) {
			MainMIDlet.items.add(inventory[i]);
		}
		UnitData warrior = MainMIDlet.players[0];
		goTo(0);
		press(SOFT_LEFT);
		waitFor("the home", new Condition() {
			public boolean holds() {
				return home.getState() == 25 && home.getItemList() == null;
			}
		}, 5000);
		assertEquals(2, home.getCursor());
		// Gives the window's hero time to fire before its shot count is read.
		Thread.sleep(300);
		assertTrue("the hero fires in the window", StgEngine.hero.getCount() > 0);

		press(FIRE);
		waitFor("the armour list", new Condition() {
			public boolean holds() {
				return home.getItemList() != null;
			}
		}, 3000);
		assertEquals(1, home.getItemList().size());
		use(home, "装备了青铜铠甲。");
		assertEquals(26, warrior.armorSlot);
		press(SOFT_RIGHT);
		assertEquals(0, home.tick);

		press(DOWN);
		press(FIRE);
		Thread.sleep(200);
		assertEquals(1, home.getItemList().size());
		use(home, "装备了小型治疗药水。");
		assertEquals(1, warrior.itemSlot);
		press(SOFT_RIGHT);

		press(DOWN);
		press(FIRE);
		Thread.sleep(200);
		// Six entries: the eight ids minus the armour and the consumable equipped above.
		assertEquals(6, home.getItemList().size());
		press(SOFT_LEFT);
		assertTrue("the money bag holds 50 to 149 gold", MainMIDlet.money >= 50 && MainMIDlet.money < 150);
		closeMessage();
		use(home, "诺拉德的武器等级提升了。");
		assertEquals(2, warrior.tier);
		// This item stays in the list, so DOWN is needed to move past it.
		use(home, "当前角色无法使用这件物品。");
		press(DOWN);
		use(home, "诺拉德的隐藏力量觉醒了。");
		assertTrue(warrior.unlocked);
		use(home, "诺拉德的必杀数上限提升了。");
		assertEquals(4, warrior.maxBombs);
		use(home, "诺拉德的初始攻击力被提升到了二级。");
		assertEquals(4096, warrior.powerGauge);
		assertEquals("only the mage's staff is left", 1, MainMIDlet.items.size());
		assertEquals(20, MainMIDlet.items.getItemId(0));

		press(SOFT_RIGHT);
		press(SOFT_RIGHT);
		waitState(home, 22);
	}
}
