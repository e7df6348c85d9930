/*
 * Holds the shared state of a shooting stage in static fields: a unit pool of 250, the boss,
 * drops, the hero and the shot manager. It also keeps two fixed-capacity registries, one for enemy
 * groups (20 slots) and one for enemy bullet groups (40 slots), each with a live count. Adding
 * appends at the count. Removing moves the last group into the freed slot, so order is not kept
 * and the last group's index changes. The init methods must run before the first add, because the
 * arrays are created there.
 */
package game;

import unnamed.BulletGroup;
import unnamed.DropGroup;
import unnamed.EnemySimpleGroup;
import unnamed.UnitPool;
import unnamed.PlayerBulletGroup;
import unnamed.Unit;
import unnamed.UnitGroup;

public final class StgEngine {
    public static Unit boss;
    /**
     * Created once, when the class loads.
     */
    public static UnitPool unitPool = new UnitPool(250);

    // 敌人管理
    public static EnemySimpleGroup enemies;
    public static UnitGroup[] enemyGroups;
    // 当前敌人组数量
    public static int enemyGroupCount;

    // 弹幕相关
    public static BulletGroup shotManager;
    // 敌方弹幕数组
    public static UnitGroup[] enemyBulletGroups;
    // 当前敌方弹幕数量
    public static int enemyBulletGroupCount;
    public static DropGroup drops;
    public static PlayerBulletGroup hero;

    // 敌人管理方法
    public static void initEnemyGroups() {
        // Replaces the array, which drops any groups registered before.
        enemyGroups = new UnitGroup[20];
        enemyGroupCount = 0;
    }

    // 删除指定位置敌人组，并将最后一个组移到空缺位
    public static void removeEnemyGroup(int i) {
        try {
            // Any index at or past the live count is rejected and only logged, leaving the
            // registry unchanged.
            if (i >= enemyGroupCount)
                throw new IllegalArgumentException();

            enemyGroupCount--;
            // Example: with count 5, removing index 1 sets count to 4, copies slot 4 into slot 1
            // and clears slot 4. Removing the last index copies the slot onto itself and then
            // clears it.
            enemyGroups[i] = enemyGroups[enemyGroupCount];
            enemyGroups[enemyGroupCount] = null;
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("[StgEngine.removeEnemyGroup(int)]");
        } catch (IllegalArgumentException e2) {
            System.out.println("[StgEngine.removeEnemyGroup(int)]: i=" + i + " enemyNumber=" + enemyGroupCount);
        }
    }

    // 添加敌人组到末尾，返回索引位置
    public static int addEnemyGroup(UnitGroup g) {
        // When all 20 slots are used, nothing is overwritten and -1 is returned.
        if (enemyGroupCount < enemyGroups.length) {
            enemyGroups[enemyGroupCount] = g;
            enemyGroupCount++;
        } else {
            System.out.println("[StgEngine.addEnemyGroup()]:Group array is full");
            return -1;
        }
        // The index of the group just appended.
        return enemyGroupCount - 1;
    }

    // 敌人子弹针对方法
    public static void initEnemyBulletGroups() {
        // 40 slots, twice as many as for enemy groups.
        enemyBulletGroups = new UnitGroup[40];
        enemyBulletGroupCount = 0;
    }

    public static void removeEnemyBulletGroup(int i) {
        try {
            if (i >= enemyBulletGroupCount)
                throw new IllegalArgumentException();

            enemyBulletGroupCount--;
            enemyBulletGroups[i] = enemyBulletGroups[enemyBulletGroupCount];
            enemyBulletGroups[enemyBulletGroupCount] = null;
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("[StgEngine.removeEBG(int)]");
        } catch (IllegalArgumentException e2) {
            System.out.println("[StgEngine.removeEBG(int)]: i=" + i + " enemyNumber=" + enemyGroupCount);
        }
    }

    public static int addEnemyBulletGroup(UnitGroup g) {
        if (enemyBulletGroupCount < enemyBulletGroups.length) {
            enemyBulletGroups[enemyBulletGroupCount] = g;
            enemyBulletGroupCount++;
        } else {
            System.out.println("[StgEngine.addEBG()]:Group array is full");
            return -1;
        }
        return enemyBulletGroupCount - 1;
    }

    // 清空所有敌方子弹
    public static void clearEnemyBulletGroups() {
        // Takes groups off from the end, clearing each one and unregistering it, until the count
        // reaches 0.
        while (enemyBulletGroupCount > 0) {
            enemyBulletGroupCount--;
            enemyBulletGroups[enemyBulletGroupCount].clear();
            enemyBulletGroups[enemyBulletGroupCount] = null;
        }
    }

    // 清理各敌方子弹组，但保留在数组中
    public static void updateEnemyBulletGroups() {
        // Clears every registered group from last to first, but keeps them in the array and leaves
        // the count unchanged.
        int i;
        for (i = enemyBulletGroupCount; i > 0;) {
            i--;
            enemyBulletGroups[i].clear();
        }
    }
}
