package unnamed;

final class Counter2 {
    public Counter2(Missile owner)
    {
        counter = -10;
    }

    static int getValue(Counter2 ch)
    {
        return ch.counter;
    }

    static int postIncrementCounter(Counter2 ch)
    {
        return ch.counter++;
    }

    private int counter;
}
