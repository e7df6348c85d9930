/*
 * Fires a line of five enemy bullets from the owner along one angle, each slower than the one
 * ahead. For twenty frames the bullets keep slowing down. On frame 20 every remaining bullet turns
 * once toward the target at the full speed. Each bullet's velocity is kept in two arrays whose
 * indexes match the group's unit slots, so a removal must shift both arrays. The enabled flag is
 * set only on frame 20, and bullets are dropped for leaving the screen only after that.
 */
package unnamed;

/**
 * 보스에게서 한 방향으로 퍼져 나갔다가, 멈칫한 뒤 한 번 주인공을 향해 꺾이는 탄환 줄
 */
public final class AimedBulletGroup extends GroupBase {
    private static final int BULLETS = 5;

    private final Unit target;
    private final int speed;
    private final int[] velocityX = new int[BULLETS];
    private final int[] velocityY = new int[BULLETS];
    private int timer;

    public AimedBulletGroup(Unit owner, Unit target, int speed, int angle) {
        super(BULLETS);
        this.target = target;
        this.speed = speed;
        this.timer = 0;
        this.enabled = false;

        // 뒤의 탄환일수록 느리게 쏘아 한 줄로 늘어서게 한다
        for (int i = 0; i < BULLETS; ++i) {
            // Speed is scaled by (5 - i) / 5: with speed 5000 the bullets get 5000, 4000, 3000,
            // 2000 and 1000.
            int v = speed * (BULLETS - i) / BULLETS;
            // The trig helpers return values scaled by 1024, so >> 10 removes the scale; the sine
            // is negated so a positive angle moves up the screen.
            this.velocityX[i] = v * MathUtil.cos(angle) >> 10;
            this.velocityY[i] = -v * MathUtil.sin(angle) >> 10;
            try {
                super.add(game.StgEngine.unitPool.spawn(game.Skins.loadSkin((byte)10), owner.x, owner.y, 1, game.Progress.enemyAttack, 0, 0));
            } catch (IllegalAccessException e) {
                System.out.println("[AimedBulletGroup]: Units Full");
                e.printStackTrace();
            }
        }
    }

    public final void update() {
        ++this.timer;
        int idx = this.count;
        while(idx > 0) {
            --idx;
            Unit unit = this.units[idx];
            // 꺾이기 전에는 화면 밖에 있어도 지우지 않는다
            if (unit.state == 4 || (this.enabled && isGone(unit))) {
                this.removeBullet(idx);
                continue;
            }

            // Before frame 20, each frame removes one eighth of the velocity: 4000 becomes 3500,
            // then 3500 - 437 = 3063.
            if (this.timer < 20) {
                // 감속하며 퍼져 나간다
                this.velocityX[idx] -= this.velocityX[idx] >> 3;
                this.velocityY[idx] -= this.velocityY[idx] >> 3;
            } else if (this.timer == 20) {
                // 한 번만 주인공을 향해 꺾는다
                int dX = this.target.x - unit.x;
                int dY = this.target.y - unit.y;
                int distance = MathUtil.distance(dX, dY);
                // A bullet sitting exactly on the target keeps its slowed velocity.
                if (distance > 0) {
                    this.velocityX[idx] = this.speed * dX / distance;
                    this.velocityY[idx] = this.speed * dY / distance;
                }
            }

            unit.x += this.velocityX[idx];
            unit.y += this.velocityY[idx];
        }

        // This is set after the loop, so on the turn frame itself no bullet is removed for being
        // off-screen.
        if (this.timer == 20) {
            this.enabled = true;
        }
    }

    // 유닛을 지우고 속도 배열도 같이 당긴다
    private void removeBullet(int i) {
        this.removeUnit(i);
        // Copies each later velocity one slot down, so that velocity index i keeps matching
        // units[i] after the removal.
        for (; i < this.count; ++i) {
            this.velocityX[i] = this.velocityX[i + 1];
            this.velocityY[i] = this.velocityY[i + 1];
        }
    }
}
