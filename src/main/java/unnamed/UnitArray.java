/*
 * Extends UnitGroup with slot-addressed storage: units go into a chosen index, slots may be null,
 * and count tracks occupied slots. Each removed unit is handed back to the engine's unit pool. Bad
 * indexes are caught and logged rather than thrown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class UnitArray extends UnitGroup {
    public UnitArray(int custom) {
        super(custom);
    }

    public final synchronized void setUnit(Unit unit, int i) {
        try {
            // Replacing an occupied slot recycles the old unit first. Its removal lowers count and
            // the increment below restores it, so count stays unchanged.
            if (this.units[i] != null) {
                this.removeUnit(this.units[i]);
            }

            this.units[i] = unit;
            ++this.count;
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println(new StringBuffer().append("[add(int i)] : i=").append(i).append(" ArrayLength = ").append(this.units.length).toString());
            e.printStackTrace();
        }

    }

    /**
     * Finds the slot by identity, then recycles and clears the first match; a unit that is not
     * present leaves everything unchanged.
     */
    private synchronized void removeUnit(Unit unit) {
        int idx = this.units.length;

        while(idx > 0) {
            --idx;

            if (unit == this.units[idx]) {
                game.StgEngine.unitPool.recycle(unit);
                this.units[idx] = null;
                --this.count;
                break;
            }
        }
    }

    public final synchronized void removeUnit(int i) {
        try {
            // A null slot is only logged, and count is not changed.
            if (this.units[i] != null) {
                game.StgEngine.unitPool.recycle(this.units[i]);
                this.units[i] = null;
                --this.count;
            } else {
                System.out.println(new StringBuffer().append("[remove(int i)] : units[").append(i).append("] is null").toString());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println(new StringBuffer().append("[remove(int i)] : i=").append(i).append(" ArrayLength = ").append(this.units.length).toString());
            e.printStackTrace();
        }

    }

    public final void paint(Graphics g) {
        int i = this.units.length;

        // Paints from the highest index down and skips empty slots, so lower slots are drawn last
        // and end up on top.
        while(i > 0) {
            --i;
            Unit unit;
            if ((unit = this.units[i]) != null) {
                unit.paint(g);
            }
        }

    }
}
