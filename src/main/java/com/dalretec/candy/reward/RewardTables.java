package com.dalretec.candy.reward;

/**
 *  奖励表
 */
public final class RewardTables {
	/**
	 * 普通奖励
	 */
	 public static Reward[] rewards;

	/**
	 * 福利奖励
	 */
	 public static Reward[] bonusRewards;
}
