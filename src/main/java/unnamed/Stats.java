/*
 * Holds a mode, position and delay for a BulletGroup, read and written through static accessors
 * whose setters return the value just assigned. The package constructor takes an AccessTag only to
 * reach the private one, and neither argument is kept.
 */
package unnamed;

final class Stats
{

    private Stats(BulletGroup group)
    {
    }

    Stats(BulletGroup group, AccessTag tag)
    {
        this(group);
    }

    static int setPosition(Stats stats, int i)
    {
        return stats.position = i;
    }

    static int setDelay(Stats stats, int i)
    {
        return stats.delay = i;
    }

    static int getPosition(Stats stats)
    {
        return stats.position;
    }

    static int getDelay(Stats stats)
    {
        return stats.delay;
    }

    static byte setMode(Stats stats, byte byte0)
    {
        return stats.mode = byte0;
    }

    static byte getMode(Stats stats)
    {
        return stats.mode;
    }

    private byte mode;
    private int position;
    private int delay;
}
