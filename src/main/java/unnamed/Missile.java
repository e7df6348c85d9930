/*
 * Wraps a single homing enemy missile in a one-slot group. It launches along the given angle.
 * While its FlightTime count is 0..39, each frame moves its velocity one eighth of the way toward
 * a full-speed heading at the hero; after that it flies straight. Once the missile is gone the
 * slot is emptied and update returns at once.
 */
package unnamed;

/**
 * 유도탄 하나: 처음엔 발사 각도로 날아가다가 주인공 쪽으로 방향을 튼다
 */
public final class Missile extends GroupBase {
    private final int speed;
    private int velocityX;
    private int velocityY;

    public Missile(int speed, int angle, int x, int y) {
        super(1);
        this.speed = speed;
        this.velocityX = speed * MathUtil.cos(angle) >> 10;
        this.velocityY = -speed * MathUtil.sin(angle) >> 10;

        Unit missile = game.StgEngine.unitPool.spawn(game.Skins.loadSkin((byte)9), x, y, 1, game.Progress.enemyAttack, 0, 0);
        missile.behavior = new FlightTime(this);
        try {
            super.add(missile);
        } catch (IllegalAccessException e) {
            System.out.println("[Missile]: Units Full");
            e.printStackTrace();
        }
    }

    public final void update() {
        if (this.count <= 0) {
            return;
        }

        Unit unit = this.units[0];
        if (isGone(unit)) {
            this.removeUnit(0);
            return;
        }

        // 발사 후 10 프레임이 지나면 40 프레임 동안 주인공 쪽으로 방향을 튼다
        int time = FlightTime.postIncrementCounter((FlightTime)unit.behavior);
        Unit target = game.StgEngine.hero.unit;
        // If the hero unit is null, steering is skipped and the missile keeps its last velocity.
        if (time >= 0 && time < 40 && target != null) {
            int dX = target.x - unit.x;
            int dY = target.y - unit.y;
            int distance = MathUtil.distance(dX, dY);
            if (distance > 0) {
                // Each frame closes one eighth of the gap: a velocityX of 0 aiming for 4000
                // becomes 500, then 500 + (3500 >> 3) = 937.
                this.velocityX += (this.speed * dX / distance - this.velocityX) >> 3;
                this.velocityY += (this.speed * dY / distance - this.velocityY) >> 3;
            }
        }

        unit.x += this.velocityX;
        unit.y += this.velocityY;
    }
}
