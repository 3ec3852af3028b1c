/*
 * Holds which gift pack, if any, each of four game situations should offer. load copies the four
 * values from the game config, and getValue maps one of the same four keys back to its stored
 * value. Before load, or for any other key, the result is null.
 */
package com.game.reward;

import com.game.framework.MainGame;

public final class GiftPackageConfig {

	private static GiftPackageConfig instance;
	
	/**
	 * 地图界面显示礼包
	 */
	private String worldMapValue;
	
	/**
	 * 游戏失败时显示礼包
	 */
	private String failedValue;
	
	/**
	 * 游戏中开局同时显示礼包
	 */
	private String openInGameValue;
	
	/**
	 * 游戏中次数超出时弹出礼包
	 */
	private String overTimesValue;
	
	private GiftPackageConfig() {
		
	}
	
	public static GiftPackageConfig getInstance() {
		if(instance == null) {
			instance = new GiftPackageConfig();
		}
		
		return instance;
	}
	
	public final String getValue(String key) {
		String value = null;
		if("giftPackageInGameOpen".equals(key)) {
			value = openInGameValue;
		} else if("giftPackageInGameOverTimes".equals(key)) {
			value = overTimesValue;
		} else if("giftPackageInWorldMapOpen".equals(key)) {
			value = worldMapValue;
		} else if("giftPackageFailedInGameOpen".equals(key)) {
			value = failedValue;
		}
		
		System.out.println("param:" + value);
		
		return value;
	}
	
	public final void load() {
		openInGameValue = MainGame.config.getData("giftPackageInGameOpen" , null);
		overTimesValue = MainGame.config.getData("giftPackageInGameOverTimes" , null);
		worldMapValue = MainGame.config.getData("giftPackageInWorldMapOpen" , null);
		failedValue = MainGame.config.getData("giftPackageFailedInGameOpen" , null);
		
		// A missing or empty entry is read again with sub as the fallback only when the channel
		// allows it; otherwise it stays null or empty. CarrierCheck.checkCarrier must already have
		// run for this test to pass.
		if(CarrierCheck.getInstance().isEnabled()) {
			if(openInGameValue == null || openInGameValue.equals("")) {
				openInGameValue = MainGame.config.getData("giftPackageInGameOpen" , "sub");
			}
			
			if(overTimesValue == null || overTimesValue.equals("")) {
				overTimesValue = MainGame.config.getData("giftPackageInGameOverTimes" , "sub");
			}
			
			if(worldMapValue == null || worldMapValue.equals("")) {
				worldMapValue = MainGame.config.getData("giftPackageInWorldMapOpen" , "sub");
			}
			
			if(failedValue == null || failedValue.equals("")) {
				failedValue = MainGame.config.getData("giftPackageFailedInGameOpen" , "sub");
			}
		}
	}
}
