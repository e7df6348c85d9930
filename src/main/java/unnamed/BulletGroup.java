/*
 * Holds up to 30 enemy bullets, each moving by a fixed per-frame velocity. When full, it grows by
 * chaining extra BulletGroup instances into the engine's enemy bullet group table. Bullets are
 * added either aimed at a point or fired at an angle. update moves every bullet and removes those
 * isGone reports.
 */
package unnamed;

public final class BulletGroup extends GroupBase {
    private byte chainIndex = 0;

    public BulletGroup() {
        super(30);
        this.enabled = false;
        // cursor holds a fixed marker value; addChained compares it before casting a table entry
        // back to BulletGroup.
        this.cursor = 845937461;
    }

    // adds to this group, or to a chained group once this one is full
    private void addChained(Unit spawn) {
        if (this.count < this.units.length) {
            try {
                super.add(spawn);
            } catch (IllegalAccessException e) {
                System.out.println("1111");
                e.printStackTrace();
            }

        } else if (this.chainIndex > 0 && game.StgEngine.enemyBulletGroups[this.chainIndex] != null && game.StgEngine.enemyBulletGroups[this.chainIndex].cursor == 845937461) {
            ((BulletGroup)game.StgEngine.enemyBulletGroups[this.chainIndex]).addChained(spawn);
        } else if (game.StgEngine.enemyBulletGroupCount < game.StgEngine.enemyBulletGroups.length) {
            // Reached when this group is full and no marked chained group is found. If the engine
            // table has room, a new enabled group is registered, its index is kept in chainIndex,
            // and the bullet goes there; later overflow follows the same chain.
            BulletGroup newGroup = new BulletGroup();
            newGroup.enabled = true;
            this.chainIndex = (byte)game.StgEngine.addEnemyBulletGroup(newGroup);
            newGroup.addChained(spawn);
        } else {
            System.out.println("[GroupEBSimple.chainAdd]: All BLT Groups Full");
        }

    }

    public final void addAimed(byte kind, int speed, int targetX, int targetY, int startX, int startY) {
        Unit bullet = game.StgEngine.unitPool.spawn(game.Skins.loadSkin((byte)6), startX, startY, 1, game.Progress.enemyAttack, 0, 0);
        Stats behavior = new Stats(this, null);
        bullet.behavior = behavior;
        int dX = targetX - startX;
        int dY = targetY - startY;
        // Velocity is speed scaled by dX/d and dY/d, so the bullet heads toward the target point;
        // integer division truncates toward zero.
        int d = MathUtil.distance(dX, dY);

        try {
            Stats.setPosition(behavior, speed * dX / d);
            Stats.setDelay(behavior, speed * dY / d);
        } catch (ArithmeticException e) {
            System.out.println("[GroupEBSimple.add()]: chord cannot be 0.");
        }

        Stats.setMode(behavior, (byte) 0);
        this.addChained(bullet);
    }

    public final void addSprite(SpriteEntry sprite, int speed, int angle, int x, int y) {
        Unit bullet = game.StgEngine.unitPool.spawn(sprite, x, y, 1, game.Progress.enemyAttack, 0, 0);
        Stats behavior = new Stats(this, null);
        bullet.behavior = behavior;
        // >> 10 scales the trig product down by 1024; e.g. speed 3000 with a value of 512 gives
        // 1500 per frame. The y term is negated because screen y grows downward.
        Stats.setPosition(behavior, speed * MathUtil.cos(angle) >> 10);
        Stats.setDelay(behavior, -speed * MathUtil.sin(angle) >> 10);
        this.addChained(bullet);
    }

    public final void update() {
        // Walks from the last bullet down to index 0. Modes 0 and 1 move by the stored velocity;
        // other modes are left untouched.
        int idx = this.count;

        while(idx > 0) {
            --idx;
            Unit unit = this.units[idx];
            Stats stats = (Stats)unit.behavior;
            switch (Stats.getMode(stats)) {
                case 0:
                case 1:
                    if (isGone(unit)) {
                        this.removeUnit(idx);
                        break;
                    }

                    unit.x += Stats.getPosition(stats);
                    unit.y += Stats.getDelay(stats);
            }
        }

    }
}
