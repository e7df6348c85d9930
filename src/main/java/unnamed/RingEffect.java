/*
 * Plays a two-phase effect at a point: first three expanding rings with staggered starts, then
 * bursts of count shots spread evenly around the centre, one burst per update for duration
 * updates. enabled starts false and becomes true once the bursts are done. update drives the phase
 * change and the shots, while the ring radii grow inside draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import game.Skins;
import game.StgEngine;

public final class RingEffect extends GroupBase {

    private int centerX;
    private int centerY;
    private byte phase;
    private byte tick;
    private byte[] ringRadii;
    private final byte count;
    private final short angleStep;
    private final byte duration;

    public RingEffect(int x, int y, int count, int duration) {
        super(0);
        this.ringRadii = new byte[3];
        this.enabled = false;

        this.centerX = x;
        this.centerY = y;

        // Counts of zero or below fall back to 2.
        if (count > 0) {
            this.count = (byte) count;
        } else {
            this.count = 2;
        }

        // Shot angles are spaced evenly, so count 4 gives angleStep 90 and shots at 0, 90, 180 and
        // 270.
        this.angleStep = (short) (360 / this.count);
        this.duration = (byte) duration;
        this.phase = 0;
    }

    @Override
    public final void update() {
        switch (this.phase) {
            default:
                break;

            case 0:
                this.tick++;

                boolean inRange = this.tick <= 9;
                boolean isMultipleOf3 = this.tick % 3 == 0;

                if (inRange & isMultipleOf3) {
                    // At tick 3, 6 and 9, rings 0, 1 and 2 start with radius 1; ticks 10 to 20
                    // only wait.
                    this.ringRadii[this.tick / 3 - 1] = 1;
                } else if (this.tick > 20) {
                    // Switch to fixed-point coordinates for the shot phase
                    this.phase = 1;
                    this.tick = 0;
                    this.centerX <<= 10;
                    this.centerY <<= 10;
                }
                break;

            case 1:
                // Phase 1 sends one burst per update until duration bursts have gone out, and
                // after that only sets enabled.
                if (this.tick < this.duration) {
                    for (int i = 0; i < this.count; i++) {
                        StgEngine.shotManager.addSprite(
                                Skins.loadSkin((byte) 8),
                                6000,
                                i * this.angleStep,
                                this.centerX,
                                this.centerY
                        );
                    }
                    this.tick++;
                } else {
                    this.enabled = true;
                }
                break;
        }
    }

    @Override
    public final void draw(Graphics g) {
        if (this.phase == 0) {
            g.setClip(0, 0, 240, 320);
            g.setColor(16776960);

            int i = 3;
            while (i > 0) {
                i--;
                // A ring is drawn while its radius is 1 to 10, and draw grows the radius by one
                // per call, so each ring lasts ten draws; an arc equal to the diameter makes the
                // rounded rectangle a circle.
                if (this.ringRadii[i] > 0 && this.ringRadii[i] < 11) {
                    int diameter = this.ringRadii[i] << 1;
                    g.drawRoundRect(this.centerX - this.ringRadii[i], this.centerY - this.ringRadii[i], diameter, diameter, diameter, diameter);
                    this.ringRadii[i]++;
                }
            }
        } else {
            super.draw(g);
        }
    }
}
