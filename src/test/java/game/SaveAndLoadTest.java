/*
 * Sets every saved field of hero 1, another hero's level, two items, the unlock bytes and the
 * money, then quits from the map with the right soft key and a confirmation. It opens the store
 * directly to check for one record of the expected size. After clearing state with newRMS, it
 * reads the save back and compares each field. With the store deleted, or with a seven-byte
 * record, readRMS must fall back to a new game with 200 gold.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.UnitData;

/** Quitting from the map writes the record store "newstg"; reading it back restores the same game. */
public class SaveAndLoadTest {
	@Test
	public void saveAndLoad() throws Exception {
		toTitle(false);
		continueSave(1, 777);
		UnitData mage = MainMIDlet.players[1];
		mage.experience = 321;
		mage.tier = 3;
		mage.unlocked = true;
		mage.powerGauge = 4096;
		mage.maxBombs = 5;
		mage.bombs = 2;
		mage.itemSlot = 7;
		mage.armorSlot = 30;
		mage.hp = 33;
		MainMIDlet.players[2].level = 4;
		MainMIDlet.items.add((byte) 12);
		MainMIDlet.items.add((byte) 44);
		MainMIDlet.lockDifficult[1] = 2;
		MainMIDlet.lockDifficult[4] = 0;
		MainMIDlet.money = 4321;

		press(SOFT_RIGHT);
		afterMessage(SOFT_LEFT);
		waitScreen(SplashScreen.class);

		RecordStore store = RecordStore.openRecordStore("newstg", false);
		assertEquals(1, store.getNumRecords());
		// 5 + 1 + 4 + 45 + 1 + 2 = 58 bytes: money takes 4 and each of the 3 heroes takes 15.
		assertEquals("5 unlock bytes, hero, money, 3 x 15 hero bytes, the item count and 2 items", 5 + 1 + 4 + 45 + 1 + 2,
				store.getRecordSize(1));
		store.closeRecordStore();

		MainMIDlet.newRMS();
		MainMIDlet.readRMS();
		assertEquals(1, MainMIDlet.currentPlayerType);
		assertEquals(4321, MainMIDlet.money);
		UnitData back = MainMIDlet.players[1];
		assertEquals(1, back.level);
		assertEquals(321, back.experience);
		assertEquals(3, back.tier);
		assertTrue(back.unlocked);
		assertEquals(4096, back.powerGauge);
		assertEquals(5, back.maxBombs);
		assertEquals(2, back.bombs);
		assertEquals(7, back.itemSlot);
		assertEquals(30, back.armorSlot);
		assertEquals(33, back.hp);
		assertEquals(4, MainMIDlet.players[2].level);
		assertEquals(2, MainMIDlet.items.size());
		assertEquals(44, MainMIDlet.items.getItemId(1));
		assertEquals(2, MainMIDlet.lockDifficult[1]);
		assertEquals(0, MainMIDlet.lockDifficult[4]);
		// The 0xFF that continueSave wrote survives the round trip.
		assertEquals((byte) 0xFF, MainMIDlet.lockDifficult[0]);

		RecordStore.deleteRecordStore("newstg");
		MainMIDlet.readRMS();
		assertEquals("no store: a new game", -1, MainMIDlet.currentPlayerType);
		assertEquals(200, MainMIDlet.money);

		store = RecordStore.openRecordStore("newstg", true);
		store.addRecord(new byte[] { 0, 0, 0, 0, 0, 1, 0 }, 0, 7);
		store.closeRecordStore();
		// Changed first, so 200 after the read shows that readRMS reset it.
		MainMIDlet.money = 4321;
		MainMIDlet.readRMS();
		assertEquals("a record cut short: a new game", -1, MainMIDlet.currentPlayerType);
		assertEquals(200, MainMIDlet.money);
	}
}
