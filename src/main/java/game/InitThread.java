/*
 * Background startup work: resets audio tracking, reads stored records, then flags the splash
 * screen loaded.
 */
package game;

final class InitThread extends Thread {
	public final void run() {
		GameConstants.audio.clearLastTrack(-1);
		MainMIDlet.readRMS();
		SplashScreen.markLoaded(true);
	}

	InitThread(SplashScreen screen) {
	}
}
