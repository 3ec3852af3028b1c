/*
 * Decides from the configured channel whether some features are available: checkCarrier sets a
 * flag that isEnabled later reports, and a static helper picks the direct-buy prompt text by
 * whether it is for a revive.
 */
package com.game.reward;

import com.game.framework.MainGame;
import com.game.battle.BaseScreen;

/**
 * 按渠道判断功能是否可用
 */
public final class CarrierCheck {

	private static CarrierCheck instance;
	
	/**
	 * 可用的状态
	 */
	private boolean enabled = false;
	
	private CarrierCheck() {
		
	}
	
	public static CarrierCheck getInstance() {
		if(instance == null) {
			instance = new CarrierCheck();
		}
		
		return instance;
	}
	
	public static String getDirectBuyText(BaseScreen gameContext, boolean isRevive) {
		if(isRevive) {
			return gameContext.getGame().getStringManager().getString("directBuyDiamondRevive2");
		} else {
			return gameContext.getGame().getStringManager().getString("directBuyDiamond2");
		}
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Must run before isEnabled is read, because the flag stays false until then; the four listed
	 * channel names give false and any other name gives true.
	 */
	public final void checkCarrier() {
		String carrier = MainGame.config.getChannel();
		
		enabled = !carrier.equals("cmcc")
				&& !carrier.equals("unicom")
				&& !carrier.equals("telecom")
				&& !carrier.equals("cmmm");
	}
}
