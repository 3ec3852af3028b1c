/*
 * Tracks energy points that come back one every ten minutes up to a cap, plus a separate
 * unlimited-energy timer. The count, the remaining countdown and two timestamps live in Prefs.
 * recalculate reloads them, applies the time passed since the last save and writes them back, so
 * hasEnergy calls it before judging the count.
 */
package com.game.reward;

import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.dalretec.candy.util.DebugLog;

public final class Energy {

	/**
	 * 单例
	 */
	private static Energy instance;
	
	/**
	 * 当前体力值
	 */
	int count;
	
	/**
	 * 剩余体力恢复时间的
	 */
	long remainMillis;
	
	/**
	 * 体力上限
	 */
	final int maxEnergy = 5;
	
	/**
	 * 10分钟恢复一次
	 */
	final int recoverInterval = 10 * 60 * 1000;
	
	/**
	 * 游戏进入后初始化一次
	 */
	private Energy() {
		remainMillis = 0;
		count = 0;
		recalculate();
	}
	
	public static Energy getInstance() {
		if(instance == null) {
			instance = new Energy();
		}
		
		return instance;
	}
	
	/**
	 * The added time is num * unit seconds, stored as milliseconds; for example num 2 and unit
	 * 3600 add 7,200,000.
	 */
	public static void addMaxEnergyTime(int num, int unit) {
		long time = getMaxEnergyTime() + num * unit * 1000;
		
		Prefs.getInstance().putLong("max_energy_time" , time);
	}
	
	public static boolean hasUnlimited() {
		return getMaxEnergyTime() > 0;
	}
	
	private void setCount(int count) {
		if(this.count != count) {
			Prefs.getInstance().putInt("energyNum", count);
		}
		this.count = count;
	}
	
	/**
	 * The cap is 5 plus any bonus points granted through addBonusEnergy.
	 */
	public static int getMaxEnergy() {
		return 5 + Prefs.getInstance().getInt("energyAddNum" , 0);
	}
	
	public static long getMaxEnergyTime() {
		return Prefs.getInstance().getLong("max_energy_time");
	}
	
	public final void addEnergy(int count) {
		this.count += count;
		Prefs.getInstance().putInt("energyNum", this.count);
	}
	
	public final void addBonusEnergy(int bonus) {
		int num = Prefs.getInstance().getInt("energyAddNum" , 0);
		Prefs.getInstance().putInt("energyAddNum" , num + bonus);
		
		//顺便加一点体力
		addEnergy(bonus);
	}
	
	public final void refresh() {
		recalculate();
	}
	
	public final void recalculate() {
		long lastTime = Prefs.getInstance().getLong("energyElapsedRealTime");
		long now = MainGame.config.getTime();
		long passedTime = 0;
		Prefs.getInstance().putLong("energyElapsedRealTime" , now);
		
		long currentTime = System.currentTimeMillis();
		
		long preSaveTime = Prefs.getInstance().getLong("energySystemTime");
		
		//每次更新都保存起来
		Prefs.getInstance().putLong("energySystemTime" , currentTime);
		
		//体力上限
		int preCount = 0;
		
		// Time passed comes from the config clock when it moved forward; otherwise it comes from
		// the wall clock, and counts as zero if the wall clock went backwards.
		if(now > lastTime) {
			passedTime = now - lastTime;
		} else {	
			//如果当前系统时间比上次保存的还小 直接忽略这次的流逝
			if(currentTime < preSaveTime) {
				passedTime = 0;
			} else {

				passedTime = currentTime - preSaveTime;
			}
		}
		
		preCount = getMaxEnergy();

		count = Prefs.getInstance().getInt("energyNum" , preCount);
		setCount(count);
		
		long preSaveSurSecs = Prefs.getInstance().getLong("energySurSecs");
		
		long passedTimeTmp = passedTime;
		// Each whole interval grants a point until the cap is reached; the leftover time then eats
		// into the saved countdown. For example, with count 2, cap 5, 25 minutes passed and 3
		// minutes saved, two points give 4 and 5 minutes are left over; 3 - 5 is negative, so one
		// more point makes 5 and the countdown resets to 10 minutes.
		while(passedTimeTmp >= recoverInterval) {
			
			if(count >= preCount) {
				remainMillis = recoverInterval;
				break;
			}
			
			passedTimeTmp -= recoverInterval;
			setCount(count + 1);
		}
		
		if(count < preCount) {
			
			remainMillis = preSaveSurSecs - passedTimeTmp;
			
			if(remainMillis <= 0) {
				remainMillis = recoverInterval;
				setCount(count + 1);
			}
		}
		
		Prefs.getInstance().putLong("energyElapsedRealTime", MainGame.config.getTime());
		Prefs.getInstance().putLong("energySystemTime", System.currentTimeMillis());
		Prefs.getInstance().putInt("energyNum", count);
		Prefs.getInstance().putLong("energySurSecs" , remainMillis);
		
		
		
		// Passed time is charged against the unlimited timer, clamped at zero, except on the first
		// recalculate after the instance is created.
		if(hasUnlimited()) {
			//第一次登陆游戏不会扣除体力时间
			if(firstLaunch) {
				firstLaunch = false;
			} else {
				
				long timeLeft = getMaxEnergyTime();
				
				Prefs.getInstance().putLong("max_energy_time", Math.max(timeLeft - passedTime , 0));
				
				long endTimeLeft = Prefs.getInstance().getLong("max_energy_time");
				
				DebugLog.printError("过去了" + passedTime/1000/60 + "分钟 " + passedTime/1000%60 + "秒");
				DebugLog.printError("save 无限时间剩余：" + endTimeLeft / 1000 / 60 + "分钟 " + endTimeLeft/1000 % 60 + "秒");
				
			}
		} else {
			firstLaunch =false;
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this is true during the constructor's
	 * recalculate; every recalculate clears it.
	 */
	private boolean firstLaunch = true;
	
	public final boolean isFull() {
		return count >= getMaxEnergy();
	}
	
	/**
	 * Does nothing while unlimited energy is active.
	 */
	public final void consumeEnergy() {
		if(!hasUnlimited()) {
			// Leaving full starts the countdown to the next point.
			if(isFull()) {
				remainMillis = recoverInterval;
				Prefs.getInstance().putLong("energySurSecs" , remainMillis);
			}
			count--;
			Prefs.getInstance().putInt("energyNum", count);
		}
	}
	
	public final boolean hasEnergy() {
		boolean hasEnergy = true;
		
		//如果有开无限体力包 直接有体力
		if(!hasUnlimited()) {
			
			recalculate();
			if(count <= 0) {
				hasEnergy = false;
			}
		}
		
		return hasEnergy;
	}
}
