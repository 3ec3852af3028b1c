/*
 * Mutable holder for one reward entry: its type, a weight, a minimum and maximum count, and an
 * amount, each read and written through plain getters and setters with no checks.
 */
package com.dalretec.candy.reward;

/**
 * 奖励
 * @Title: Reward.java
 */
public final class Reward{
	//奖励数量
	private int minNum;
	private int maxNum;
	//奖励类型
	private int type;
	//奖励权重
	private int weight;
	private  int amount;
	public final int getAmount() {
		return amount;
	}
	public final void setAmount(int amount) {
		this.amount = amount;
	}
	public final int getMinNum() {
		return minNum;
	}
	public final void setMinNum(int minNum) {
		this.minNum = minNum;
	}
	public final int getMaxNum() {
		return maxNum;
	}
	public final void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final int getWeight() {
		return weight;
	}
	public final void setWeight(int weight) {
		this.weight = weight;
	}
	/**
	 * Prints min, max, type and weight; amount is left out of the string.
	 */
	@Override
	public final String toString() {
		return "Reward [minNum=" + minNum + ", maxNum=" + maxNum + ", type="
				+ type + ", weight=" + weight + "]";
	}
}
