/*
 * Applies a real-money diamond purchase in onPurchase; ShopDialog.buyItem hands an instance to
 * MainGame.config.onEvent together with the billing id. onPurchase runs the caller's callback
 * first, then credits the item's shown number of diamonds. It refreshes whichever diamond display
 * the current screen has, logs the purchase and adds the item's active count.
 */
package com.game.reward;

import com.game.framework.MainGame;
import com.game.battle.BattleScreen;
import com.game.battle.RankMapScreen;
import com.game.battle.WorldMapScreen;
import com.game.pet.battle.feature.shop.ShopItem;
import com.game.framework.callback.Callback;

final class DiamondPurchaseCallback implements Callback {
	final ShopDialog owner;
	private final ActionCallback callback;
	private final ShopItem item;
	private final String itemName;

	@Override
	public final void onPurchase() {
		this.callback.run();
		Diamonds.getInstance().addDiamonds(this.item.getShowNumber());
		// gameContext is read when onPurchase runs, so the screen checked is whichever one was
		// last passed to ShopDialog.getInstance.
		if (ShopDialog.gameContext instanceof BattleScreen) {
			((BattleScreen)ShopDialog.gameContext).getHud().refreshDiamonds();
		}
		if (ShopDialog.gameContext instanceof WorldMapScreen || ShopDialog.gameContext instanceof RankMapScreen) {
			ShopHud.getInstance(ShopDialog.gameContext).refreshDiamondText();
		}
		// Stores the name and shown amount joined by a dash; an item shown as 100 stores
		// "<name>-100".
		MainGame.config.setData("计费点购买情况", new StringBuilder(String.valueOf(this.itemName)).append("-").append(this.item.getShowNumber()).toString());
		ActiveGiftManager.getInstance(ShopDialog.gameContext).addActiveNum(this.item.getActiveNum());
	}

	DiamondPurchaseCallback(final ShopDialog owner, final ActionCallback callback, final ShopItem item, final String itemName) {
		this.owner = owner;
		this.callback = callback;
		this.item = item;
		this.itemName = itemName;
	}
}
