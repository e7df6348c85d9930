/*
 * Drives a boss attack as a per-frame state machine. The boss first flies in to stopLineX. It then
 * spawns two barrier enemies that fire aimed shots in turn, while it fires rotating rings and
 * groups of aimed bullets on a 200-frame schedule. Below half hp it returns home through moveStep
 * and then loops crowd spawns and ChainFormation groups every 160 frames.
 */
package unnamed;

final class LaserBossAttack extends Boss
{
    private final int halfSize;
    
    private byte spawnCounter;
    
    private byte spawnType;

    /** 소환된 옹호벽(적) 유닛 저장소 */
    private Unit[] sideUnits = new Unit[2];

    /** 옹호벽(적) 유닛의 ID값 */
    private long  [] sideIds   = new long[2];
    
    /**
     * Rows, before the << 10 scaling, for the first barrier or crowd; the second one uses 320
     * minus the value.
     */
    private int leftX  = 60;
    private int rightX = 60;
    
    public LaserBossAttack(Unit owner, Unit target)
    {
        super(owner, target);

        setDuration(2000);
        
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
            
        case 1: // 장벽 소환 및 탄환 발사
            
            // 장벽(적) 소환
            switch (counter)
            {
            case 14:
                // Both barriers get hp times 3 + difficulty, and their stamps are kept to
                // recognise them later. There is no break, so this frame also fires the ring
                // below.
                sideUnits[0] = game.StgEngine.enemies.addByPoint((byte)1, game.Skins.loadSkin((byte)0), 3000, 245760, leftX << 10);
                sideUnits[0].hp *= 3 + game.Progress.difficulty;
                sideUnits[0].addFlags(1);
                sideIds[0]   = sideUnits[0].makeStamp();
                sideUnits[1] = game.StgEngine.enemies.addByPoint((byte)1, game.Skins.loadSkin((byte)0), 3000, 245760, 320-leftX << 10);
                sideUnits[1].hp *= 3 + game.Progress.difficulty;
                sideUnits[1].addFlags(1);
                sideIds[1]   = sideUnits[1].makeStamp();
            case 2:
            case 6:
            case 10:
            case 18:
                spawnCounter++;
                // Counters 2, 6, 10, 14 and 18 pick skins 9 to 13. spawnCounter is not reset here,
                // so each 12-shot ring is turned 15 further than the last.
                spawnType = (byte)(9 + ((counter - 2) >> 2));
                
                for (int i = 0 ; i < 12 ; i++)
                {
                    game.StgEngine.shotManager.addSprite(game.Skins.loadSkin(spawnType), 4500 + 1500 * game.Progress.difficulty, spawnCounter * 15 + i * 30, owner.x, owner.y);
                }
                break;
            case 140:
                // After choosing a new spot it falls through to fire the aimed groups; moveStep is
                // skipped this frame.
                moveTo(game.GameConstants.stopLineX - 2000 + MathUtil.random() % 20000, game.GameConstants.bossHomeY + MathUtil.random() % 25000);
            case 80:
            case 110:
                {
                    game.StgEngine.addEnemyBulletGroup(new AimedBulletGroup(owner, target, 10000, MathUtil.random(60) + 30));
                    game.StgEngine.addEnemyBulletGroup(new AimedBulletGroup(owner, target, 10000, MathUtil.random(60) - 30));
                    game.StgEngine.addEnemyBulletGroup(new AimedBulletGroup(owner, target, 10000, MathUtil.random(60) - 90));
                    break;
                }
            default:
                moveStep();
            }

            // 살아 있는 장벽 유닛마다 번갈아 탄환 발사
            for (int i = 0 ; i < 2 ; i++)
            {
                Unit unit;
                // A barrier fires only while its stamp still matches. With difficulty 1 the
                // divisor is 5, so unit 0 fires at counter 0, 5, 10 and unit 1 at 1, 6, 11.
                if (((unit = sideUnits[i]) != null)
                    && (unit.timestamp == sideIds[i])
                    && ((counter % (6 - game.Progress.difficulty)) == i)
                    )
                {
                    game.StgEngine.shotManager.addAimed((byte)0, 2500, target.x, target.y, unit.x, unit.y);
                }
            }
            
            counter = (counter + 1) % 200;
            if (owner.hp < halfSize)
            {
                phase = 2;
                counter = 0;
                moveTo(game.GameConstants.stopLineX, game.GameConstants.bossHomeY);
            }
            break;
            
        case 2:
            if (moveStep() == true)
            {
                phase = 3;
            }
            break;

        case 3: // 적 배치 및 탄환 그룹 발사
            
            // counter is 0 on entry, because it was set when phase 2 began and phase 2 leaves it
            // unchanged.
            if (counter == 40)
            {
                game.StgEngine.enemies.addCrowdThrow(game.Skins.loadSkin((byte)14), game.GameConstants.stopLineX, rightX<<10);
            } else if (counter == 120)
            {
                game.StgEngine.enemies.addCrowdThrow(game.Skins.loadSkin((byte)14), game.GameConstants.stopLineX, (320 - rightX)<<10);
            }
            
            // With the 160-frame cycle this fires at 0, 25, ... 150, then only 10 frames later at
            // 0.
            if (counter % 25 == 0)
            {
                game.StgEngine.addEnemyBulletGroup(new ChainFormation(owner, owner.x - 40000, target.y));
            }
            
            counter = (counter + 1) % 160;
            break;
        }
	}

}
