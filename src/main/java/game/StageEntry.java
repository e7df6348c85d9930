/*
 * Mutable record of one stage script step: spawn time, kind, position and velocity, built by
 * StageLoader.
 */
package game;

final class StageEntry {
	public byte kind;
	public int spawnTime;
	public short posX;
	public short posY;
	public short velocity;

	public StageEntry(int spawnTime, byte kind, short posX, short posY,
			short velocity) {
		this.kind = kind;
		this.spawnTime = spawnTime;
		this.posX = posX;
		this.posY = posY;
		this.velocity = velocity;
	}
}
