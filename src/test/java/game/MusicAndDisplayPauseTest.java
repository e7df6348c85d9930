/*
 * Starts with sound on and checks track 0 on the title and map, then enters place 6 and waits for
 * track 2 in play. Calling the canvas's private hideNotify must drop the loop, pause the music
 * with wasPlaying set and freeze the frame counter. Calling resume and then play(3) shows that a
 * new track replaces the resumed one. showNotify must clear wasPlaying and let the loop bring
 * track 2 back while frames advance.
 */
package game;

import static game.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.media.Player;

import org.junit.Test;

import zlib.ui.GameMIDlet;

/** The title and map play track 0, stage n plays track n; hiding the display pauses music and loop. */
public class MusicAndDisplayPauseTest {
	/**
	 * Looks up only methods declared on the canvas's own class, so an inherited method would not
	 * be found.
	 */
	private static void call(String name) throws Exception {
		Method m = GameMIDlet.canvas.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		m.invoke(GameMIDlet.canvas);
	}

	@Test
	public void musicAndDisplayPause() throws Exception {
		toTitle(true);
		Thread.sleep(300);
		assertEquals(0, GameConstants.audio.getCurrentTrack());
		continueSave(0, 0);
		waitFor("the map music", new Condition() {
			public boolean holds() {
				return GameConstants.audio.getCurrentTrack() == 0;
			}
		}, 5000);
		goTo(6);
		press(SOFT_LEFT);
		final StageScreen stage = (StageScreen) waitScreen(StageScreen.class);
		waitFor("the stage music", new Condition() {
			public boolean holds() {
				return stage.state == 1 && GameConstants.audio.getCurrentTrack() == 2;
			}
		}, 20000);

		call("hideNotify");
		assertNull("the game loop stops", get(GameMIDlet.canvas, "loop"));
		assertEquals("the music pauses", -1, GameConstants.audio.getCurrentTrack());
		assertTrue((Boolean) get(GameConstants.audio, "wasPlaying"));
		// Read before a 300 ms sleep; the same value afterwards shows no frame ran while hidden.
		int frame = GameConstants.frame;
		Thread.sleep(300);
		assertEquals(frame, GameConstants.frame);

		// showNotify's first step, with the loop still stopped: the resumed track counts as playing
		GameConstants.audio.resume();
		assertEquals(2, GameConstants.audio.getCurrentTrack());
		Player[] players = (Player[]) get(GameConstants.audio, "players");
		GameConstants.audio.play(3);
		assertEquals("another track starts at once", 3, GameConstants.audio.getCurrentTrack());
		assertEquals(Player.STARTED, players[3].getState());
		assertTrue("and the resumed one stops", players[2].getState() != Player.STARTED);

		call("showNotify");
		assertFalse("the music resumes", (Boolean) get(GameConstants.audio, "wasPlaying"));
		waitFor("the loop to run", new Condition() {
			public boolean holds() {
				return GameConstants.audio.getCurrentTrack() == 2;
			}
		}, 3000);
		assertTrue(GameConstants.frame > frame);
	}
}
