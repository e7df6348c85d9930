/*
 * Stores two int values, horizontal and vertical, reached through static helpers that take the
 * instance as their first argument.
 */
package unnamed;

final class DualTimer {
    private int horizontal;
    private int vertical;

    public DualTimer(EnemySimpleGroup owner, int i, int j) {
        this.horizontal = i;
        this.vertical = j;
    }

    static int getVertical(DualTimer self) {
        return self.vertical;
    }

    static int getHorizontal(DualTimer self) {
        return self.horizontal;
    }

    static int setHorizontal(DualTimer self, int value) {
        self.horizontal = 500;
        return 500;
    }

    static int postDecrementVertical(DualTimer self) {
        // Returns the vertical value from before this call and leaves the field one lower.
        return self.vertical--;
    }
}
