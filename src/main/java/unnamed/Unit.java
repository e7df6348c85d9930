/*
 * Pooled game object with a fixed-point position (value >> 10 gives pixels), combat stats, a
 * sprite, a kind, an untyped behavior object and bit flags; reset returns it to an inactive, blank
 * state. paint needs a sprite and advances the animation frame, wrapping at the sprite's frame
 * count.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Unit
{
	public Unit()
	{
		state = 0;
		reset();
	}

	public void paint(Graphics g)
	{
		sprite.draw(g, frame, x >> 10, y >> 10);
		frame++;
		frame %= sprite.getFrameCount();
	}

	public void paintFrame(Graphics g, int i)
	{
		sprite.draw(g, i, x >> 10, y >> 10);
	}

	public final void reset()
	{
		active = false;
		state = 0;
		sprite = null;
		kind = 0;
		frame = 0;
		behavior = null;
		flags = 0;
		timestamp = 0L;
	}

	public final boolean collidesWith(Unit u)
	{
		// Hit when the pixel distance on each axis is less than twice this unit's sprite origin,
		// using only this sprite; for example originX 8 hits when the x gap is under 16 px.
		return (Math.abs((u.x - x) >> 10) < sprite.originX + sprite.originX && Math
				.abs((u.y - y) >> 10) < sprite.originY + sprite.originY);
	}

	public final long makeStamp()
	{
		// Packs milliseconds shifted left by 15, the kind shifted left by 7, and
		// MathUtil.random(128) into the low bits, so units stamped in the same millisecond can
		// still differ.
		timestamp = System.currentTimeMillis() << 15 | kind << 7
				| MathUtil.random(128);
		return timestamp;
	}

	public final void addFlags(int j)
	{
		flags |= j;
	}

	public final void clearFlags(int j)
	{
		flags &= ~j;
	}

	public final boolean hasFlags(int j)
	{
		return (flags & j) != 0;
	}

	public byte state;
	public boolean active;
	public int x;
	public int y;
	public int hp;
	public int attack;
	public int defense;
	public int score;
	public SpriteEntry sprite ;
	private byte frame;
	public byte kind;
	public Object behavior; // behavior
	private int flags;
	public long timestamp;
}
