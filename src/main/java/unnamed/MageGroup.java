package unnamed;

import javax.microedition.lcdui.Graphics;

import game.Skins;
import game.StgEngine;

/**
 * 魔法师: 闪电魔杖, 吸收道具判定区域大.
 * The mage hero and its shots: lightning bolts by weapon tier (power) and power level (level),
 * lightning balls launched at the nearest enemy when the sub-unit (item 42) is owned,
 * and the bomb, a column of lightning sweeping from left to right.
 */
final class MageGroup extends PlayerBulletGroup {

    /** Speed of a bolt, 1/1024 px per frame */
    private static final int BOLT_SPEED = 12000;
    /** Speed of a lightning ball, 1/1024 px per frame */
    private static final int BALL_SPEED = 7000;

    private final SpriteEntry boltImage;
    private final SpriteEntry ballImage;

    public MageGroup(UnitData unit) {
        super(unit);
        // larger collision box than the warrior (5) and the archer (3): the item pick-up reads it
        this.unit.sprite = new SpriteEntry(Skins.loadSkinIcon(1), (short) -23, (short) -20, (short) 8, (short) 8);
        this.boltImage = new SpriteEntry(Font2.load("/img/73" + this.power + ".png", 4, 32, 12), (short) -16, (short) -6, (short) 16, (short) 6);
        this.ballImage = new SpriteEntry(Font2.load("/img/843.png", 4, 14, 14), (short) -7, (short) -7, (short) 7, (short) 7);
    }

    @Override
    public final void update(int frame) {
        if (!this.visible) {
            return;
        }

        if (frame % 6 == 0) {
            // level 3: the centre bolt hits twice as hard
            int attack = this.level >= 3 ? this.unit.hitWidth << 1 : this.unit.hitWidth;
            this.addBolt(this.boltImage, this.unit.x + 8000, this.unit.y, attack, BOLT_SPEED, 0);
        }

        if (frame % 6 == 3) {
            switch (this.level) {
                case 2:
                    this.addBolt(this.boltImage, this.unit.x + 6000, this.unit.y - 6000, this.unit.hitWidth, BOLT_SPEED, -500);
                    this.addBolt(this.boltImage, this.unit.x + 6000, this.unit.y + 6000, this.unit.hitWidth, BOLT_SPEED, 500);
                    break;
                case 3:
                    this.addBolt(this.boltImage, this.unit.x + 6000, this.unit.y - 6000, this.unit.hitWidth, BOLT_SPEED, -1000);
                    this.addBolt(this.boltImage, this.unit.x + 6000, this.unit.y, this.unit.hitWidth, BOLT_SPEED, 0);
                    this.addBolt(this.boltImage, this.unit.x + 6000, this.unit.y + 6000, this.unit.hitWidth, BOLT_SPEED, 1000);
                    break;
            }
        }

        if (this.piercing) {
            // one ball per power level every 24 frames
            for (int i = 0; i < this.level; i++) {
                if (frame % 24 == i * 8) {
                    this.launchBall();
                }
            }
        }
    }

    /** A lightning ball at the nearest enemy, straight ahead when there is none (or at home) */
    private void launchBall() {
        int dx = BALL_SPEED;
        int dy = 0;

        if (!this.fired) {
            Unit target = findTarget(this.unit.x, this.unit.y);
            if (target != null) {
                int px = (target.x - this.unit.x) >> 10;
                int py = (target.y - this.unit.y) >> 10;
                int d = MathUtil.distance(px, py);
                if (d > 0) {
                    dx = px * BALL_SPEED / d;
                    dy = py * BALL_SPEED / d;
                }
            }
        }

        this.addBolt(this.ballImage, this.unit.x + 4000, this.unit.y, this.unit.hitWidth, dx, dy);
    }

    /** The nearest enemy on screen that can take damage, or null */
    private static Unit findTarget(int x, int y) {
        Unit best = null;
        int bestDistance = Integer.MAX_VALUE;

        UnitGroup[] groups = StgEngine.enemyGroups;
        if (groups != null) {
            for (int g = StgEngine.enemyGroupCount; g > 0; ) {
                --g;
                if (g >= groups.length || groups[g] == null) {
                    continue;
                }
                UnitGroup group = groups[g];
                for (int i = group.getCount(); i > 0; ) {
                    Unit enemy = group.units[--i];
                    if (isTarget(enemy)) {
                        int d = MathUtil.distance((enemy.x - x) >> 10, (enemy.y - y) >> 10);
                        if (d < bestDistance) {
                            bestDistance = d;
                            best = enemy;
                        }
                    }
                }
            }
        }

        Unit boss = StgEngine.screen;
        if (boss != null && boss.active && isTarget(boss)) {
            int d = MathUtil.distance((boss.x - x) >> 10, (boss.y - y) >> 10);
            if (d < bestDistance) {
                best = boss;
            }
        }

        return best;
    }

    private static boolean isTarget(Unit enemy) {
        return enemy != null && enemy.state == 0 && enemy.sprite != null
                && enemy.x >= 0 && enemy.x < 240 << 10 && enemy.y >= 0 && enemy.y < 320 << 10;
    }

    private void addBolt(SpriteEntry sprite, int x, int y, int attack, int dx, int dy) {
        Unit bullet = StgEngine.musicPlayer.spawn(sprite, x, y, 1, attack, 0, 0);
        bullet.behavior = new Motion(dx, dy);
        try {
            this.add(bullet);
        } catch (IllegalAccessException e) {
            System.out.println("[GroupPBMage.playerShoot]: UnitGroup Full.");
            StgEngine.musicPlayer.recycle(bullet);
        }
    }

    @Override
    public final void update() {
        int i = this.count;
        while (i > 0) {
            --i;
            Unit bullet = this.units[i];
            Motion motion = (Motion) bullet.behavior;

            if (motion != null) {
                bullet.x += motion.dx;
                bullet.y += motion.dy;
            } else {
                bullet.x += BOLT_SPEED;
            }

            if (bullet.x > 256000 || bullet.x < -16000 || bullet.y < -16000 || bullet.y > 336000) {
                this.removeUnit(i);
                continue;
            }

            if (bullet.state == 3) {
                this.image.append(bullet.x >> 10, bullet.y >> 10);
                this.removeUnit(i);
            }
        }
    }

    @Override
    public final void paint(Graphics g) {
        int i = this.count;
        while (i > 0) {
            Unit bullet = this.units[--i];
            bullet.paint(g);
        }
    }

    /** The bomb: a 69x300 lightning column sweeps from the left edge to the right (frames 18 .. 3) */
    @Override
    public final boolean tryHit(int frame, TextScroller scroller) {
        switch (frame) {
            case 18:
                scroller.append(0, 0);
                break;
            case 15:
                scroller.append(34, 0);
                break;
            case 12:
                scroller.append(68, 0);
                break;
            case 9:
                scroller.append(103, 0);
                break;
            case 6:
                scroller.append(137, 0);
                break;
            case 3:
                scroller.append(171, 0);
                break;
        }

        return frame % 3 == 0;
    }

    /** Per-bullet motion, 1/1024 px per frame */
    private static final class Motion {
        final int dx;
        final int dy;

        Motion(int dx, int dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }
}
