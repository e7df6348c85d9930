/*
 * Holds a fixed per-step offset and a countdown of steps, read through static accessors.
 */
package unnamed;

final class MoveData {
    private final int deltaX;
    private final int deltaY;
    private int remaining;

    public MoveData(EnemyDynamiteGroup owner, int deltaX, int deltaY, int remaining) {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.remaining = remaining;
    }

    static int getDeltaX(MoveData move) {
        return move.deltaX;
    }

    static int getDeltaY(MoveData move) {
        return move.deltaY;
    }

    // 남은 이동 횟수를 하나 줄여 돌려준다 (0 아래로 내려가면 터진다)
    static int getRemaining(MoveData move) {
        // Because of the predecrement, a count of 2 yields 1, then 0, then -1 on the third call.
        return --move.remaining;
    }
}
