/*
 * Hands out rewards: it picks an atlas icon for each reward type, applies a reward either to the
 * screen now showing or to stored counters, and builds a number badge. getInstance stores the
 * given screen in a static field that every other method reads, so it must be called first. Each
 * later call retargets all methods to the new screen. grantReward changes live screen state where
 * the context allows it, and otherwise adds the amount to a stored preference counter.
 */
package com.game.reward;

import com.game.framework.Prefs;
import com.game.battle.BaseScreen;
import com.game.battle.BattleScreen;
import com.game.battle.RankMapScreen;
import com.game.battle.WorldMapScreen;
import com.dalretec.candy.reward.Reward;
import com.b.a.prop.PropButton;
import com.app.game.ui.NumberDisplay;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class RewardHelper {
	/**
	 * Created lazily on the first getInstance call and then reused, no matter which screen is
	 * passed later.
	 */
	private static RewardHelper instance;
	/**
	 * Static and shared by all methods; it is replaced on every getInstance call, so it reflects
	 * the most recent caller.
	 */
	private static BaseScreen context;

	private RewardHelper() {
	}

	/**
	 * 
	 * 初始化配置
	 */
	public static RewardHelper getInstance(final BaseScreen aContext) {
		// Only the first call allocates; later calls skip this and just swap the context.
		if (instance == null) {
			instance = new RewardHelper();
		}
		context = aContext;
		return instance;
	}

	/**
	 * 取得奖励的图标
	 * 
	 */
	public static Image getIcon(final int iconType) {
		String str = "";
		// Type numbers follow the same order as grantReward: 0 is diamonds, 1 to 4 are the four
		// props, 5 to 7 are energy variants, and 8 to 10 are gift boxes.
		switch (iconType) {
		case 0:
			str = "someDiamondIcon";
			break;
		case 1:
			str = "Hummer";
			break;
		case 2:
			str = "Blasting";
			break;
		case 3:
			str = "Cross";
			break;
		case 4:
			str = "Boom";
			break;
		case 5:
			str = "energy";
			break;
		case 6:
			str = "energyAdd";
			break;
		case 7:
			str = "energyMax";
			break;
		case 8:
			str = "giftBoxMaoxian";
			break;
		case 9:
			str = "giftBoxHao";
			break;
		case 10:
			str = "giftBoxXinshou";
			break;
		default:
			break;
		}
		// The lookup uses the common atlas of whichever screen was last passed to getInstance.
		TextureRegion region = GraphicsHelper.findLinearRegion(
				context.commonAtlas, str);
		return new Image(region);
	}

	/**
	 * 奖励发给玩家
	 * 
	 */
	public static void grantReward(final Reward reward) {
		// Cleared on every call, before the type is checked, so even an unknown type clears it.
		Prefs.getInstance().putBoolean("1stTimeActiveReward", false);
		int amount = reward.getAmount();
		// 判断reward种类
		String str = "";
		switch (reward.getType()) {
		case 0:
			str = "diamondNum";
			// On a map screen, diamonds go to the Diamonds counter and the shop label, then
			// return, so the stored "diamondNum" counter is not touched.
			if (context instanceof WorldMapScreen
					|| context instanceof RankMapScreen) {
				ShopHud hud = ShopHud.getInstance(context);
				Diamonds.getInstance().addDiamonds(amount);
				hud.diamondLabel.setText(Diamonds.getInstance().getCount() + "");
				return;
			}
			if (context instanceof BattleScreen) {
				BattleScreen battle = (BattleScreen) context;
				battle.addDiamonds(amount);
				return;
			}// on battle
			break;
		case 1:
			str = "prop_hummer";
			// In battle, the skill button count changes directly and the method returns; outside
			// battle the amount is added to the stored prop counter at the end instead. For
			// example, with amount 2 and a stored "prop_hummer" of 5, it becomes 7.
			if (context instanceof BattleScreen) {
				BattleScreen battle = (BattleScreen) context;
				PropButton pb = battle.getHud().getSkillButton(3);
				pb.updateCount(pb.getCount() + amount);
				return;
			}// on battle
			break;
		case 2:
			str = "prop_blasting";
			if (context instanceof BattleScreen) {
				BattleScreen battle = (BattleScreen) context;
				PropButton pb = battle.getHud().getSkillButton(4);
				pb.updateCount(pb.getCount() + amount);
				return;
			}// on battle
			break;
		case 3:
			str = "prop_cross";
			if (context instanceof BattleScreen) {
				BattleScreen battle = (BattleScreen) context;
				PropButton pb = battle.getHud().getSkillButton(1);
				pb.updateCount(pb.getCount() + amount);
				return;
			}// on battle
			break;
		case 4:
			str = "prop_boom";
			if (context instanceof BattleScreen) {
				BattleScreen battle = (BattleScreen) context;
				PropButton pb = battle.getHud().getSkillButton(2);
				pb.updateCount(pb.getCount() + amount);
				return;
			}// on battle
			break;
		case 5:
			str = "energyNum";
			if (context instanceof WorldMapScreen
					|| context instanceof RankMapScreen) {
				Energy.getInstance().addEnergy(amount);
				ShopHud.getInstance(context).refreshEnergyText();
				return;
			}
			break;
		case 6:
			str = "energyAddNum";
			// Adds to the stored value and returns at once, so the shared step at the end does not
			// add it a second time. For example, stored 4 plus amount 3 stores 7.
			amount += Prefs.getInstance().getInt(str, 0);
			Prefs.getInstance().putInt(str, amount);
			ShopHud.getInstance(context).refreshEnergyText();
			return;
		case 7:
			// The reward amount is ignored here, and str stays empty, so nothing is written to
			// preferences at the end.
			Energy.getInstance().addMaxEnergyTime(1, 600);
			ShopHud.getInstance(context).refreshEnergyText();
			ShopHud.getInstance(context).refreshTimer();
			break;
		case 8:
			// add 1980 diamonds, 10 energy, 3 props(for each)
			Diamonds.getInstance().addDiamonds(1980);
			ShopHud.getInstance(context).refreshDiamondText();
			Energy.getInstance().addEnergy(10);
			ShopHud.getInstance(context).refreshEnergyText();

			Prefs.getInstance().putInt(
					"prop_hummer",
					Prefs.getInstance().getInt("prop_hummer", 0) + 3);
			Prefs.getInstance().putInt(
					"prop_cross",
					Prefs.getInstance().getInt("prop_cross", 0) + 3);
			Prefs.getInstance().putInt(
					"prop_blasting",
					Prefs.getInstance().getInt("prop_blasting", 0) + 3);
			Prefs.getInstance().putInt(
					"prop_boom",
					Prefs.getInstance().getInt("prop_boom", 0) + 3);
			Prefs.getInstance().putInt(
					"prop_nut",
					Prefs.getInstance().getInt("prop_nut", 0) + 3);
			break;
		case 9:
			// add 5628 diamonds, 10 bonus energy, 6 props(for each)
			Diamonds.getInstance().addDiamonds(5628);
			ShopHud.getInstance(context).refreshDiamondText();
			Energy.getInstance().addBonusEnergy(10);
			ShopHud.getInstance(context).refreshEnergyText();

			Prefs.getInstance().putInt(
					"prop_hummer",
					Prefs.getInstance().getInt("prop_hummer", 0) + 6);
			Prefs.getInstance().putInt(
					"prop_cross",
					Prefs.getInstance().getInt("prop_cross", 0) + 6);
			Prefs.getInstance().putInt(
					"prop_blasting",
					Prefs.getInstance().getInt("prop_blasting", 0) + 6);
			Prefs.getInstance().putInt(
					"prop_boom",
					Prefs.getInstance().getInt("prop_boom", 0) + 6);
			Prefs.getInstance().putInt(
					"prop_nut",
					Prefs.getInstance().getInt("prop_nut", 0) + 6);
			// open world 2
			if (context instanceof WorldMapScreen) {
				((WorldMapScreen) context).advanceToIsland2();
			} else if (context instanceof RankMapScreen) {
				((RankMapScreen) context).refresh();
				// The world map screen advances itself; the other screens write the unlock and the
				// role's world index to preferences directly.
				Prefs.getInstance().unlockWorldMap(2);
				Prefs.getInstance().putInt("worldIndexOfRole", 2);
			} else {
				Prefs.getInstance().unlockWorldMap(2);
				Prefs.getInstance().putInt("worldIndexOfRole", 2);
			}
			// Recorded for every context once the bundle is granted.
			Prefs.getInstance().putBoolean("gift_buy_3", true);
			break;
		default:
			break;
		}
		// Common step for types that set a key and did not return: the amount is added onto the
		// stored value under that key.
		if (!str.equals("")) {
			amount += Prefs.getInstance().getInt(str, 0);
			Prefs.getInstance().putInt(str, amount);
		}
	}

	/**
	 * 创建数字角标
	 */
	public final Group buildCountBadge(final int count) {
		Group group = new TintedGroup(this);

		TextureRegion region = GraphicsHelper.findLinearRegion(
				context.uiAtlas, "sign2");
		// Cuts the sheet into 36x34 tiles; tile [0][2] below is the one used as the badge's
		// leading image.
		final TextureRegion[][] sign = region
				.split(36, 34);

		// number
		TextureRegion region1 = GraphicsHelper.findLinearRegion(
				context.uiAtlas, "num1");
		NumberDisplay display = new NumberDisplay(region1, 47, 44, 47);
		display.setValue(count);
		float height = display.getHeight();
		group.addActor(display);

		// pass point

		Image passPoint = new Image(sign[0][2]);
		// Places the number just to the right of the image, so the group width is the sum of the
		// two widths.
		display.setPosition(passPoint.getX() + passPoint.getWidth(), 0);
		group.addActor(passPoint);
		group.setWidth(passPoint.getWidth() + 0 + display.getWidth());
		// Height comes from the number display, not from the image.
		group.setHeight(height);
		return group;
	}

}
