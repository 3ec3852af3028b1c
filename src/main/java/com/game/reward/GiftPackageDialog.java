/*
 * Builds and shows the gift pack purchase dialog. showRandomPackage draws one of three packs by
 * weight and hands it to showPackageDialog, which lays out the panel with a close button and a buy
 * button whose clicks come back to handle. Closing runs the stored close action; buying looks up
 * the matching shop item and lets PurchaseCallback close the dialog on success. The screen context
 * is a static shared by all calls and replaced by each getInstance, so getInstance must be called
 * before the static buildPackageGroup.
 */
package com.game.reward;

import com.game.framework.ActorCallback;
import com.game.framework.ButtonClickListener;
import com.game.framework.Prefs;
import com.alvaza.game.constants.AssetNames;
import com.alvaza.game.ui.OffsetInfo;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.DialogManager;
import com.app.game.ui.ImageGroup;
import com.app.game.ui.LayeredImageGroup;
import com.game.battle.BaseScreen;
import com.game.pet.battle.feature.shop.ShopData;
import com.game.pet.battle.feature.shop.ShopItem;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class GiftPackageDialog implements ActorCallback{

	private static GiftPackageDialog instance;
	
	private static BaseScreen gameContext;
	
	/**
	 * 礼包类型
	 */
	String packageType;
	
	/**
	 * 关闭礼包时响应的方法
	 */
	Action closeAction;
	
	/**
	 * 新手礼包 冒险礼包 土豪礼包的刷新比例
	 */
	private final int[] prices = new int[]{10, 10, 30};
	
	/**
	 * Positions in prices are compared against this for the one-time first pack; the third pack's
	 * check uses the literal 2.
	 */
	private final int firstIndex = 0;
	private final int secondIndex = 1;
	
	
	private GiftPackageDialog() {
		
	}
	
	/**
	 * Creates the single instance on first use but replaces the shared screen context on every
	 * call, so later dialogs use the atlases and strings of the last caller.
	 */
	public static GiftPackageDialog getInstance(BaseScreen gameContext) {
		if(instance == null) {
			instance = new GiftPackageDialog();
		}
		
		GiftPackageDialog.gameContext = gameContext;
		
		return instance;
	}
	
	/**
	 * Returns a bar sized to the bar image. Only the first two pack names add price and content
	 * overlays, each inset 10 px from its side, so any other name yields the bare bar.
	 */
	public static Group buildPackageGroup(String gift) {
		Group group = new Group();
		Image packageBar = new Image(GraphicsHelper.findLinearRegion(gameContext.extraAtlas, "giftPkgBar"));
		group.addActor(packageBar);
		group.setWidth(packageBar.getWidth());
		group.setHeight(packageBar.getHeight());
		
		if(gift.equals("新手礼包")) {
			Image price = new Image(GraphicsHelper.findLinearRegion(gameContext.extraAtlas, "giftPkgBarPrice1"));
			price.setPosition(10, group.getHeight() - price.getHeight());
			group.addActor(price);
			
			Image gem = new Image(GraphicsHelper.findLinearRegion(gameContext.extraAtlas, "giftPkgContentPrice1"));
			gem.setPosition(group.getWidth() - gem.getWidth() - 10, group.getHeight() - gem.getHeight());
			group.addActor(gem);
		} else if(gift.equals("冒险礼包")) {
			Image price = new Image(GraphicsHelper.findLinearRegion(gameContext.extraAtlas, "giftPkgBarPrice6"));
			price.setPosition(10, group.getHeight() - price.getHeight());
			group.addActor(price);
			
			Image gem = new Image(GraphicsHelper.findLinearRegion(gameContext.extraAtlas, "giftPkgContentPrice6"));
			gem.setPosition(group.getWidth() - gem.getWidth() - 10, group.getHeight() - gem.getHeight());
			group.addActor(gem);
		}
		
		return group;
	}
	
	/**
	 * 随机显示一个礼包
	 * @param closeAction 关闭礼包时执行的动作
	 */
	public final void showRandomPackage(Action closeAction) {
		
		this.closeAction = closeAction;
		
		// accPrices gets running totals of the weights 10, 10 and 30, and a pack already bought
		// keeps 0 and adds nothing. With none bought the totals are 10, 20, 50 out of 50; once the
		// first pack is bought they are 0, 10, 40 out of 40. The second pack is never skipped, so
		// totalWeight is at least 10.
		int totalWeight = 0;
		int[] accPrices = new int[prices.length];
		for(int index = 0; index < accPrices.length; index++) {
			
			boolean forbid = false;
			
			if(index == firstIndex) {
				//如果新手礼包已经被刷取 那么不再刷取
				forbid = Prefs.getInstance().getBoolean("gift_buy_1" , false);
				if(forbid) {
					continue;
				}
			} else if(index == 2) {
				//如果土豪礼包已经被刷取 那么不再刷取
				forbid = Prefs.getInstance().getBoolean("gift_buy_3" , false);
				if(forbid) {
					continue;
				}
			}
			
			totalWeight += prices[index];
			accPrices[index] = totalWeight;
		}
		
		int index = GraphicsHelper.pickWeightedIndex(totalWeight, accPrices);
		
		// Any index other than 0, 1 or 2 shows no dialog.
		if(index == 0) {
			showPackageDialog("新手礼包", closeAction);
		} else if(index == 1) {
			showPackageDialog("冒险礼包", closeAction);
		} else if(index == 2) {
			showPackageDialog("土豪礼包", closeAction);
		}
	}
	
	public final void showPackageDialog(String packageType, Action closeAction) {
		this.closeAction = closeAction;
		
		this.packageType = packageType;
		
		DialogPanel dialog = new DialogPanel();
		
		Image buttomImage = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "giftBgBotom"));
		dialog.addActor(buttomImage);
		
		// The nine-patch keeps 35 px side borders and 40 px top and bottom borders while
		// stretching to 609 by 766. The dialog is that tall plus half the bottom image, which is
		// drawn over the background's lower edge.
		Image background = new Image(new NinePatch(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "giftBg"), 35, 35, 40, 40));
		background.setPosition(0, buttomImage.getHeight() / 2);
		background.setWidth(609);
		background.setHeight(766);
		dialog.addActorBefore(buttomImage, background);
		dialog.setWidth(background.getWidth());
		dialog.setHeight(background.getHeight() + buttomImage.getHeight() / 2);
		
		Image preson = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "giftRole"));
		preson.setPosition(dialog.getWidth() - 210, dialog.getHeight() - 40);
		dialog.addActor(preson);
		// toBack draws the character behind the background, so it shows only where it extends past
		// the panel.
		preson.toBack();
		
		Image titleBar = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "titleBg"));
		titleBar.setPosition(dialog.getWidth() / 2 - titleBar.getWidth() / 2, dialog.getHeight() + 40 - titleBar.getHeight());
		dialog.addActor(titleBar);
		
		Image backgroundLight = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "giftBgLight"));
		backgroundLight.setPosition(10, dialog.getHeight() - backgroundLight.getHeight() + 70);
		// Added before the title bar so the title bar draws over the glow.
		dialog.addActorBefore(titleBar, backgroundLight);
		
		Image box = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "giftBox"));
		box.setPosition(-10, dialog.getHeight() - 400);
		dialog.addActor(box);
		
		// Each pack branch below sets the title region, the per-item count region such as x3, and
		// the price word that goes into the buy prompt.
		String perItemCount = "";
		String iconName = "";
		
		String multiPrice = "";
		
		//新手礼包
		if(packageType.equals("新手礼包")) {
			iconName = "titleNew";
			
			Image txt = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "txt4"));
			txt.setScale(1.1f);
			txt.setPosition(330, dialog.getHeight() - 300);
			dialog.addActor(txt);
			
			multiPrice = "一";
			perItemCount = "x1";
			
		} else if(packageType.equals("冒险礼包")) {
			iconName = "titleAdventure";
			
			Image txt = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "txt2"));
			txt.setScale(1.1f);
			txt.setPosition(330, dialog.getHeight() - 310);
			dialog.addActor(txt);
			
			Image txt1 = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "txt5"));
			txt1.setScale(1.1f);
			txt1.setPosition(300, dialog.getHeight() - 230);
			dialog.addActor(txt1);
			
			multiPrice = "六";
			perItemCount = "x3";
		} else if(packageType.equals("土豪礼包")) {
			iconName = "titleHao";
			
			multiPrice = "十五";
			perItemCount = "x6";
			Image txt1 = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "txt1"));
			txt1.setPosition(170, dialog.getHeight() - 210);
			dialog.addActor(txt1);
			
			Image txt3 = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "txt3"));
			txt3.setPosition(300, dialog.getHeight() - 300);
			dialog.addActor(txt3);
			
			Image txt6 = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "txt6"));
			txt6.setPosition(300, dialog.getHeight() - 390);
			dialog.addActor(txt6);
		}
		
		Image title = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, iconName));
		title.setPosition(titleBar.getX() + titleBar.getWidth() / 2 - title.getWidth() / 2, titleBar.getY() + titleBar.getHeight() / 2 - title.getHeight() / 2 + 35);
		dialog.addActor(title);
		
		
		Image rewardBg = new Image(new NinePatch(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "rewardBg"), 40, 40, 38, 38));
		rewardBg.setWidth(dialog.getWidth() - 40);
		rewardBg.setHeight(140);
		rewardBg.setPosition(dialog.getWidth() / 2 - rewardBg.getWidth() / 2, dialog.getHeight() - 600);
		dialog.addActor(rewardBg);
		
		// Places five reward icons 100 px apart, starting 70 px into the reward strip. The fifth
		// slot takes item name 5, so item name 4 is never shown. Each icon gets the same count
		// badge, centred 5 px beneath it.
		for(int index = 0; index < 5; index++) {
			String textName = AssetNames.itemNames[index];
			
			if(index == 4) {
				textName = AssetNames.itemNames[5];
			}
			Image itemImage = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, textName));
			itemImage.setPosition(rewardBg.getX() + 70 + index * 100, rewardBg.getY() + 45);
			dialog.addActor(itemImage);
			
			Image numICon = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, perItemCount));
			numICon.setPosition(itemImage.getX() + itemImage.getWidth() / 2 - numICon.getWidth() / 2, itemImage.getY() - 5 - numICon.getHeight());
			dialog.addActor(numICon);
		}
		
		Image dollIcon = new Image(GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "medal"));
		dollIcon.setPosition(5, 280);
		dialog.addActor(dollIcon);
		
		// handle switches on the clicked actor's name, expecting 0 for close and 1 for buy,
		// matching the first arguments given to these two buttons.
		OffsetInfo closeOffset = new OffsetInfo(15, dialog.getHeight() - 15, 16);
		ImageGroup closeBtn = new ImageGroup(0, closeOffset, 
				GraphicsHelper.findLinearRegion(gameContext.uiAtlas, "dialogBtnClose"));
		
		closeBtn.addListener(new ButtonClickListener(this, true));
		dialog.addActor(closeBtn);
		
		OffsetInfo buyBtnOffset = new OffsetInfo(dialog.getWidth() / 2, 150, 16);
		LayeredImageGroup buyBtn = new LayeredImageGroup(1, buyBtnOffset, 
				GraphicsHelper.findLinearRegion(gameContext.uiAtlas, "dialogBtnGreenBg"), 
				GraphicsHelper.findLinearRegion(gameContext.commonAtlas, "buyTxt"));
		buyBtn.shiftOverlay(8);
		buyBtn.addListener(new ButtonClickListener(this, true));
		dialog.addActor(buyBtn);
		
		// Alignment 1 is centre in libgdx. The tintBuyPrice string is formatted with this pack's
		// price word.
		Label.LabelStyle style = new Label.LabelStyle(gameContext.getGame().fontHeiti, new Color(2123479039));
		Label multiPriceLable = new Label("", style);
		multiPriceLable.setAlignment(1);
		multiPriceLable.setPosition(dialog.getWidth() / 2, 90);
		String msg = gameContext.getGame().getStringManager().getString("tintBuyPrice");
		multiPriceLable.setText(String.format(msg, multiPrice));
		dialog.addActor(multiPriceLable);
		
		DialogManager.getInstance().show(dialog);
	}
	
	@Override
	public final boolean handle(Actor actor) {
		// Integer.valueOf throws if the actor's name is not numeric, and other numbers fall
		// through and do nothing; the method returns false in every case.
		final int id = Integer.valueOf(actor.getName());
		
		switch(id) {
		case 0:
			// The button's parent is the dialog itself, so this closes it before the close action
			// runs.
			actor.getParent().remove();
			if(closeAction != null) {
				closeAction.act(0);
			}
			break;
		case 1:
			// The shop item is looked up by the pack name stored by showPackageDialog; closing on
			// success is left to PurchaseCallback.
			ShopItem item = ShopData.findGiftPack(packageType);
			ShopDialog.getInstance(gameContext).buyItem(item, new PurchaseCallback(this, actor));
			break;
		}
		
		return false;
	}
	
}
