package unnamed;

/**
 * 적 유닛에서 주인공 쪽으로 부채꼴로 한 번 쏜다 (탄환은 shotManager 가 움직인다)
 */
public final class BulletEvent extends GroupBase {
    public BulletEvent(Unit source) {
        super(0);

        Unit target = game.StgEngine.hero.unit;
        // Five shots aimed at points 30 pixels apart vertically around the hero. Speed rises by
        // 500 for each difficulty level.
        for (int i = -2; i <= 2; ++i) {
            game.StgEngine.shotManager.addAimed((byte)0, 3000 + 500 * game.Progress.difficulty, target.x, target.y + i * 30000, source.x, source.y);
        }
    }
}
