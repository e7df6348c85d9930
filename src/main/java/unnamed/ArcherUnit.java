/*
 * Fires and moves the archer's player bullets. update(int) spawns shots each frame: a stream of
 * normal bullets ahead of the unit and, when piercing is set, up to level extra shots taken from
 * fixed points (when fired is set) or from older points of a 12-entry position trail. update()
 * records that trail, advances every bullet by its Counter value, and drops bullets that pass x
 * 256000 or reach state 3. paint draws the bullets and tryHit adds two bullets from the left edge.
 * The trail arrays are shared with other classes through the static accessors.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import game.Skins;
import game.StgEngine;

final class ArcherUnit extends PlayerBulletGroup {

    /**
     * Ring buffer of past unit positions in whole units (fixed-point x and y shifted right by 10);
     * trailIndex names the newest entry.
     */
    private short[] trailX = new short[12];
    private short[] trailY = new short[12];
    private byte trailIndex = 0;
    /**
     * Frame number after which extra shot i may fire again, one slot per extra shot.
     */
    private long[] nextShotTime = new long[3];
    private final SpriteEntry normalBulletImage;
    private final SpriteEntry bulletSprite;

    public ArcherUnit(UnitData unit) {
        super(unit);
        // Replaces the unit set by the superclass with a LockOnRenderer tied to this group, then
        // gives it the skin icon sprite.
        this.unit = new LockOnRenderer(this);
        this.unit.sprite = new SpriteEntry(Skins.loadSkinIcon(2), (short) -20, (short) -16, (short) 3, (short) 3);

        if (this.power == 1) {
            this.normalBulletImage = new SpriteEntry(SpriteSheet.load("/img/371.png", 4, 24, 9), (short) -12, (short) -5, (short) 12, (short) 5);
        } else {
            this.normalBulletImage = new SpriteEntry(SpriteSheet.load("/img/37" + this.power + ".png", 4, 24, 9), (short) -12, (short) -5, (short) 12, (short) 5);
        }

        this.bulletSprite = new SpriteEntry(SpriteSheet.load("/img/267.png", 2, 36, 12), (short) -30, (short) -6, (short) 6, (short) 6);
    }

    @Override
    public final void update(int frame) {
        if (!this.visible) {
            return;
        }

        // A normal shot fires every (5 - level) frames, so level 2 fires when frame % 3 == 0. The
        // y jitter is -2000 plus random() modulo (1 + level * 2000), so for a non-negative
        // random() at level 2 it falls in -2000..2000.
        if (frame % (5 - this.level) == 0) {
            this.spawnNormalBullet(this.unit.x + 4000, this.unit.y - 2000 + (MathUtil.random() % (1 + this.level * 2000)));
        }

        if (this.piercing) {
            int idx = this.trailIndex;
            for (int i = 0; i < this.level; i++) {
                // Each extra shot reads the trail two entries further along, towards older
                // positions, so from trailIndex 10 the three shots use entries 0, 2 and 4.
                idx = (idx + 2) % 12;
                if (this.nextShotTime[i] < frame) {
                    Unit bullet;
                    if (this.fired) {
                        int[] offsets = {70, 75, 80};
                        int[] yOffsets = {60, 70, 80};
                        bullet = StgEngine.unitPool.spawn(this.bulletSprite, offsets[i] << 10, yOffsets[i] << 10, 1, this.unit.attack, 0, 0);
                    } else {
                        // Addition binds before the shift, so a trail point at x 100 spawns at
                        // (100 + 14) << 10 = 116736, which turns the stored whole units back into
                        // fixed point.
                        bullet = StgEngine.unitPool.spawn(this.bulletSprite, (this.trailX[idx]) + 14 << 10, this.trailY[idx] << 10, 1, this.unit.attack, 0, 0);
                    }
                    bullet.behavior = new Counter(this, 4000);
                    try {
                        this.add(bullet);
                    } catch (IllegalAccessException e) {
                        System.out.println("[GroupPBArchor.playerShoot]: UnitGroup Full.");
                        e.printStackTrace();
                    }
                    // Re-arms this slot MathUtil.random(8) + 4 frames ahead.
                    this.nextShotTime[i] = frame + MathUtil.random(8) + 4;
                }
            }
        }
    }

    private Unit spawnNormalBullet(int x, int y) {
        Unit bullet = StgEngine.unitPool.spawn(this.normalBulletImage, x, y, 1, this.unit.attack, 0, 0);
        bullet.behavior = new Counter(this, 10000);
        try {
            this.add(bullet);
        } catch (IllegalAccessException e) {
            System.out.println("[GroupPBArchor.addNormalBullet]: UnitGroup Full.");
            e.printStackTrace();
        }
        return bullet;
    }

    @Override
    public final void update() {
        int i;
        if (!this.fired) {
            if (this.paused) {
                // Record the unit's moves in a ring buffer of 12 positions
                if (this.trailX[this.trailIndex] != this.unit.x >> 10 || this.trailY[this.trailIndex] != this.unit.y >> 10) {
                    // The index moves backward and wraps from 0 to 11, so trailIndex names the
                    // newest position and the following indices (mod 12) hold older ones; a frame
                    // without movement writes nothing.
                    this.trailIndex--;
                    if (this.trailIndex < 0) {
                        this.trailIndex = 11;
                    }
                    this.trailX[this.trailIndex] = (short) (this.unit.x >> 10);
                    this.trailY[this.trailIndex] = (short) (this.unit.y >> 10);
                }
            } else {
                // When not paused, every entry is set to the current position, so the trail
                // collapses onto the unit.
                i = this.trailX.length;
                while (i > 0) {
                    i--;
                    this.trailX[i] = (short) (this.unit.x >> 10);
                    this.trailY[i] = (short) (this.unit.y >> 10);
                }
            }
        }

        i = this.count;
        while (i > 0) {
            i--;
            Unit bullet = this.units[i];
            // Every bullet this group adds is given a Counter behavior when it is spawned, so this
            // cast holds for each of them.
            Counter counter = (Counter) bullet.behavior;

            try {
                if (bullet.sprite == this.bulletSprite) {
                    // Only bulletSprite shots get addBonus(counter, 1500) before each move; normal
                    // bullets advance by their Counter value without it.
                    Counter.addBonus(counter, 1500);
                }
                bullet.x += Counter.getValue(counter);
            } catch (NullPointerException e) {
                System.out.println("前半");
            }

            // Bullets past x 256000 (250 whole units after the shift by 10) are dropped, and
            // continue skips the state check for the removed slot.
            if (bullet.x > 256000) {
                this.removeUnit(i);
                continue;
            }

            // A bullet in state 3 leaves a hit effect at its position, converted to whole units,
            // and is removed.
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
        for (int i = 0; i < 2; i++) {
            // Two bulletSprite shots enter at x -5000, left of zero, at y (15 + random(290)) <<
            // 10.
            Unit bullet = StgEngine.unitPool.spawn(this.bulletSprite, -5000, (15 + MathUtil.random(290)) << 10, 1, this.unit.attack, 0, 0);
            bullet.behavior = new Counter(this, 10000);
            try {
                this.add(bullet);
            } catch (IllegalAccessException e) {
                System.out.println("[GroupPBArchor.addNormalBullet]: UnitGroup Full.");
                e.printStackTrace();
            }
        }

        // Reports true on every sixth frame.
        return frame % 6 == 0;
    }

    // Static accessors to the trail state
    static byte getTrailIndex(ArcherUnit instance) {
        return instance.trailIndex;
    }

    /**
     * Returns the array itself, not a copy, so callers see later trail writes.
     */
    static short[] getTrailX(ArcherUnit instance) {
        return instance.trailX;
    }

    static short[] getTrailY(ArcherUnit instance) {
        return instance.trailY;
    }
}
