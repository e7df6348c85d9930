/*
 * Stores five int counters that are reached only through static accessors. Each setter returns the
 * stored value. reduceTimerA and advanceTimerB return the counter after the change; e.g. timerA 10
 * reduced by 3 returns 7. Neither constructor keeps its owner or tag.
 */
package unnamed;

final class TimerBlock {
    private int timerA;
    private int timerB;
    private int timerC;
    private int timerD;
    private int timerE;

    private TimerBlock(EnemySimpleGroup owner) {
    }

    static int setTimerB(TimerBlock block, int value) {
        return block.timerB = value;
    }

    static int setTimerC(TimerBlock block, int value) {
        return block.timerC = value;
    }

    static int setTimerA(TimerBlock block, int value) {
        return block.timerA = value;
    }

    static int setTimerD(TimerBlock block, int value) {
        return block.timerD = value;
    }

    static int getTimerD(TimerBlock block) {
        return block.timerD;
    }

    static int getTimerC(TimerBlock block) {
        return block.timerC;
    }

    static int getTimerA(TimerBlock block) {
        return block.timerA;
    }

    static int getTimerB(TimerBlock block) {
        return block.timerB;
    }

    static int setTimerE(TimerBlock block, int value) {
        return block.timerE = value;
    }

    static int reduceTimerA(TimerBlock block, int amount) {
        return block.timerA -= amount;
    }

    static int advanceTimerB(TimerBlock block, int amount) {
        return block.timerB += amount;
    }

    static int getTimerE(TimerBlock block) {
        return block.timerE;
    }

    TimerBlock(EnemySimpleGroup owner, AccessTag tag) {
        this(owner);
    }
}
