/*
 * Drives a boss attack as a per-frame state machine. After flying in it fires three fans and moves
 * to phase 2. There, each 180-frame cycle spawns rain groups and repeatedly retargets the target's
 * row for short volleys. Below half hp it spends 31 frames returning home, then loops 45-frame
 * cycles of falling shots and RingEffects whose timing spreads out each cycle.
 */
package unnamed;

final class SpiralAttack extends Boss
{
    private final int halfSize;
    
    /**
     * Phase 4 frame for an extra RingEffect; it grows by 1 per cycle up to 15.
     */
    private byte spiralStep;
    
    /**
     * Another phase 4 RingEffect frame; it grows by 2 per cycle up to 30.
     */
    private byte spiralLimit;
    
    private byte shotTimer;
	
	public SpiralAttack(Unit owner, Unit target)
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
            
            switch (counter)
            {
            case 2:
            case 6:
            case 10:
                for (int i = 0 ; i < 6 ; i++)
                {
                    // Counters 2, 6 and 10 give fans of six with base angles 86, 94 and 102.
                    game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 4500 + 1500 * game.Progress.difficulty, 82 + (counter<<1) + i * 30, owner.x, owner.y);
                }
                break;
            case 11:
                // counter is incremented after the switch, so phase 2 starts at counter 1.
                phase = 2;
                counter = 0;
                break;
            }
            
            counter++;
            break;
            
        case 2:
            
            if (counter == 15 || counter == 105)
            {
                for (int i = 2 + game.Progress.difficulty ; i > 0 ; i--)
                {
                    game.StgEngine.addEnemyBulletGroup(new BossRainGroup(MathUtil.random(180000)));
                }
            }
            else
            {
                if (counter % 45 == 0)
                {
                    // Every 45 frames the boss heads for the target's row and starts a volley.
                    // shotTimer values 11 down to 0 give six single shots at 180 and six pairs at
                    // 140 and 220, placed 20000 below and above the boss.
                    moveTo(owner.x, target.y);
                    shotTimer = 12;
                } else if (targetAlive() == false)
                {
                    moveStep();
                } else if (shotTimer > 0)
                {
                    shotTimer--;
                    if ((shotTimer & 1) != 0)
                    {
                        game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 6500 + 1500 * game.Progress.difficulty, 180, owner.x, owner.y);
                    } else
                    {
                        game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 6500 + 1500 * game.Progress.difficulty, 140, owner.x, owner.y - 20000);
                        game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 6500 + 1500 * game.Progress.difficulty, 220, owner.x, owner.y + 20000);
                    }
                }
            }
            
            counter = (counter + 1) % 180;
            if (owner.hp < halfSize)
            {
                phase = 3;
                counter = 0;
                moveTo(game.GameConstants.stopLineX, game.GameConstants.bossHomeY);
            }
            break;
            
        case 3:
            
            moveStep();
            
            // The boss steps home for 31 frames before phase 4 starts.
            if (++counter > 30)
            {
                phase = 4;
                counter = 0;
                spiralStep = 0;
                spiralLimit = 0;
            }
            break;
            
        case 4:
            
            if (counter % (10 - game.Progress.difficulty) == 0)
            {
                // Every 10 - difficulty frames a skin-13 shot at angle 270 starts from a random x.
                game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)13), 1500, 270, MathUtil.random(160000), 1);
            }
            
            if (counter == 0)
            {
                game.StgEngine.addEnemyBulletGroup(new RingEffect(30+MathUtil.random(100), 25+MathUtil.random(150), 4, 4));
            }
            
            // In the first cycle spiralStep and spiralLimit are 0, so all three effects fire at
            // frame 0. In the second they fire at 0, 1 and 2.
            if (counter == spiralStep)
            {
                game.StgEngine.addEnemyBulletGroup(new RingEffect(30+MathUtil.random(100), 25+MathUtil.random(150), 4, 4));
            }
            
            if (counter == spiralLimit)
            {
                game.StgEngine.addEnemyBulletGroup(new RingEffect(30+MathUtil.random(100), 25+MathUtil.random(150), 4, 4));
            }
            
            if (++counter == 45)
            {
                counter = 0;
                if (spiralStep < 15) { spiralStep++; }
                if (spiralLimit < 30) { spiralLimit += 2; }
            }
            
            break;
        }
    }
}
