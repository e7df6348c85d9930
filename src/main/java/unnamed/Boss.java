package unnamed;

/**
 * 보스 공격 패턴의 기반 클래스
 */
public abstract class Boss
{
    /** 보스 유닛 */
    protected final Unit owner;

    /** 공격 대상(주인공) 유닛 */
    protected final Unit target;

    /** 패턴 진행 단계 */
    protected byte phase;

    /** 단계 안의 프레임 카운터 */
    protected int counter;

    /** 이동 속도 (프레임당, 고정 소수점) */
    private int moveSpeed = 1000;

    private int stepX;
    private int stepY;
    private int destX;
    private int destY;

    /** 남은 이동 횟수 */
    private int moveCount;

    /**
     * 보스 번호에 맞는 공격 패턴을 만든다
     *
     * @param n      보스 번호 1~5
     * @param owner  보스 유닛
     * @param target 주인공 유닛
     */
    public static Boss create(int n, Unit owner, Unit target)
    {
        switch (n)
        {
        case 1:
            return new LaserBossAttack(owner, target);
        case 2:
            return new ChargeAttack(owner, target);
        case 3:
            return new SpiralAttack(owner, target);
        case 4:
            return new RingAttack(owner, target);
        case 5:
            return new BossAttack(owner, target);
        default:
            return null;
        }
    }

    public Boss(Unit owner, Unit target)
    {
        this.owner = owner;
        this.target = target;
        this.phase = 0;
        this.counter = 0;
    }

    /** 공격 패턴을 한 단계 진행한다 */
    public abstract void update();

    /** 이동 속도를 정한다 */
    protected final void setDuration(int speed)
    {
        moveSpeed = speed;
    }

    /**
     * (x, y)까지 직선 이동을 준비한다
     */
    protected final void moveTo(int x, int y)
    {
        int dX = x - owner.x;
        int dY = y - owner.y;
        int distance = MathUtil.distance(dX, dY);

        destX = x;
        destY = y;
        moveCount = distance / moveSpeed;
        if (moveCount > 0)
        {
            stepX = moveSpeed * dX / distance;
            stepY = moveSpeed * dY / distance;
        }
        else
        {
            // 한 걸음도 안 되는 거리는 바로 옮긴다
            owner.x = x;
            owner.y = y;
        }
    }

    /**
     * 한 걸음 이동한다
     *
     * @return 도착했으면(이동할 것이 없으면) true
     */
    protected final boolean moveStep()
    {
        if (moveCount <= 0)
        {
            return true;
        }

        owner.x += stepX;
        owner.y += stepY;
        if (--moveCount == 0)
        {
            owner.x = destX;
            owner.y = destY;
            return true;
        }
        return false;
    }

    /** 진행 중인 이동이 없으면 true */
    protected final boolean targetAlive()
    {
        return moveCount <= 0;
    }
}
