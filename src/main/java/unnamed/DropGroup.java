/*
 * Spawns and moves up to 40 dropped items, either coins or power items. Each item starts with a
 * random velocity kept in a MoveParams behavior. Every frame the horizontal speed eases toward
 * -1500. Coins also lose vertical speed, while power items bounce between heights 30000 and
 * 300000. An item whose behavior is null instead flies to the hero at 12000 per frame. An item is
 * removed when its state is 4 or it leaves the bounds.
 */
package unnamed;

import game.StgEngine;

/**
 * 적이 떨어뜨린 금화(0)와 파워 아이템(1)
 */
public final class DropGroup extends GroupBase
{
    private static final byte COIN = -64;
    private static final byte POWER = -63;

    /** 화면 위 금화 아이콘 */
    public final SpriteEntry sprite;
    private final SpriteEntry coinSprite;
    private final SpriteEntry powerSprite;

    public DropGroup()
    {
        super(40);
        SpriteSheet coin = SpriteSheet.load("/img/101.png", 4, 12, 12);
        sprite = new SpriteEntry(coin, (short) 0, (short) 0, (short) 6, (short) 6);
        coinSprite = new SpriteEntry(coin, (short) -6, (short) -6, (short) 6, (short) 6);
        powerSprite = new SpriteEntry(SpriteSheet.load("/img/102.png", 4, 16, 16), (short) -8, (short) -8, (short) 8, (short) 8);
    }

    /**
     * 아이템을 떨어뜨린다
     *
     * @param type 0 금화, 1 파워 아이템
     */
    public final void spawn(byte type, int x, int y)
    {
        // Drops get 0 for hp, attack, defense and score.
        Unit unit = StgEngine.unitPool.spawn(type == 0 ? coinSprite : powerSprite, x, y, 0, 0, 0, 0);
        unit.kind = (type == 0) ? COIN : POWER;
        // The first dx is 1000..3999; random() % 3000 keeps the sign of the random value, so dy is
        // -2999..2999.
        unit.behavior = new MoveParams(this, type, 1000 + MathUtil.random(3000), MathUtil.random() % 3000);
        try
        {
            add(unit);
        }
        catch (IllegalAccessException e)
        {
            // When the group is full, the unit goes back to the pool and nothing is dropped.
            StgEngine.unitPool.recycle(unit);
        }
    }

    public final void update()
    {
        Unit target = StgEngine.hero.unit;
        for (int i = count; i > 0;)
        {
            Unit unit = units[--i];
            MoveParams move = (MoveParams) unit.behavior;

            // The bounds are x below -10000, y below -20000 or y above 340000; there is no limit
            // on the right.
            if (unit.state == 4 || unit.x < -10000 || unit.y < -20000 || unit.y > 340000)
            {
                removeUnit(i);
            }
            else if (move == null)
            {
                // 필살기에 맞으면 주인공에게 날아간다
                int dx = target.x - unit.x;
                int dy = target.y - unit.y;
                int d = MathUtil.distance(dx, dy);
                // Within 12000 of the hero the item snaps onto the hero instead of overshooting.
                if (d > 12000)
                {
                    unit.x += 12000 * dx / d;
                    unit.y += 12000 * dy / d;
                }
                else
                {
                    unit.x = target.x;
                    unit.y = target.y;
                }
            }
            else
            {
                unit.x += move.dx;
                unit.y += move.dy;
                // 튀어나온 뒤 천천히 왼쪽으로 흘러간다
                move.dx += (-1500 - move.dx) >> 4;
                if (move.kind == 0)
                {
                    // Coins lose one eighth of their vertical speed each frame, so they level off.
                    move.dy -= move.dy >> 3;
                }
                else if ((unit.y < 30000 && move.dy < 0) || (unit.y > 300000 && move.dy > 0))
                {
                    move.dy = -move.dy;
                }
            }
        }
    }
}
