/*
 * Holds up to 40 enemy bullets. Each one is fired in a straight line at a given speed and angle,
 * then moved every frame by the velocity in its Anchor behavior until it is gone.
 */
package unnamed;

/**
 * 보스가 쏘는 탄환 그룹 (보스가 단계를 마칠 때 enabled = true 로 바꾼다)
 */
public final class BulletPattern extends GroupBase {
    public BulletPattern(Unit source) {
        super(40);
        this.enabled = false;
    }

    // (x, y)에서 angle 방향으로 탄환 하나를 쏜다
    public final void fire(byte skinId, int speed, int angle, int x, int y) {
        Unit bullet = game.StgEngine.unitPool.spawn(game.Skins.loadSkin(skinId), x, y, 1, game.Progress.enemyAttack, 0, 0);
        // Speed 3000 at 90 degrees gives (3000 * 0 >> 10, -3000 * 1024 >> 10) = (0, -3000),
        // straight up.
        bullet.behavior = new Anchor(this, speed * MathUtil.cos(angle) >> 10, -speed * MathUtil.sin(angle) >> 10);

        try {
            super.add(bullet);
        } catch (IllegalAccessException e) {
            System.out.println("[BulletPattern.fire]: Units Full");
            game.StgEngine.unitPool.recycle(bullet);
        }
    }

    public final void update() {
        int idx = this.count;

        while(idx > 0) {
            --idx;
            Unit unit = this.units[idx];
            // A bullet that is gone is dropped and is not moved again.
            if (isGone(unit)) {
                this.removeUnit(idx);
            } else {
                Anchor move = (Anchor)unit.behavior;
                unit.x += Anchor.getX(move);
                unit.y += Anchor.getY(move);
            }
        }
    }
}
