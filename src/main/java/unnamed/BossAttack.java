/*
 * Runs a boss's attack script as a state machine, advanced once per update. The boss slides in
 * until it passes a stop line, then cycles a fixed bullet pattern. Each time its hp falls below
 * the next quarter of its starting hp, it pauses and moves to the next pattern. step counts frames
 * within a state and wraps at each pattern's cycle length. Shots go through a BulletPattern
 * registered with the engine, or as sprites, missiles, ring effects and sweeping units added to
 * shared engine lists.
 */
package unnamed;

final class BossAttack extends Boss {
    private BulletPattern pattern;
    private int sweepSpan = 5000;
    private byte colorIndex = 5;
    private final int phase2Y;
    private final int phase3Y;
    private final int phase4Y;
    private byte spacing;
    /** 보스 유닛 */
    private final Unit unit;
    /** 패턴 진행 단계 */
    private byte state;
    /** 단계 안의 프레임 카운터 */
    private int step;

    public BossAttack(Unit source, Unit owner) {
        super(source, owner);
        this.unit = source;
        // Thresholds come from hp at construction and are checked in states 1, 3 and 5; e.g. hp
        // 4000 gives 3000, 2000 and 1000.
        this.phase2Y = source.hp * 3 / 4;
        this.phase3Y = (source.hp << 1) / 4;
        this.phase4Y = source.hp / 4;
        // Angle step for the final pattern, which shrinks as difficulty rises; e.g. difficulty 2
        // gives 24 - 6 = 18.
        this.spacing = (byte)(24 - game.Progress.difficulty * 3);
    }

    public final void update() {
        switch(this.state) {
            case 0:
                // Entry phase: the boss moves left 1000 per update, and the pattern object is
                // created and registered only once the stop line is crossed.
                this.unit.x -= 1000;
                if (this.unit.x < game.GameConstants.stopLineX) {
                    this.state = 1;
                    this.step = 0;
                    this.unit.state = 0;
                    this.pattern = new BulletPattern(this.unit);

                    game.StgEngine.addEnemyBulletGroup(this.pattern);
                }
                break;
            case 1:
                byte skinId;
                int angle;
                // Over a 100-frame cycle, frames 0 to 8 fan nine shots from angle 90 to 170 and
                // frames 40 to 48 fan back from 270 to 190. Frame 70 fires a ring of 15 slower
                // shots 24 apart, covering 360.
                if (this.step < 9) {
                    skinId = (byte)(4 + MathUtil.random(5));
                    angle = 90 + this.step * 10;
                    this.pattern.fire(skinId, 3000, angle, this.unit.x, this.unit.y);
                } else if (this.step >= 40 && this.step < 49) {
                    skinId = (byte)(4 + MathUtil.random(5));
                    angle = 270 - (this.step - 40) * 10;
                    this.pattern.fire(skinId, 3000, angle, this.unit.x, this.unit.y);
                } else if (this.step == 70) {
                    for(int i = 0; i < 15; ++i) {
                        this.pattern.fire((byte)(9 + MathUtil.random(5)), 2000, i * 24, this.unit.x, this.unit.y);
                    }
                }
                this.step = (this.step + 1) % 100;
                // Crossing the first threshold enables the pattern and starts a pause of 41
                // updates, since step must exceed 40 before state 3 begins.
                if (this.unit.hp < this.phase2Y) {
                    this.step = 0;
                    this.state = 2;
                    this.pattern.enabled = true;
                }
                break;
            case 2:
                if (++this.step > 40) {
                    this.step = 0;
                    this.state = 3;
                }
                break;
            case 3:
                // Fires one missile in a random direction every 10 frames of a 120-frame cycle, so
                // 12 per cycle.
                if (this.step % 10 == 0) {
                    game.StgEngine.addEnemyBulletGroup(new Missile(5000, MathUtil.random(360), this.unit.x, this.unit.y));
                }
                this.step = (this.step + 1) % 120;
                if (this.unit.hp < this.phase3Y) {
                    this.step = 0;
                    this.state = 4;
                }
                break;
            case 4:
                if (++this.step > 40) {
                    this.step = 0;
                    this.state = 5;
                }
                break;
            case 5:
                // At the start of each 90-frame cycle four units with hp 999999 cross the field.
                // Each path's y is either sweepSpan or 327680 minus it, giving two mirrored pairs.
                if (this.step == 0) {
                    spawnSweep(1, this.sweepSpan, 210000, this.sweepSpan);
                    spawnSweep(245759, 327680 - this.sweepSpan, -10, 327680 - this.sweepSpan);
                    spawnSweep(1, 327680 - this.sweepSpan, 210000, 327680 - this.sweepSpan);
                    spawnSweep(245759, this.sweepSpan, -10, this.sweepSpan);
                }

                // Every 30 frames colorIndex steps 6, 7, 8, 5 and so on, and 12 shots fire 30
                // apart. The whole ring is rotated by colorIndex times 15.
                if (this.step % 30 == 0) {
                    ++this.colorIndex;
                    if (this.colorIndex > 8) {
                        this.colorIndex = 5;
                    }

                    for(int i = 0; i < 12; ++i) {
                        game.StgEngine.shotManager.addSprite(game.Skins.loadSkin(this.colorIndex), 4500 + 1500 * game.Progress.difficulty, this.colorIndex * 15 + i * 30, this.unit.x, this.unit.y);
                    }
                }

                this.step = (this.step + 1) % 90;
                if (this.unit.hp < this.phase4Y) {
                    this.step = 0;
                    this.state = 6;
                }
                break;
            case 6:
                if (++this.step > 40) {
                    this.step = 0;
                    this.state = 7;
                }
                break;
            case 7:
                // The final pattern repeats every 140 frames with no further transition. Rings
                // fire at frames 10, 55, 64, 74, 84 and 100. For frames 0 to 59, two streams start
                // 25000 either side of the boss in y and turn in opposite directions by spacing
                // per frame.
                if ((this.step % 45) == 10) {
                    game.StgEngine.addEnemyBulletGroup(new RingEffect(100 + MathUtil.random(70), 25 + MathUtil.random(150), 18, 1));
                }
                if (this.step < 60) {
                    game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)10), 3000 + 1000 * game.Progress.difficulty, this.step * this.spacing, this.unit.x, this.unit.y + 25000);
                    game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)10), 3000 + 1000 * game.Progress.difficulty, -this.step * this.spacing, this.unit.x, this.unit.y - 25000);
                }
                if (this.step == 64 || this.step == 74 || this.step == 84) {
                    game.StgEngine.addEnemyBulletGroup(new RingEffect(100 + MathUtil.random(70), 25 + MathUtil.random(150), 18, 1));
                }
                this.step = (this.step + 1) % 140;
                break;
            default:
                break;
        }

        // Independent of state, a drop spawns whenever the low eight bits of the global frame
        // counter are zero, which is once every 256 frames.
        if ((game.GameConstants.frame & 255) == 0) {
            game.StgEngine.drops.spawn((byte)1, 170000, 100000 + MathUtil.random() % 70000);
        }
    }

    /**
     * Spawns a unit moving from one point to another at speed 2000, with flag 1 and hp 999999, and
     * registers an Effect wrapping it as an enemy bullet group.
     */
    private static void spawnSweep(int fromX, int fromY, int toX, int toY) {
        Unit unit = game.StgEngine.enemies.addSilenceMove(game.Skins.loadSkin((byte)14), 2000, fromX, fromY, toX, toY);
        unit.addFlags(1);
        unit.hp = 999999;
        unit.makeStamp();
        game.StgEngine.addEnemyBulletGroup(new Effect(unit));
    }
}
