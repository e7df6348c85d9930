/*
 * Gives a unit a push along an angle that builds up, then holds steady. Each applyTo call grows a
 * per-axis offset by the speed step while that offset is still inside the axis limit. It then adds
 * the offset to the unit's position, so the unit speeds up and then moves at a steady rate.
 */
package unnamed;

final class Mover {
    private final int limitX;
    private final int limitY;
    private int offsetX;
    private int offsetY;
    private int speedX;
    private int speedY;

    private Mover(Effect owner, int angle, int speed) {
        // Each limit is 5500 times the absolute trig value scaled down by 1024, so an axis whose
        // term is 1024 gets 5500.
        this.limitX = Math.abs(MathUtil.cos(angle) * 5500) >> 10;
        this.limitY = Math.abs(MathUtil.sin(angle) * 5500) >> 10;
        this.speedX = MathUtil.cos(angle) * speed >> 10;
        this.speedY = MathUtil.sin(angle) * speed >> 10;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    static void applyTo(Mover self, Unit unit) {
        Unit target = unit;
        Mover mover = self;
        // The limit is checked before adding, so the offset can overshoot by up to one step; e.g.
        // steps of 1000 stop at 6000 against a limit of 5500.
        if (self.limitX > Math.abs(mover.offsetX)) {
            mover.offsetX += mover.speedX;
        }

        if (mover.limitY > Math.abs(mover.offsetY)) {
            mover.offsetY += mover.speedY;
        }

        target.x += mover.offsetX;
        target.y += mover.offsetY;
    }

    Mover(Effect owner, int angle, int speed, AccessTag tag) {
        this(owner, angle, speed);
    }
}
