/*
 * Runs one enemy shot that travels in a straight line until it leaves the top or bottom of the
 * field, then replaces it with a burst of sixteen smaller shots that arc back. The constructor
 * spawns the leading unit and attaches a ValuePair as its behavior, holding its per-frame x and y
 * steps. update() reads that pair in phase 0. After the burst it gives each new unit its own pair,
 * and in phase 1 the second value of that pair is pulled toward speed every frame.
 */
package unnamed;

public final class BossGroup extends GroupBase
{
    
    private static final SpriteEntry unitTypeA = game.Skins.loadSkin((byte)11);
    private static final SpriteEntry unitTypeB = game.Skins.loadSkin((byte)6);
    
    private byte phase;//    : 0 : 직진
    //                        1 : 방향 변경
    
    private int speed;
    
    public BossGroup(Unit origin, byte angleA, int targetY, int speed) {
        super(16);
        
        // Per-frame pull added to each burst unit's vertical step in phase 1. It is -2000 when
        // angleA is -1 and 2000 for any other value, so the burst always falls back toward the
        // side the leader was heading.
        this.speed = (angleA == -1) ? -2000 : 2000;
        
        Unit unit = game.StgEngine.unitPool.spawn(unitTypeA, origin.x, origin.y, 0, game.Progress.enemyAttack, 0, 0);
        ValuePair angleData = new ValuePair(this, null);
        unit.behavior = angleData;

        try {
            add(unit);
        } catch (IllegalAccessException ex) {
            System.out.println("[GroupEBBoss212.constructor]: UnitGroup Full.");
            ex.printStackTrace();
        }
        
        // The vertical step is 5000 per unit of angleA, so ChargeAttack's 1 and -1 move the leader
        // 5000 toward larger or smaller y each frame.
        ValuePair.setValueB(angleData, 5000 * angleA);
        ValuePair.setValueA(angleData, 5000 * (targetY - origin.x) / (320 * 1024 - origin.y));
        
        phase = 0;
    }
    
    public final void update()
    {
        Unit unit;
        int i;
        switch (phase) {
            case 0 :
            {
                // An empty slot 0, or a unit there with another sprite, means the leader is
                // treated as gone, so the group clears and stops.
                if (((unit = units[0]) == null) || (unit.sprite != unitTypeA)) {
                    clear();
                    return;
                }
                
                ValuePair angleData = (ValuePair)unit.behavior;

                unit.x += ValuePair.getValueA(angleData);
                unit.y += ValuePair.getValueB(angleData);
                
                // 화면 위/아래를 벗어나면 여러 개로 터진다
                if ((unit.y > 320 * 1024) || (unit.y < 0)) {
                    // Crossing 0 or 320 * 1024 ends phase 0 at the exit point. The leader is
                    // removed first, which frees its slot so that the 7 + 9 burst units exactly
                    // fill the group's 16 slots.
                    phase = 1;
                    final int baseX = unit.x;
                    final int baseY = unit.y;
                    removeUnit(0);

                    //// 여러개 발사
                    final int width = 15000;
                    final int unitCount = 16;
                    // 16 * 7 / 16 is 7. With width 15000 and a 2500 step, the x offsets from the
                    // exit point run -15000, -12500, ... 0.
                    final int mainCount = unitCount * 7 / 16;
                    
                    final int velocityX0 = 0;

                    for (i = 0; i < mainCount; i++) {
                        int x = baseX - (width) + i * 2500;
                        Unit b;
                        final ValuePair aData = new ValuePair(this, null);
                        try {
                            // For the last main unit the offset is 0, so the modulo throws
                            // ArithmeticException and the sideways step becomes 0.
                            ValuePair.setValueA(aData, MathUtil.random() % Math.abs(velocityX0 + x - baseX));
                        } catch (ArithmeticException e) {
                            ValuePair.setValueA(aData, 0);
                        }
                        // For speed 2000 and offset -15000: (25000 + 15000) >> 15 = 1, so the step
                        // is -16000 - 2000 plus random()%5000, a kick against speed.
                        ValuePair.setValueB(aData, (-this.speed << 3) + -this.speed * (25000 - x + baseX >> 15) + MathUtil.random()%5000);
                        
                        b = game.StgEngine.unitPool.spawn(unitTypeB, 
                                x,
                                baseY, 
                                0, game.Progress.enemyAttack, 0, 0);
                        b.behavior = aData;
                        try {
                            add(b);
                        } catch (IllegalAccessException ex) {
                            System.out.println("[GroupEBBoss212.act - 0~" + mainCount + "]: UnitGroup Full.");
                            ex.printStackTrace();
                        }
                    }
                    final int length2 = 9;
                    // Nine more units start at a random distance from the exit point and get half
                    // the base kick (-speed << 2).
                    for (i = mainCount; i < mainCount + length2; i++) {
                        int x = baseX - MathUtil.random() % 16000;
                        Unit b;
                        final ValuePair aData = new ValuePair(this, null);
                        try {
                            ValuePair.setValueA(aData, MathUtil.random() % Math.abs(velocityX0 + x - baseX));
                        } catch (ArithmeticException e) {
                            ValuePair.setValueA(aData, 0);
                        }
                        ValuePair.setValueB(aData, (-this.speed << 2) + -this.speed * (25000 - x + baseX >> 15) + MathUtil.random()%5000);
                        b = game.StgEngine.unitPool.spawn(unitTypeB, 
                                x,
                                baseY, 
                                0, game.Progress.enemyAttack, 0, 0);
                        b.behavior = aData;
                        try {
                            add(b);
                        } catch (IllegalAccessException ex) {
                            System.out.println("[GroupEBBoss212.act - " + mainCount + "~" + (mainCount+length2) + "]: UnitGroup Full.");
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
                
            case 1 :
                // The loop walks backward because removeUnit shifts later units forward, and every
                // unit shifted into slot i has already been handled this frame.
                for (i = count; i > 0;) {
                    if ((unit = units[--i]) == null) {
                        continue;
                    }
                    if ((unit.state == 3) ||
                            (unit.state == 4)) {
                        removeUnit(i);
                        continue;
                    }
                    
                    ValuePair angleData = (ValuePair)unit.behavior;
                    
                    try {
                    ValuePair.addToValueB(angleData, speed);
                    }
                    catch (NullPointerException e) {
                        System.out.println("mdmdmd");
                    }
                    
                    unit.x += ValuePair.getValueA(angleData);
                    unit.y += ValuePair.getValueB(angleData);
                    
                    // A unit is marked only once its step has the same sign as speed (it is coming
                    // back) and it is outside 0 to 320 * 1024. The state check then removes it on
                    // the next update.
                    if (ValuePair.getValueB(angleData) / speed > 0 && ((unit.y > 320 * 1024) || (unit.y < 0))) {
                        unit.state = 4;
                    }
                }
                break;
        }
        return;
    }
}
