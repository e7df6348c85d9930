package unnamed;

/**
 * 적 유닛에서 주인공 쪽으로 부채꼴 모양으로 한 번 쏘는 탄환 묶음
 */
public final class BulletEvent extends GroupBase {
    private static final int BULLETS = 5;

    private final int[] velocityX = new int[BULLETS];
    private final int[] velocityY = new int[BULLETS];

    public BulletEvent(Unit source) {
        super(BULLETS);

        Unit target = game.StgEngine.hud.unit;
        int speed = 3000 + 500 * game.Progress.difficulty;
        int dX = target.x - source.x;
        int dY = target.y - source.y;
        int distance = MathUtil.distance(dX, dY);
        if (distance == 0) {
            dX = -1;
            distance = 1;
        }
        int aimX = speed * dX / distance;
        int aimY = speed * dY / distance;

        // 조준 방향을 가운데로 20 도 간격으로 벌린다
        for (int i = 0; i < BULLETS; ++i) {
            int angle = (i - BULLETS / 2) * 20;
            int cos = MathUtil.cos(angle);
            int sin = MathUtil.sin(angle);
            this.velocityX[i] = aimX * cos - aimY * sin >> 10;
            this.velocityY[i] = aimX * sin + aimY * cos >> 10;
            try {
                super.add(game.StgEngine.musicPlayer.spawn(game.Skins.loadSkin((byte)7), source.x, source.y, 1, game.Progress.enemyCount, 0, 0));
            } catch (IllegalAccessException e) {
                System.out.println("[BulletEvent]: Units Full");
                e.printStackTrace();
            }
        }
    }

    public final void update() {
        int idx = this.count;
        while(idx > 0) {
            --idx;
            Unit unit = this.units[idx];
            if (unit.x < -5000 || unit.x > 256000 || unit.y < -5000 || unit.y > 336896 || unit.state == 4) {
                // 유닛을 지우고 속도 배열도 같이 당긴다
                this.removeUnit(idx);
                for (int i = idx; i < this.count; ++i) {
                    this.velocityX[i] = this.velocityX[i + 1];
                    this.velocityY[i] = this.velocityY[i + 1];
                }
            } else {
                unit.x += this.velocityX[idx];
                unit.y += this.velocityY[idx];
            }
        }
    }
}
