/*
 * Grants the contents of a bought gift package. onPurchase records the gift id and adds active
 * points. It then branches on the gift id to add diamonds, energy and prop counts in Prefs. Last,
 * it runs the supplied ActionCallback and refreshes the battle HUD when a battle is on screen. A
 * gift id other than the three handled ones gets only the active points.
 */
package com.game.reward;

import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.game.battle.BattleScreen;
import com.game.battle.RankMapScreen;
import com.game.battle.WorldMapScreen;
import com.game.pet.battle.feature.shop.ShopItem;
import com.game.framework.callback.Callback;

final class GiftPurchaseHandler implements Callback {
	final ShopDialog owner;
	private final String giftId;
	private final ShopItem product;
	private final ActionCallback callback;

	GiftPurchaseHandler(ShopDialog owner, String giftId, ShopItem product,
			ActionCallback callback) {
		this.owner = owner;
		this.giftId = giftId;
		this.product = product;
		this.callback = callback;
	}

	@Override
	public final void onPurchase() {
		MainGame.config.setData("计费点购买情况", this.giftId);
		ActiveGiftManager.getInstance(ShopDialog.gameContext).addActiveNum(
				this.product.getActiveNum());
		if (this.giftId.equals("新手礼包")) {
			Prefs.getInstance();
			Prefs.putBoolean("gift_buy_1", true);
			// The null and parent checks keep remove() from being called on a missing or detached
			// dialog.
			if ((owner.dialog != null) && (owner.dialog.hasParent())) {
				owner.dialog.remove();
			}
			Diamonds.getInstance().addDiamonds(168);
			// The HUD label is refreshed right after the grant so the top bar shows the new
			// diamond count.
			ShopHud.getInstance(ShopDialog.gameContext).refreshDiamondText();
			Prefs.getInstance();
			Prefs.getInstance();
			// Each prop key is read with default 0 and written back incremented, so a stored
			// prop_hummer of 2 becomes 3 here.
			Prefs.putInt("prop_hummer",
					Prefs.getInt("prop_hummer", 0) + 1);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_cross",
					Prefs.getInt("prop_cross", 0) + 1);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_blasting",
					Prefs.getInt("prop_blasting", 0) + 1);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_boom",
					Prefs.getInt("prop_boom", 0) + 1);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_nut",
					Prefs.getInt("prop_nut", 0) + 1);
			// After 新手礼包, the 冒险礼包 panel is offered next.
			owner.showGiftPanel("冒险礼包");
		} else if (this.giftId.equals("冒险礼包")) {
			Diamonds.getInstance().addDiamonds(1980);
			ShopHud.getInstance(ShopDialog.gameContext).refreshDiamondText();
			Energy.getInstance().addEnergy(10);
			ShopHud.getInstance(ShopDialog.gameContext).refreshEnergyText();
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_hummer",
					Prefs.getInt("prop_hummer", 0) + 3);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_cross",
					Prefs.getInt("prop_cross", 0) + 3);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_blasting",
					Prefs.getInt("prop_blasting", 0) + 3);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_boom",
					Prefs.getInt("prop_boom", 0) + 3);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_nut",
					Prefs.getInt("prop_nut", 0) + 3);
		} else if (this.giftId.equals("土豪礼包")) {
			// gift_buy_3 makes StarRank.isWorldUnlocked return true for every world.
			Prefs.getInstance();
			Prefs.putBoolean("gift_buy_3", true);
			if ((owner.dialog != null) && (owner.dialog.hasParent())) {
				owner.dialog.remove();
			}
			Diamonds.getInstance().addDiamonds(5628);
			ShopHud.getInstance(ShopDialog.gameContext).refreshDiamondText();
			// Unlike 冒险礼包, this branch uses addBonusEnergy rather than addEnergy.
			Energy.getInstance().addBonusEnergy(10);
			ShopHud.getInstance(ShopDialog.gameContext).refreshEnergyText();
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_hummer",
					Prefs.getInt("prop_hummer", 0) + 6);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_cross",
					Prefs.getInt("prop_cross", 0) + 6);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_blasting",
					Prefs.getInt("prop_blasting", 0) + 6);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_boom",
					Prefs.getInt("prop_boom", 0) + 6);
			Prefs.getInstance();
			Prefs.getInstance();
			Prefs.putInt("prop_nut",
					Prefs.getInt("prop_nut", 0) + 6);
			// On a WorldMapScreen the screen advances to island 2 itself. On any other screen,
			// world 2 is unlocked and worldIndexOfRole is set to 2 in Prefs, and a RankMapScreen
			// refreshes before those writes.
			if ((ShopDialog.gameContext instanceof WorldMapScreen)) {
				((WorldMapScreen) ShopDialog.gameContext)
						.advanceToIsland2();
			} else if ((ShopDialog.gameContext instanceof RankMapScreen)) {
				((RankMapScreen) ShopDialog.gameContext).refresh();
				Prefs.getInstance();
				Prefs.unlockWorldMap(2);
				Prefs.getInstance();
				Prefs.putInt("worldIndexOfRole", 2);
			} else {
				Prefs.getInstance();
				Prefs.unlockWorldMap(2);
				Prefs.getInstance();
				Prefs.putInt("worldIndexOfRole", 2);
			}
			// Also sets the unlock flags of four props.
			Prefs.getInstance();
			Prefs.putBoolean("unlock_cross", true);
			Prefs.getInstance();
			Prefs.putBoolean("unlock_blasting", true);
			Prefs.getInstance();
			Prefs.putBoolean("unlock_boom", true);
			Prefs.getInstance();
			Prefs.putBoolean("unlock_hummer", true);
		}
		// The callback runs after all grants, so callbacks such as RefreshCallback read the
		// updated counts.
		this.callback.run();
		// In battle, the HUD's skills are refreshed and their states reset after the grants.
		if ((ShopDialog.gameContext instanceof BattleScreen)) {
			BattleScreen battle = (BattleScreen) ShopDialog.gameContext;
			battle.getHud().refreshSkills();
			battle.getHud().resetSkillStates();
		}
	}
}
