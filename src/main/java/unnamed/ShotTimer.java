/*
 * Counts a lifetime down from 5; the fifth decrementLifetime call returns 0.
 */
package unnamed;

final class ShotTimer {
    private short lifetime;

    public ShotTimer(WarriorGroup group, int duration) {
        this.lifetime = 5;
    }

    static short decrementLifetime(ShotTimer timer) {
        return --timer.lifetime;
    }
}
