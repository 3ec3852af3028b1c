/*
 * Keeps the diamond balance only in Prefs under diamondNum, so every read goes through Prefs and a
 * missing entry counts as zero.
 */
package com.game.reward;

import com.game.framework.Prefs;

/**
 * 钻石数量
 */
public final class Diamonds {

	static Diamonds instance;
	
	private Diamonds() {
	}
	
	public static Diamonds getInstance() {
		if(instance == null) {
			instance = new Diamonds();
		}
		
		return instance;
	}
	
	public static int getCount() {
		return Prefs.getInstance().getInt("diamondNum" , 0);
	}
	
	public static boolean hasEnough(int num) {
		return getCount() >= num;
	}
	
	public final void addDiamonds(int num) {
		setCount(getCount() + num);
	}
	
	public synchronized final void setCount(int count) {
		Prefs.getInstance().putInt("diamondNum", count);
	}
	
	/**
	 * Subtracts with no balance check; hasEnough is the separate test for whether the balance
	 * covers a cost.
	 */
	public final void spendDiamonds(int num) {
		setCount(getCount() - num);
	}
}
