/*
 * Checks game classes directly rather than through keys. host starts the emulated MIDlet once
 * before the tests, which read GameConstants.smallFont and load stage data.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MathUtil;
import unnamed.MessageBox;
import unnamed.UnitPool;
import unnamed.Unit;

/** The rules the game rests on: the text box, the unit pool, the stage scripts and the distance. */
public class RulesTest {
	@BeforeClass
	public static void host() throws Exception {
		start();
	}

	@Test
	public void messageBoxWrapsPagesAndCloses() throws Exception {
		MessageBox box = new MessageBox(50, 30, GameConstants.smallFont);
		assertTrue(box.isEmpty());
		assertTrue(box.isDone());
		// Twenty CJK characters cannot fit in 50 pixels, so wrapping by character must give more
		// than the two lines passed in.
		box.show(new String[] { "一二三四五六七八九十一二三四五六七八九十", "x" }, 1);
		String[] lines = (String[]) get(box, "lines");
		assertTrue("a CJK line wraps by character", lines.length > 2);
		for (int i = 0; i < lines.length; i++) {
			assertTrue(GameConstants.smallFont.stringWidth(lines[i]) <= 50);
		}
		assertEquals(lines.length * GameConstants.smallFont.getHeight(), box.getTextHeight());
		assertFalse(box.isConfirmed());
		int pages = 0;
		// A page takes two dismiss calls, one to finish typing and one to turn it, so pages counts
		// the page turns.
		while (!box.isConfirmed()) {
			box.dismiss(); // finish typing the page
			if (!box.isConfirmed()) {
				box.dismiss(); // next page
				pages++;
			}
		}
		assertTrue("more than one page", pages > 0);
		assertEquals(1, box.mode);
		box.dismiss();
		assertTrue(box.isDone());
		assertFalse("closing keeps the text", box.isEmpty());

		box.show(new String[] { "x" }, 2);
		assertFalse("a description stays open", box.isDone());
	}

	@Test
	public void poolNeverHandsOutAUnitTwice() throws Exception {
		// The capacity is 4, yet all five spawns below succeed, so the pool hands out units past
		// its size.
		UnitPool pool = new UnitPool(4);
		Unit a = pool.spawn(null, 1, 2, 3, 4, 5, 6);
		pool.spawn(null, 0, 0, 0, 0, 0, 0);
		assertEquals(2, pool.getUsedCount());
		// The third spawn argument lands in hp.
		assertEquals(3, a.hp);
		pool.recycle(a);
		assertEquals("a recycled unit is reset", null, a.behavior);
		assertEquals(1, pool.getUsedCount());
		pool.reset();
		Set given = new HashSet();
		for (int i = 0; i < 5; i++) {
			assertTrue("given once", given.add(pool.spawn(null, 0, 0, 0, 0, 0, 0)));
		}
		assertEquals("an empty pool still gives a unit", 5, pool.getUsedCount());
	}

	@Test
	public void eachStageScriptEndsWithItsBoss() throws Exception {
		for (int s = 1; s <= 5; s++) {
			StageLoader.loadStage(s);
			StageEntry last = StageLoader.entries[StageLoader.entries.length - 1];
			// Stage s ends with an entry of kind s - 1, so stage 1 ends with kind 0.
			assertEquals("stage " + s, s - 1, last.kind);
			for (int i = 0; i < StageLoader.entries.length; i++) {
				assertNotNull(StageLoader.entries[i]);
				assertTrue(StageLoader.entries[i].spawnTime >= 0);
			}
		}
	}

	@Test
	public void distanceAndAngles() {
		// 300000 and 400000 form a 3-4-5 triangle, giving 500000; sin(90) = 1024 makes 1024 stand
		// for one, and cos(540) = cos(180) = -1024.
		assertEquals(500000, MathUtil.distance(300000, 400000));
		assertEquals(0, MathUtil.distance(0, 0));
		assertEquals(1024, MathUtil.sin(90));
		assertEquals(-1024, MathUtil.sin(-90));
		assertEquals(-1024, MathUtil.cos(540));
		for (int i = 0; i < 100; i++) {
			int r = MathUtil.random(3);
			assertTrue(r >= 0 && r < 3);
		}
	}
}
