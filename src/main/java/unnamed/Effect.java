/*
 * Emits bullets while its carrier is still the same living unit, meaning the timestamp is
 * unchanged and the state is neither 3 nor 4. Every 6 frames it fires two opposite bullets into a
 * 30-slot group and advances the angle by 37 degrees. All bullets are moved through their Mover
 * behavior. Once the carrier changes or dies, enabled is set and emission stops for good, while
 * existing bullets keep moving until they are gone.
 */
package unnamed;

/**
 * 운반 유닛에 묶인 탄환 그룹: 운반 유닛이 살아 있는 동안 주위로 탄환을 뿌린다
 */
public final class Effect extends GroupBase {
    private static final SpriteEntry bulletSprite = game.Skins.loadSkin((byte)12);

    private final Unit carrier;
    private final long carrierId;
    private int angle;
    private int timer;

    public Effect(Unit carrier) {
        super(30);
        this.carrier = carrier;
        // The timestamp is recorded here, so a later change to the carrier's timestamp ends the
        // emission.
        this.carrierId = carrier.timestamp;
        this.angle = MathUtil.random(360);
        this.timer = 0;
        this.enabled = false;
    }

    public final void update() {
        // 운반 유닛이 살아 있으면 6 프레임마다 두 발씩 돌려 가며 뿌린다
        if (!this.enabled) {
            if (this.carrier.timestamp != this.carrierId || this.carrier.state == 3 || this.carrier.state == 4) {
                this.enabled = true;
            } else if (++this.timer % 6 == 0 && this.count + 2 <= this.units.length) {
                for (int i = 0; i < 2; ++i) {
                    Unit bullet = game.StgEngine.unitPool.spawn(bulletSprite, this.carrier.x, this.carrier.y, 1, game.Progress.enemyAttack, 0, 0);
                    // The second bullet of each pair is offset by 180 degrees.
                    bullet.behavior = new Mover(this, this.angle + i * 180, 150, null);
                    try {
                        super.add(bullet);
                    } catch (IllegalAccessException e) {
                        System.out.println("[Effect.update]: Units Full");
                        game.StgEngine.unitPool.recycle(bullet);
                    }
                }
                // At 37 degrees per burst, ten bursts advance 370 degrees, which is 10 past a full
                // turn, so the directions keep shifting.
                this.angle += 37;
            }
        }

        int idx = this.count;
        while(idx > 0) {
            --idx;
            Unit unit = this.units[idx];
            if (isGone(unit)) {
                this.removeUnit(idx);
            } else {
                Mover.applyTo((Mover)unit.behavior, unit);
            }
        }
    }
}
