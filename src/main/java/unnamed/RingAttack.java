/*
 * Drives a boss attack as a per-frame state machine. After flying in, the boss loops 170 frames:
 * it picks new rows and fires three six-shot fans per move, sweeps vertically while spraying, and
 * sends a unit toward the target. Below half hp it waits, returns home, and then keeps three
 * stamped units circling it while firing every 40 frames.
 */
package unnamed;

final class RingAttack extends Boss
{
    private final int halfSize;
    
    /** =0~2 : 3방향 순환 */
    private byte ringIndex = 0;
    
    /**
     * Set at the third fan: -3000 when owner.y is above 100000, else 3000. Over 30 sweep frames
     * that is 90000.
     */
    private int sweepDelta;
    
    private byte countdown;
    
    /** 링으로 만들 유닛들의 저장소 */
    private Unit[] ringUnits = new Unit[3];
    
    /**
     * Stamps taken when each ring unit was made. A mismatch means the slot no longer holds that
     * unit, and it is left alone.
     */
    private long   [] ringIds   = new long[3];
    
    /** 링의 반경 */
    private byte radius;
    
    /** 발사할 탄환의 스킨 번호 */
    private byte bulletType = 11;

    public RingAttack(Unit owner, Unit target)
    {
        super(owner, target);
        
        setDuration(6000);
        
        halfSize = owner.hp >> 1;
    }
    
    /**
     * 공격 패턴을 한 단계 진행한다
     */
    public final void update()
	{
        switch (phase)
        {
        case 0: // 날아가기
            owner.x -= 1500;
            if (owner.x < game.GameConstants.stopLineX)
            {
                phase = 1;
                counter = 0;
                owner.state = 0;
            }
            break;
        case 1:
            if ((counter == 5) || (counter == 35) || (counter == 65))
            {
                // At counter 5, 35 and 65 the countdown restarts. ringIndex steps 1, 2, 0, so the
                // skins go 12, 13, 11.
                moveTo(owner.x, (28 + MathUtil.random(150)) << 10);
                countdown = 12;
                ringIndex = (byte)((ringIndex + 1) % 3);
                bulletType = (byte)(11 + ringIndex);
            } else
            {
                // While the target is not alive only moveStep runs; the countdown and all firing
                // wait.
                if (targetAlive() == false)
                {
                    moveStep();
                }
                else if (--countdown == 10)
                {
                    for (int i = 0 ; i < 6 ; i++)
                    {
                        game.StgEngine.shotManager.addSprite(game.Skins.loadSkin(bulletType), 4500 + 1500 * game.Progress.difficulty, 80 + i * 30, owner.x, owner.y);
                    }
                }
                else if (countdown == 6)
                {
                    for (int i = 0 ; i < 6 ; i++)
                    {
                        game.StgEngine.shotManager.addSprite(game.Skins.loadSkin(bulletType), 4500 + 1500 * game.Progress.difficulty, 90 + i * 30, owner.x, owner.y);
                    }
                }
                else if (countdown == 2)
                {
                    for (int i = 0 ; i < 6 ; i++)
                    {
                        game.StgEngine.shotManager.addSprite(game.Skins.loadSkin(bulletType), 4500 + 1500 * game.Progress.difficulty, 100 + i * 30, owner.x, owner.y);
                    }
                    if (owner.y > 100000)
                    {
                        sweepDelta = -3000;
                    }
                    else
                    {
                        sweepDelta = 3000;
                    }
                }
                else if(counter > 100 && counter <=130)
                {
                    if (counter % 3 == 0)
                    {
                        for (int i = 2 + game.Progress.difficulty ; i > 0 ; i--)
                        {
                            game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 1000 + MathUtil.random(3000), 120 + MathUtil.random(120), owner.x, owner.y);
                        } 
                    }
                    owner.y += sweepDelta;
                }
                else if (counter == 140)
                {
                    // The unit heads from the boss toward the target's position, with hp eight
                    // times target.attack.
                    Unit u1 = game.StgEngine.enemies.addSilenceMove(game.Skins.loadSkin((byte)14), 3000, owner.x, owner.y, target.x, target.y);
                    u1.addFlags(1);
                    u1.hp = target.attack<<3;
                    u1.makeStamp();
                    game.StgEngine.addEnemyBulletGroup(new Effect(u1));
                }
            }
            
            counter = (counter + 1) % 170;
            if (owner.hp < halfSize)
            {
                phase = 2;
                // Starting at 10, --counter first goes negative on the 11th frame; the && skips
                // moveStep until then.
                counter = 10;
                moveTo(game.GameConstants.stopLineX, game.GameConstants.bossHomeY);
            }
            break;
        case 2:
            if ((--counter < 0) && (moveStep() == true))
            {
                phase = 3;
                counter = 0;
            }
            break;

        case 3: // 세 유닛이 보스 주위를 회전하는 링 공격
            
            // Every 200 frames the ring is rebuilt: live old units are marked state 4, and radius
            // restarts at 0.
            if (counter == 0)
            {
                for (int i = 0 ; i < 3 ; i++)
                {
                    if ((ringUnits[i] != null) && ringUnits[i].timestamp == ringIds[i])
                    {
                        ringUnits[i].state = 4;
                    }
                    
                    Unit unit = game.StgEngine.enemies.addSilenceMove(game.Skins.loadSkin((byte)14), 3000, owner.x, owner.y, owner.x, owner.y);
                    unit.addFlags(1);
                    unit.hp = target.attack<<3;
                    unit.makeStamp();
                    game.StgEngine.addEnemyBulletGroup(new Effect(unit));
                    
                    ringUnits[i] = unit;
                    ringIds[i]   = unit.timestamp;
                }
                
                radius = 0;
            }
            
            if (radius < 50) radius++;
            
            for (int i = 0 ; i < 3 ; i++)
            {
                Unit unit;
                if (((unit = ringUnits[i]) != null) && (ringUnits[i].timestamp == ringIds[i]))
                {
                    // Angles are spaced 120 apart and advance 4 per frame, while radius grows by 1
                    // per frame up to 50.
                    unit.x = owner.x + MathUtil.cos((counter<<2) + i*120) * radius;
                    unit.y = owner.y + MathUtil.sin((counter<<2) + i*120) * radius;
                }
            }

            if ((counter % 40) == 0)
            {
                for (int i = 0 ; i < 8 ; i++)
                {
                    game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 4500 + 1500 * game.Progress.difficulty, 120 + i * 15, owner.x, owner.y);
                }
            }
            
            counter = (counter + 1) % 200;
            break;
        }
    }
}
