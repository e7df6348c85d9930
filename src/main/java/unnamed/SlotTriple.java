/*
 * Holds three ints that are set and read through static accessors. Each setter returns the value
 * just stored, and postIncrementSlotA returns slotA as it was before adding one. Neither
 * constructor stores its arguments.
 */
package unnamed;

final class SlotTriple {
    private int slotA;
    private int slotB;
    private int slotC;

    private SlotTriple(EnemySimpleGroup owner) {
    }

    static int setSlotA(SlotTriple slots, int value) {
        return slots.slotA = value;
    }

    static int setSlotB(SlotTriple slots, int value) {
        return slots.slotB = value;
    }

    static int setSlotC(SlotTriple slots, int value) {
        return slots.slotC = value;
    }

    static int getSlotB(SlotTriple slots) {
        return slots.slotB;
    }

    static int getSlotC(SlotTriple slots) {
        return slots.slotC;
    }

    static int getSlotA(SlotTriple slots) {
        return slots.slotA;
    }

    static int postIncrementSlotA(SlotTriple slots) {
        return slots.slotA++;
    }

    SlotTriple(EnemySimpleGroup owner, AccessTag tag) {
        this(owner);
    }
}
