/*
 * Manages up to 15 projectiles that fly in a straight line. Each bursts into four enemy bullets
 * either when its state becomes 4 or when its travel time runs out. The group starts disabled and
 * enables itself after a countdown of updates.
 */
package unnamed;

public final class EnemyDynamiteGroup extends GroupBase {
    private byte cooldown;

    public EnemyDynamiteGroup() {
        super(15);
        this.cooldown = 127;
        this.enabled = false;
    }

    public final void launch(SpriteEntry sprite, int speed, int startX, int startY, int endX, int endY) {
        Unit dynamite = game.StgEngine.unitPool.spawn(sprite, startX, startY, game.Progress.enemyHp, game.Progress.enemyAttack, game.Progress.defense, game.Progress.score);
        Unit unit = dynamite;

        // Doubled hp and flag 1 are applied on top of the usual enemy stats.
        dynamite.hp <<= 1;
        unit.addFlags(1);
        int deltaX = endX - startX;
        int deltaY = endY - startY;
        int distance = MathUtil.distance(deltaX, deltaY);
        // The per-tick step is speed scaled along the path, and travel time is distance / speed
        // ticks; e.g. distance 50000 at speed 2500 gives 20.
        unit.behavior = new MoveData(this, speed * deltaX / distance, speed * deltaY / distance, distance / speed);

        try {
            super.add(unit);
        } catch (IllegalAccessException e) {
            System.out.println("[GroupEnemyDynamite.add]:Units Full");
            e.printStackTrace();
        }

    }

    public final void update() {
        int idx = this.count;
        while(idx > 0) {
            --idx;

            Unit unit;
            if ((unit = this.units[idx]).state == 4) {
                // Burst: four shots 90 apart from a random base angle, with speed rising by 1000
                // per difficulty level.
                int angle = MathUtil.random(90); // rotation angle

                for(int i = 0; i < 4; ++i) {
                	game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 5000 + 1000 * game.Progress.difficulty, angle + i * 90, unit.x, unit.y);
                }

                this.removeUnit(idx);
            } else {
                MoveData move = (MoveData)unit.behavior;
                unit.x += MoveData.getDeltaX(move);
                unit.y += MoveData.getDeltaY(move);
                if (MoveData.getRemaining(move) < 0) {
                    int angle = MathUtil.random(90);

                    for(int i = 0; i < 4; ++i) {
                    	game.StgEngine.shotManager.addSprite(game.Skins.loadSkin((byte)6), 5000 + 1000 * game.Progress.difficulty, angle + i * 90, unit.x, unit.y);
                    }
                    this.removeUnit(idx);
                }
            }
        }
        // The value is tested before the decrement, so counting down from 127 enables the group on
        // the 129th update, when it first reads -1.
        if (this.cooldown-- < 0) {
            this.enabled = true;
        }

    }
}
