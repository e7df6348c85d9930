package unnamed;

/**
 * 유닛 저장소: 미리 만들어 둔 유닛들을 빌려주고 돌려받는다
 */
public final class UnitPool
{
    private final Unit[] pool;
    /** 빌려줄 수 있는 유닛들 (스택) */
    private final Unit[] free;
    private int freeCount;
    private int usedCount;

    public UnitPool(int size)
    {
        pool = new Unit[size];
        free = new Unit[size];
        for (int i = size; i > 0;)
        {
            pool[--i] = new Unit();
        }
        reset();
    }

    /**
     * 유닛을 하나 꺼내 설정한다 (저장소가 비면 새로 만든다)
     */
    public final synchronized Unit spawn(SpriteEntry sprite, int x, int y, int hp, int attack, int defense, int score)
    {
        // When no unit is free, a new one is made.
        Unit unit = (freeCount > 0) ? free[--freeCount] : new Unit();
        // Counts every spawn, including new units, so it can go above the pool size.
        usedCount++;
        unit.reset();
        unit.sprite = sprite;
        unit.x = x;
        unit.y = y;
        unit.hp = hp;
        unit.attack = attack;
        unit.defense = defense;
        unit.score = score;
        unit.active = true;
        unit.state = 0;
        return unit;
    }

    /** 유닛을 돌려받는다 */
    public final synchronized void recycle(Unit unit)
    {
        unit.reset();
        usedCount--;
        // A unit is only kept while the free stack has room, and any other unit is dropped.
        if (freeCount < free.length)
        {
            free[freeCount++] = unit;
        }
    }

    /** 모든 유닛을 돌려받은 것으로 한다 */
    public final synchronized void reset()
    {
        // Only the original pool units are restored. Units made later by spawn are not tracked.
        for (int i = pool.length; i > 0;)
        {
            pool[--i].reset();
            free[i] = pool[i];
        }
        freeCount = pool.length;
        usedCount = 0;
    }

    /** 사용 중인 유닛 수 */
    public final int getUsedCount()
    {
        return usedCount;
    }
}
