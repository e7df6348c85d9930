/*
 * Drives the spring at map spot 4 with party member 2, three times: with nothing missing, with 20
 * HP and 2 bombs missing but no money, and again after money is set to 100. Each time it checks
 * the sub-state, the quoted price, the message and the healed values.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.UnitData;

/** The spring restores HP and bombs for missing HP x 2 + missing bombs squared. */
public class SpringOfLifeTest {
	@Test
	public void springOfLife() throws Exception {
		toTitle(false);
		GameMenuScreen map = continueSave(2, 10);
		goTo(4);
		UnitData hero = MainMIDlet.players[2];
		press(SOFT_LEFT);
		assertEquals(0, map.getSubState());
		assertEquals("没有恢复的必要。", map.getMessages()[0]);
		afterMessage(SOFT_LEFT);

		// Being 20 HP and 2 bombs short gives a price of 20 × 2 + 2² = 44, so 100 money leaves 56.
		hero.hp = (short) (hero.maxHp - 20);
		hero.bombs = (byte) (hero.maxBombs - 2);
		press(SOFT_LEFT);
		assertEquals(1, map.getSubState());
		assertEquals(20 * 2 + 2 * 2, map.getCounter());
		afterMessage(SOFT_LEFT);
		assertEquals("没有足够的金钱。", map.getMessages()[0]);
		assertEquals(hero.maxHp - 20, hero.hp);
		afterMessage(SOFT_LEFT);
		assertEquals(0, map.getSubState());

		MainMIDlet.money = 100;
		press(SOFT_LEFT);
		afterMessage(SOFT_LEFT);
		assertEquals("已经恢复了。", map.getMessages()[0]);
		assertEquals(56, MainMIDlet.money);
		assertEquals(hero.maxHp, hero.hp);
		assertEquals(hero.maxBombs, hero.bombs);
	}
}
