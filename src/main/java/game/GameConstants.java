/*
 * Holds game-wide shared state and fixed lookup tables in static fields, all set up once by the
 * static initializer when the class is first used.
 */
package game;

import javax.microedition.lcdui.Font;
import unnamed.AudioManager;
import zlib.ui.TextMetrics;

public final class GameConstants {
	public static int frame;
	public static AudioManager audio;
	public static boolean paused;
	public static final Font smallFont;
	public static int stopLineX;
	public static int bossStartX;
	public static int bossHomeY;
	public static final byte[] tileCodesA;
	public static final byte[] tileCodesB;
	public static final byte[] tileCodesC;
	public static final byte[] tileCodesD;
	public static final short[] speedsA;
	public static final short[] speedsB;
	public static final short[] speedsC;
	private static short baseOffset;
	public static final short[] xOffsets;
	public static final short[] yOffsets;
	public static final short[] clampedX;
	public static final short[] clampedY;
	public static final short[] spawnPoints;

	static {
		int[] is = { 0, 1, 0, 1 };
		int[] is1 = { 0, 1, 1, 0 };
		audio = AudioManager.getInstance();
		paused = false;
		smallFont = Font.getFont(0, 0, 8);
		Font.getFont(0, 0, 0);
		Font.getFont(0, 0, 16);
		stopLineX = 204800;
		bossStartX = 256000;
		bossHomeY = 163840;
		tileCodesA = new byte[] { 6, 0, 6, 9, 0, 8, 7, 7, 8 };
		tileCodesB = new byte[] { 1, 1, 1, 9, 4, 4, 0, 6, 5 };
		tileCodesC = new byte[] { 4, 0, 6, 9, 5, 5, 5, 8, 8 };
		tileCodesD = new byte[] { 1, 2, 2, 9, 0, 6, 2, 7, 7 };
		speedsA = new short[] { 0, 0, 0, 21, 0 };
		speedsB = new short[] { 43, 114, 10, 189, 79 };
		speedsC = new short[] { 256, 238, 120, 0, 0 };
		// Four times the CJK character width plus 10; a width of 12 gives 58.
		baseOffset = (short) ((TextMetrics.cjkCharWidth << 2) + 10);
		xOffsets = new short[] { 139, 163, 215, 0, 123, 55, 150, 137, 62 };
		yOffsets = new short[] { 196, 212, 166, 0, 214, 178, 133, 89, 90 };
		// Both clamped tables are sized from yOffsets while the loop runs over xOffsets, so the
		// two offset tables must stay the same length (nine entries each).
		clampedX = new short[yOffsets.length];
		clampedY = new short[yOffsets.length];
		// Stores each entry's distance from 120 horizontally, clamped to [-6, 6], and from 109
		// vertically, clamped to [-18, 6]; entry 0 gives 120-139=-19 → -6 and 109-196=-87 → -18,
		// while entry 3 gives 6 and 6.
		for (int i = 0; i < xOffsets.length; i++) {
			int x;

			if ((x = 120 - xOffsets[i]) > 6) {
				x = 6;
			}

			if (x < -6) {
				x = -6;
			}

			clampedX[i] = (short) x;

			int y;

			if ((y = 109 - yOffsets[i]) > 6) {
				y = 6;
			}

			if (y < -18) {
				y = -18;
			}

			clampedY[i] = (short) y;
		}

		spawnPoints = new short[] { 80, 160 };
	}
}
