/*
 * Holds two ints behind static accessors. Setters and addToValueB return the resulting value; e.g.
 * valueB 5 plus 3 returns 8. Neither constructor stores anything.
 */
package unnamed;

final class ValuePair {
    private int valueA;
    private int valueB;

    private ValuePair(BossGroup owner) {
    }

    static int setValueB(ValuePair pair, int value) {
        return pair.valueB = value;
    }

    static int setValueA(ValuePair pair, int value) {
        return pair.valueA = value;
    }

    static int getValueA(ValuePair pair) {
        return pair.valueA;
    }

    static int getValueB(ValuePair pair) {
        return pair.valueB;
    }

    static int addToValueB(ValuePair pair, int amount) {
        return pair.valueB += amount;
    }

    ValuePair(BossGroup owner, AccessTag tag) {
        this(owner);
    }
}
