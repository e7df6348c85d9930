/*
 * Stores a fixed x,y point and a byte counter, reached only through static accessors that take the
 * anchor as an argument.
 */
package unnamed;

final class Anchor {
    private byte counter;
    private int x;
    private int y;

    public Anchor(BulletPattern owner, int x, int y) {
        this.counter = 0;
        this.x = x;
        this.y = y;
    }

    static byte getCounter(Anchor anchor) {
        return anchor.counter;
    }

    static int getX(Anchor anchor) {
        return anchor.x;
    }

    static int getY(Anchor anchor) {
        return anchor.y;
    }

    /**
     * Returns the value before the increment; a counter of 127 wraps to -128.
     */
    static byte nextCounter(Anchor anchor) {
        return anchor.counter++;
    }
}
