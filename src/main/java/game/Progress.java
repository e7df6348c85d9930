package game;

import unnamed.Item;

/**
 * 当前关卡的状态（难度、装备的道具、敌人与首领的能力值）
 */
public final class Progress {
	// 0 简单, 1 普通, 2 困难
	public static int difficulty;
	// 关卡中使用的道具
	public static Item currentItem;

	// 首领: 生命, 攻击, 防御(与普通敌人共用), 分数(与普通敌人共用)
	public static int bossHp;
	/**
	 * Shared by the boss and ordinary enemies, so a change here affects both.
	 */
	public static int bossAttack;
	public static int defense;
	public static int score;

	// 普通敌人: 生命, 重型敌人的生命, 攻击
	public static int enemyHp;
	public static int heavyEnemyHp;
	public static int enemyAttack;
}
