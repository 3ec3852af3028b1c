/*
 * Applies a real-money energy purchase in onPurchase, which ShopDialog.buyItem hands to
 * MainGame.config.onEvent along with the billing id. The item name is compared with three
 * literals, and each picks one Energy change plus matching ShopHud refreshes. After that, the
 * caller's callback, a purchase log entry and the active count always follow. A name matching none
 * of the three changes no energy.
 */
package com.game.reward;

import com.game.framework.MainGame;
import com.game.pet.battle.feature.shop.ShopItem;
import com.game.framework.callback.Callback;

final class EnergyPurchaseCallback implements Callback {
	final ShopDialog owner;
	private final String itemName;
	private final ShopItem item;
	private final ActionCallback callback;

	@Override
	public final void onPurchase() {
		if (this.itemName.equals("补充精力")) {
			Energy.getInstance().addEnergy(this.item.getShowNumber());
			ShopHud.getInstance(ShopDialog.gameContext).refreshEnergyText();
			ShopHud.getInstance(ShopDialog.gameContext).refreshTimer();
		}
		else if (this.itemName.equals("精力上限")) {
			Energy.getInstance().addBonusEnergy(this.item.getShowNumber());
			ShopHud.getInstance(ShopDialog.gameContext).refreshEnergyText();
		}
		else if (this.itemName.equals("精力无限")) {
			// The shown number and the constant 3600 are passed as they stand to addMaxEnergyTime.
			Energy.getInstance().addMaxEnergyTime(this.item.getShowNumber(), 3600);
			ShopHud.getInstance(ShopDialog.gameContext).refreshEnergyText();
			ShopHud.getInstance(ShopDialog.gameContext).refreshTimer();
		}
		// Runs after the energy change, and also when the name matched none of the branches;
		// callback must therefore be non-null.
		this.callback.run();
		MainGame.config.setData("计费点购买情况", new StringBuilder(String.valueOf(this.itemName)).append("-").append(this.item.getShowNumber()).toString());
		ActiveGiftManager.getInstance(ShopDialog.gameContext).addActiveNum(this.item.getActiveNum());
	}

	EnergyPurchaseCallback(final ShopDialog owner, final String itemName, final ShopItem item, final ActionCallback callback) {
		this.owner = owner;
		this.itemName = itemName;
		this.item = item;
		this.callback = callback;
	}
}
