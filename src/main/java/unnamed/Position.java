/*
 * Holds a mutable x,y point whose static move methods shift one coordinate and return its new
 * value.
 */
package unnamed;

final class Position {
    private int x;
    private int y;

    public Position(Bomb owner, int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * For example, x=3 and dx=-5 returns -2.
     */
    static int moveX(Position pos, int dx) {
        return pos.x += dx;
    }

    static int moveY(Position pos, int dy) {
        return pos.y += dy;
    }

    static int getX(Position pos) {
        return pos.x;
    }

    static int getY(Position pos) {
        return pos.y;
    }
}
