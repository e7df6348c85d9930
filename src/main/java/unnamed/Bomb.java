/*
 * Launches up to five enemy units one at a time, every 15 frames, from x 256000 at a random
 * height. Each unit moves by a velocity kept in its Position behavior. In mode 0 the unit flies
 * straight left. In mode 2 the first velocity is aimed at the target at launch. In mode 1 the
 * velocity is rotated by the turn angle every frame once the unit passes x 160000 while heading
 * left. The enabled flag is set after the fifth launch attempt.
 */
package unnamed;

/**
 * 오른쪽 끝에서 한 대씩 나오는 적 편대
 * mode 0 : 왼쪽으로 직진, 1 : 가운데쯤에서 turn 도씩 꺾어 위/아래로 빠진다, 2 : 나올 때 주인공을 조준
 */
public final class Bomb extends GroupBase {
    private static final int UNITS = 5;

    private final SpriteEntry sprite;
    private final Unit target;
    private final int mode;
    private final int speed;
    private final int turnCos;
    private final int turnSin;
    private final int startY;
    private int launched;
    private int timer;

    public Bomb(byte skin, Unit target, int mode, int turn, int speed) {
        super(UNITS);
        this.sprite = game.Skins.loadSkin(skin);
        this.target = target;
        this.mode = mode;
        this.speed = speed;
        // The height is a random 30..289 shifted left by 10, which gives 30720 to 295936.
        this.startY = (30 + MathUtil.random(260)) << 10;
        // 위쪽에서 나오면 아래로, 아래쪽에서 나오면 위로 꺾는다
        this.turnCos = MathUtil.cos(turn);
        // 163840 is 160 << 10, so a startY of 100 << 10 takes the negated sine.
        this.turnSin = (this.startY < 163840) ? -MathUtil.sin(turn) : MathUtil.sin(turn);
        this.launched = 0;
        this.timer = 0;
        this.enabled = false;
    }

    private void launch() {
        Unit unit = game.StgEngine.unitPool.spawn(this.sprite, 256000, this.startY, game.Progress.enemyHp, game.Progress.enemyAttack, game.Progress.defense, game.Progress.score);
        int dX = -this.speed;
        int dY = 0;
        if (this.mode == 2) {
            // If the target is exactly at the spawn point, the straight-left default velocity
            // stays.
            int distance = MathUtil.distance(this.target.x - unit.x, this.target.y - unit.y);
            if (distance > 0) {
                dX = this.speed * (this.target.x - unit.x) / distance;
                dY = this.speed * (this.target.y - unit.y) / distance;
            }
        }
        // 위치 도우미를 속도(dx, dy)로 쓴다
        unit.behavior = new Position(this, dX, dY);

        try {
            super.add(unit);
        } catch (IllegalAccessException e) {
            System.out.println("[Bomb.launch]: Units Full");
            game.StgEngine.unitPool.recycle(unit);
        }
    }

    public final void update() {
        // Because of &&, the timer only counts while launches remain, so launches happen at timer
        // values 0, 15, 30, 45 and 60.
        if (this.launched < UNITS && this.timer++ % 15 == 0) {
            this.launch();
            // This counts attempts, so a launch lost to a full group still counts toward the five.
            if (++this.launched >= UNITS) {
                this.enabled = true;
            }
        }

        int idx = this.count;
        while(idx > 0) {
            --idx;
            Unit unit = this.units[idx];
            if (isGone(unit)) {
                this.removeUnit(idx);
                continue;
            }

            Position velocity = (Position)unit.behavior;
            int dX = Position.getX(velocity);
            int dY = Position.getY(velocity);
            // 화면 가운데를 지나면 왼쪽으로 가는 동안 꺾는다
            if (this.mode == 1 && unit.x < 160000 && dX < 0) {
                // Rotates (dX, dY) by the turn angle and passes the difference between the rotated
                // and current velocity. The rotation repeats every frame while dX stays negative,
                // so the unit keeps bending until it no longer heads left.
                Position.moveX(velocity, (dX * this.turnCos - dY * this.turnSin >> 10) - dX);
                Position.moveY(velocity, (dX * this.turnSin + dY * this.turnCos >> 10) - dY);
            }

            unit.x += Position.getX(velocity);
            unit.y += Position.getY(velocity);
        }
    }
}
