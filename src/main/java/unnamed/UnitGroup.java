/*
 * Keeps a fixed-size array of Unit slots, with an occupancy count and an enabled flag, and leaves
 * removal, per-tick action and painting to subclasses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class UnitGroup {
    public UnitGroup(int i)
    {
        count = 0;
        enabled = true;
        units = new Unit[i];
        cursor = 0;
    }

    public abstract void removeUnit(int i);
    public abstract void act();
    public abstract void paint(Graphics g);

    public final boolean isIdle()
    {
        // A disabled group never reports idle, even when empty.
        return count <= 0 && enabled;
    }

    public final int getCount()
    {
        return count;
    }

    public final void clear()
    {
        for(int i = units.length; i > 0; )
        {
            i--;
            // removeUnit runs before the slot is nulled, so the subclass still sees the unit.
            if(units[i] != null)
                removeUnit(i);
            units[i] = null;
        }

        // Resets the count whatever removeUnit did to it.
        count = 0;
    }

    protected int count;
    public boolean enabled;
    protected int cursor;
    public final Unit units[];
}
