/*
 * Counter that starts at -10 and is read and post-incremented through static accessors; the
 * Missile argument is not kept.
 */
package unnamed;

final class FlightTime {
    public FlightTime(Missile owner)
    {
        counter = -10;
    }

    static int getValue(FlightTime ch)
    {
        return ch.counter;
    }

    static int postIncrementCounter(FlightTime ch)
    {
        return ch.counter++;
    }

    private int counter;
}
