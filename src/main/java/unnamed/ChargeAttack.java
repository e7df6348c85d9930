/*
 * Drives one boss attack as a per-frame state machine over the inherited phase and counter. The
 * boss moves toward smaller x until it passes stopLineX. It then loops a 160-frame schedule of
 * sweeping shots, BossGroup bursts and EnemyDynamiteGroup launches. Once hp drops below half of
 * its starting value, it switches to a 128-frame loop of laser launches and mirrored sweeps.
 */
package unnamed;

final class ChargeAttack extends Boss
{
    private EnemyDynamiteGroup laserHead;
    
    private final int halfSize;
    
    private final byte burstInterval;
    
    private byte spacing;
    
    private int timer;
    
    public ChargeAttack(Unit owner, Unit target)
    {
        super(owner, target);
        
        // Half of the hp at creation; phase 1 ends once hp falls below it.
        halfSize = owner.hp >> 1;
        
        // Frames between laser launches: 8 - difficulty, e.g. 6 at difficulty 2.
        burstInterval = (byte)(8 - game.Progress.difficulty);
        
        // Angle step of each sweep: 24 - 3 * difficulty, e.g. 18 at difficulty 2.
        spacing = (byte)(24 - (game.Progress.difficulty * 3));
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
            case 0:
                // Starts a sweep: timer runs 59 down to 1, each frame giving one shot at angle
                // timer * spacing.
                timer = 60;
                break;
            case 65:
            case 105:
                {
                    BossGroup group = new BossGroup(owner, (byte)1, (30+MathUtil.random(50)) << 10, 5000);
                    game.StgEngine.addEnemyBulletGroup(group);
                    group = new BossGroup(owner, (byte)1, (80+MathUtil.random(50)) << 10, 5000);
                    game.StgEngine.addEnemyBulletGroup(group);
                }
                break;
            case 85:
            case 125:
                {
                    BossGroup group = new BossGroup(owner, (byte)-1, (30+MathUtil.random(50)) << 10, 5000);
                    game.StgEngine.addEnemyBulletGroup(group);
                    group = new BossGroup(owner, (byte)-1, (80+MathUtil.random(50)) << 10, 5000);
                    game.StgEngine.addEnemyBulletGroup(group);
                }
                break;
            case 130:
                // laserHead is made here, so the launch check below, which needs counter above
                // 130, finds it set in this phase.
                laserHead = new EnemyDynamiteGroup();
                game.StgEngine.addEnemyGroup(laserHead);
                break;
            }

            if (--timer > 0)
            {
                game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)11), 3000 + 1000 * game.Progress.difficulty, timer * spacing, owner.x, owner.y);
            }
            
            if (counter > 130 && counter % burstInterval == 0)
            {
                laserHead.launch(game.Skins.loadSkin((byte)2), 3000, owner.x, owner.y,
                        40000 + MathUtil.random(100000),
                        40000 + MathUtil.random(150000));
            }
            
            counter = (counter + 1) % 160;
            if (owner.hp < halfSize)
            {
                phase = 2;
                counter = 0;
            }
            break;
            
        case 2:

            // This also runs on phase 2's first frame, since counter was set to 0, so laserHead is
            // fresh before any launch.
            if (counter % 128 == 0)
            {
                counter = 0;
                timer = 0;
                laserHead = new EnemyDynamiteGroup();
                game.StgEngine.addEnemyGroup(laserHead);
            }
            
            if (counter % burstInterval == 2)
            {
                int x = 40 + MathUtil.random(240);
                laserHead.launch(game.Skins.loadSkin((byte)2), 3000, 245760, x << 10,
                        50000 + MathUtil.random(100000), x << 10);
            }
            
            timer++;
            // Since timer keeps rising, counter 0..64 sweeps at -timer * spacing and later frames
            // at the mirrored +timer * spacing.
            if (counter > 64)
            {
                game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)11), 3000 + 1000 * game.Progress.difficulty, timer * spacing, owner.x, owner.y);
            }
            else
            {
                game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)11), 3000 + 1000 * game.Progress.difficulty, -timer * spacing, owner.x, owner.y);
            }
            
            counter++;
            break;
        }
	}
}
