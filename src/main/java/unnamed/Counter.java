/*
 * Holds one int counter that static helpers read and raise in place, returning the new total.
 */
package unnamed;

final class Counter {
    private int value;

    public Counter(ArcherUnit owner, int value) {
        this.value = value;
    }

    static int addBonus(Counter counter, int amount) {
        return counter.value += 1500;
    }

    static int getValue(Counter counter) {
        return counter.value;
    }
}
