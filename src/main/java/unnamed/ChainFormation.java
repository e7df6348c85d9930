/*
 * Moves ten units as a ring toward a target point, then releases them two at a time into a stream
 * that drifts left while swaying about the ring's last centre. act advances one tick. State 0
 * travels; state 1 releases a pair every fourth tick and falls through into state 2, which culls
 * and moves the released units.
 */
package unnamed;

public final class ChainFormation extends UnitArray {
    private byte state;
    private int centerX;
    private int centerY;
    private int velocityX;
    private int velocityY;
    private int activeCount;
    private int timer;

    private static final SpriteEntry segmentSprite = game.Skins.loadSkin((byte)7);

    public ChainFormation(Unit target, int targetX, int targetY) {
        super(10);
        int dX = targetX - target.x;
        int dY = targetY - target.y;
        this.centerX = target.x;
        this.centerY = target.y;
        int magnitude = MathUtil.distance(dX, dY);
        this.velocityX = dX * 3500 / magnitude;
        this.velocityY = dY * 3500 / magnitude;
        // Velocity is 3500 per tick along the direction to the target. timer is the travel time at
        // 3000 per tick; e.g. magnitude 30000 gives 10 ticks.
        this.timer = magnitude / 3000;

        // The decrement runs in the body before setUnit in the update clause, so slots 9 down to 0
        // are filled.
        for(int i = 10; i > 0; this.setUnit(
                game.StgEngine.unitPool.spawn(segmentSprite, 0, 0, 0, game.Progress.enemyAttack, 0, 0), i)) {
            --i;
        }

        this.state = 0;
        this.act();
    }

    public final void act() {
        int idx;

        switch(this.state) {
            default:
                break;
            case 0:
                this.centerX += this.velocityX;
                this.centerY += this.velocityY;

                for(idx = 0; idx < 10; ++idx) {
                    Unit unit;
                    if ((unit = this.units[idx]) != null) {
                        // The ten units sit 36 apart (360 in all) on a ring of radius 2000 around
                        // the centre, with the trig result scaled down by 1024.
                        unit.x = this.centerX + (MathUtil.cos(idx * 36) * 2000 >> 10);
                        unit.y = this.centerY - (MathUtil.sin(idx * 36) * 2000 >> 10);
                    }
                }

                if (--this.timer <= 0) {
                    this.state = 1;
                    this.activeCount = 0;
                    // timer 4 makes the first release happen on the very next tick, since 4 % 4 ==
                    // 0.
                    this.timer = 4;
                    return;
                }
                break;
            case 1:
                // release two more units every fourth tick
                if (this.timer % 4 == 0) {
                    if (this.units[this.activeCount] != null) {
                        this.units[this.activeCount].x = this.centerX;
                        this.units[this.activeCount].y = this.centerY;
                    }

                    ++this.activeCount;
                    if (this.units[this.activeCount] != null) {
                        this.units[this.activeCount].x = this.centerX;
                        this.units[this.activeCount].y = this.centerY;
                    }

                    ++this.activeCount;
                    if (this.activeCount >= 10) {
                        this.state = 2;
                    }
                }
            // Case 1 has no break, so this culling and movement also runs on every tick of state
            // 1.
            case 2:
                int phase = this.timer;
                // Destroy all out-of-bounds units
                idx = 10;

                while(true) {
                    while(idx <= 0) {
                        // Shift released units and sway them around centerY
                        for(idx = 0; idx < this.activeCount; ++idx) {
                            // Triangle wave: for non-negative phase, |phase % 16 - 8| - 4 runs
                            // from -4 to 4, so sway spans -6000 to 6000. For example, phase 0
                            // gives 6000 and phase 4 gives 0.
                            int sway = 1500 * (Math.abs(phase % 16 - 8) - 4);
                            if (this.units[idx] != null) {
                                this.units[idx].x -= 3500;
                                this.units[idx].y = this.centerY + sway;
                            }

                            // The pre-increment moves to the pair's second unit, which sways the
                            // opposite way; with the loop's own increment, each pass covers two
                            // slots.
                            if (this.units[++idx] != null) {
                                this.units[idx].x -= 3500;
                                this.units[idx].y = this.centerY - sway;
                            }

                            // Each later pair lags four ticks behind the one before, so the stream
                            // forms a travelling wave.
                            phase -= 4;
                        }

                        ++this.timer;
                        return;
                    }

                    --idx;
                    if (this.units[idx] != null && (this.units[idx].x < 0 || this.units[idx].state == 3)) {
                        this.removeUnit(idx);
                    }
                }
        }

    }
}
