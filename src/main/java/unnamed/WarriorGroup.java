/*
 * Spawns and moves the warrior's player bullets. update(int) fires on a six-frame cycle: a pair of
 * shots above and below the unit and, at level 2 or 3, a centre shot on another frame of the
 * cycle. With piercing set it also places three sub-shots on a circle around the unit. update()
 * moves ordinary shots right and removes them past x 256000 or in state 3, while sub-shots stay in
 * place and expire by their ShotTimer. paint draws every bullet, and tryHit queues scroller
 * entries on set frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import game.Skins;
import game.StgEngine;

final class WarriorGroup extends PlayerBulletGroup {

    /**
     * Current radius of the sub-shot circle; it eases toward 5 * (level + 3) one step per
     * sub-shot.
     */
    private byte spreadCount = 0;
    private final SpriteEntry shotImage;
    private final SpriteEntry strongShotImage;
    private final SpriteEntry subShotImage;

    public WarriorGroup(UnitData unit) {
        super(unit);
        this.unit.sprite = new SpriteEntry(Skins.loadSkinIcon(0), (short) -20, (short) -18, (short) 5, (short) 5);
        this.strongShotImage = new SpriteEntry(SpriteSheet.load("/img/71" + this.power + ".png", 1, 21, 21), (short) -11, (short) -10, (short) 10, (short) 5);
        this.shotImage = new SpriteEntry(SpriteSheet.load("/img/72" + this.power + ".png", 1, 9, 9), (short) -5, (short) -5, (short) 5, (short) 5);
        this.subShotImage = new SpriteEntry(SpriteSheet.load("/img/842.png", 6, 10, 10), (short) -5, (short) -5, (short) 5, (short) 5);
    }

    @Override
    public final void update(int frame) {
        if (!this.visible) {
            return;
        }

        // The centre shot comes on frames where frame % 6 == 4. Level 3 uses the larger image with
        // attack doubled by the shift, and levels other than 2 and 3 fire no shot here.
        if (frame % 6 == 4) {
            switch (this.level) {
                case 2:
                    Unit bullet = StgEngine.unitPool.spawn(this.shotImage, this.unit.x + 5000, this.unit.y, 1, this.unit.attack, 0, 0);
                    try {
                        this.add(bullet);
                    } catch (IllegalAccessException e) {
                        System.out.println("[GroupPBWarrior.playerShoot - case 2]: UnitGroup Full.");
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    bullet = StgEngine.unitPool.spawn(this.strongShotImage, this.unit.x + 5000, this.unit.y, 1, this.unit.attack << 1, 0, 0);
                    try {
                        this.add(bullet);
                    } catch (IllegalAccessException e) {
                        System.out.println("[GroupPBWarrior.playerShoot - case 3]: UnitGroup Full.");
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Twin shots 7000 fixed-point units above and below the unit on every sixth frame.
        if (frame % 6 == 0) {
            Unit bullet = StgEngine.unitPool.spawn(this.shotImage, this.unit.x + 5000, this.unit.y - 7000, 1, this.unit.attack, 0, 0);
            try {
                this.add(bullet);
            } catch (IllegalAccessException e) {
                System.out.println("[GroupPBWarrior.playerShoot - if]: UnitGroup Full.");
                e.printStackTrace();
            }

            bullet = StgEngine.unitPool.spawn(this.shotImage, this.unit.x + 5000, this.unit.y + 7000, 1, this.unit.attack, 0, 0);
            try {
                this.add(bullet);
            } catch (IllegalAccessException e) {
                System.out.println("[GroupPBWarrior.playerShoot - if]: UnitGroup Full.");
                e.printStackTrace();
            }
        }

        if (this.piercing) {
            int i = 3;
            while (i > 0) {
                --i;
                // spreadCount moves one step toward its target for each of the three sub-shots, so
                // up to three steps per frame. At level 1 the target is 20, reached from 0 during
                // the seventh frame.
                if (this.spreadCount > 5 * (this.level + 3)) {
                    this.spreadCount--;
                } else if (this.spreadCount < 5 * (this.level + 3)) {
                    this.spreadCount++;
                }

                // The three sub-shots sit at angles (frame << 3) plus 0, 120 and 240 on a circle
                // of radius spreadCount, so the pattern turns as frame grows; y subtracts the
                // sine.
                Unit subBullet = StgEngine.unitPool.spawn(this.subShotImage, this.unit.x + MathUtil.cos((frame << 3) + i * 120) * this.spreadCount, this.unit.y - MathUtil.sin((frame << 3) + i * 120) * this.spreadCount, 1, this.unit.attack, 0, 0);
                subBullet.attack = this.unit.attack;
                // Sub-shots carry a ShotTimer instead of moving, and update() removes them by it.
                subBullet.behavior = new ShotTimer(this, 5);

                try {
                    this.add(subBullet);
                } catch (IllegalAccessException e) {
                    System.out.println("[GroupPBWarrior.playerShoot - substriker]: UnitGroup Full.");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void update() {
        int i = this.count;
        while (i > 0) {
            --i;
            Unit bullet = this.units[i];

            // Sub-shots never move: they are only aged by their ShotTimer and removed once
            // decrementLifetime returns a negative value.
            if (bullet.sprite == this.subShotImage) {
                ShotTimer timer = (ShotTimer) bullet.behavior;
                if (ShotTimer.decrementLifetime(timer) < 0) {
                    this.removeUnit(i);
                }
                continue;
            }

            // Every other bullet advances 10000 fixed-point units per update and is dropped past x
            // 256000.
            bullet.x += 10000;

            if (bullet.x > 256000) {
                this.removeUnit(i);
                continue;
            }

            // A bullet in state 3 leaves a hit effect at its whole-unit position and is removed.
            if (bullet.state == 3) {
                this.hitEffect.append(bullet.x >> 10, bullet.y >> 10);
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

    @Override
    public final boolean tryHit(int frame, AnimationList scroller) {
        // On frames 3 through 18, each multiple of 3 appends one entry at x 0, with y values 165,
        // 105, 15, 75, 135 and 45 in that order.
        switch (frame) {
            case 3:
                scroller.append(0, 165);
                break;
            case 6:
                scroller.append(0, 105);
                break;
            case 9:
                scroller.append(0, 15);
                break;
            case 12:
                scroller.append(0, 75);
                break;
            case 15:
                scroller.append(0, 135);
                break;
            case 18:
                scroller.append(0, 45);
                break;
        }

        // Returns true on every multiple of 3, including frames past 18 that append nothing.
        return frame % 3 == 0;
    }
}
