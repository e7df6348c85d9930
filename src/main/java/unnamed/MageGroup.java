/*
 * Fires the player's mage shots. A main bolt fires every 6 frames, with double attack at level 3.
 * Above level 1, two extra offset bolts are added. When piercing is set, wave-moving balls are
 * fired too. Bolts fly right at 12000 per frame and balls at 6000 with a sine drift. A shot is
 * removed past x 256000, or when its state is 3, after a hit effect is added at its pixel
 * position. tryHit appends the bomb's column positions to the given scroller.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import game.Skins;
import game.StgEngine;

final class MageGroup extends PlayerBulletGroup {

    private final SpriteEntry boltImage;
    private final SpriteEntry ballImage;

    public MageGroup(UnitData unit) {
        super(unit);
        // a larger box than its siblings: it picks up items from further away
        this.unit.sprite = new SpriteEntry(Skins.loadSkinIcon(1), (short) -23, (short) -20, (short) 8, (short) 8);
        // The power value is part of the bolt image path, so each power value loads its own sheet.
        this.boltImage = new SpriteEntry(SpriteSheet.load("/img/73" + this.power + ".png", 4, 32, 12), (short) -16, (short) -6, (short) 16, (short) 6);
        this.ballImage = new SpriteEntry(SpriteSheet.load("/img/843.png", 4, 14, 14), (short) -7, (short) -7, (short) 7, (short) 7);
    }

    @Override
    public final void update(int frame) {
        if (!this.visible) {
            return;
        }

        if (frame % 6 == 0) {
            // At level 3, shifting attack left by one doubles the main bolt's damage.
            this.shoot(this.boltImage, this.unit.x + 8000, this.unit.y, this.level == 3 ? this.unit.attack << 1 : this.unit.attack);
        }

        // more bolts with the power level
        if (frame % 6 == 3 && this.level > 1) {
            // Offset bolts fire on frame 3 of every 6, halfway between main bolts, 8000 above and
            // 8000 below.
            this.shoot(this.boltImage, this.unit.x + 6000, this.unit.y - 8000, this.unit.attack);
            this.shoot(this.boltImage, this.unit.x + 6000, this.unit.y + 8000, this.unit.attack);
        }

        // the sub-unit: lightning balls that weave across the screen
        if (this.piercing && frame % 24 < this.level * 8 && frame % 8 == 0) {
            this.shoot(this.ballImage, this.unit.x + 4000, this.unit.y, this.unit.attack);
        }
    }

    private void shoot(SpriteEntry image, int x, int y, int attack) {
        Unit bullet = StgEngine.unitPool.spawn(image, x, y, 1, attack, 0, 0);
        try {
            this.add(bullet);
        } catch (IllegalAccessException e) {
            System.out.println("[GroupPBMage.playerShoot]: UnitGroup Full.");
            StgEngine.unitPool.recycle(bullet);
        }
    }

    @Override
    public final void update() {
        int i = this.count;
        while (i > 0) {
            --i;
            Unit bullet = this.units[i];

            if (bullet.sprite == this.ballImage) {
                bullet.x += 6000;
                // The drift uses the sine of (x >> 9) degrees times 3, so one full wave spans 360
                // << 9 = 184320 of x, about 16 frames at 6000 per frame.
                bullet.y -= MathUtil.sin(bullet.x >> 9) * 3;
            } else {
                bullet.x += 12000;
            }

            if (bullet.x > 256000) {
                this.removeUnit(i);
                continue;
            }

            // A shot in state 3 adds a hit effect at its position shifted back to pixels, then is
            // removed.
            if (bullet.state == 3) {
                this.hitEffect.append(bullet.x >> 10, bullet.y >> 10);
                this.removeUnit(i);
            }
        }
    }

    @Override
    public final void paint(Graphics g) {
        this.draw(g);
    }

    // the bomb: a column of lightning sweeps from left to right
    @Override
    public final boolean tryHit(int frame, AnimationList scroller) {
        // Appends an x that shrinks as frame grows: frame 3 gives 15 * 171 / 15 = 171, and frame
        // 15 gives 3 * 171 / 15 = 34.
        if (frame % 3 == 0 && frame > 0) {
            scroller.append((18 - frame) * 171 / 15, 0);
        }

        // Returns true on every third frame, frame 0 included, even though nothing is appended on
        // frame 0.
        return frame % 3 == 0;
    }
}
