/*
 * Builds and drives the shop dialog as a singleton. createDialog assembles the panel, four tab
 * buttons, a close button, the scrolling item list and a gift-pack strip hung below it, then hands
 * the panel to DialogManager. Clicks arrive in handle, which maps the clicked actor's numeric name
 * to a tab switch, a purchase or removing a parent actor. buyItem either spends diamonds directly
 * or passes a billing id and a Callback to MainGame.config.onEvent. The static gameContext, set on
 * every getInstance call, supplies atlases and is what the purchase callbacks update, so
 * getInstance must run before createDialog.
 */
package com.game.reward;

import com.game.framework.ActorCallback;
import com.game.framework.ButtonClickListener;
import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.game.battle.BaseScreen;
import com.game.battle.BattleScreen;
import com.game.pet.battle.feature.shop.ShopData;
import com.game.pet.battle.feature.shop.ShopItem;
import com.b.a.prop.PropButton;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.DialogManager;
import com.app.game.ui.LayeredImageGroup;
import com.app.game.ui.PositionedButton;
import com.dalretec.candy.util.GraphicsHelper;
import com.alvaza.game.ui.ClipGroup;
import com.alvaza.game.ui.OffsetInfo;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShopDialog implements ActorCallback {
	/**
	 * Screen used for atlases, HUD refreshes and managers; the purchase callbacks in this package
	 * read it when they fire, not when they are created.
	 */
	static BaseScreen gameContext;
	private static ShopDialog instance;
	DialogPanel dialog;
	/**
	 * Name of the gift pack currently shown in giftPanel; handle's case 5 buys the pack with this
	 * name. It stays empty until showGiftPanel sets it.
	 */
	String selectedGift;
	PositionedButton propTab;
	PositionedButton energyTab;
	PositionedButton diamondTab;
	PositionedButton giftTab;
	/**
	 * Clipping container reused across dialogs and tab switches; buildGiftList clears and refills
	 * it, and createDialog adds it to each new panel.
	 */
	private ClipGroup listView;
	Group giftGroup;
	LayeredImageGroup claimButton;
	private Group giftPanel;
	/**
	 * Highlight that selectTab slides under the selected tab.
	 */
	private Image tabIndicator;
	private final int codeZero;
	private final int codeOne;
	private final int codeTwo;
	private final int codeThree;
	private final int codeFour;
	private final int codeFive;
	private final int codeSix;
	private final int codeSeven;
	private final int codeEight;
	private final int codeNine;

	private ShopDialog() {
		this.selectedGift = "";
		this.codeZero = 0;
		this.codeOne = 1;
		this.codeTwo = 2;
		this.codeThree = 3;
		this.codeFour = 4;
		this.codeFive = 5;
		this.codeSix = 6;
		this.codeSeven = 7;
		this.codeEight = 8;
		this.codeNine = 9;
	}

	/**
	 * Creates the instance lazily but replaces gameContext on every call, so the latest caller's
	 * screen is used for everything built or bought afterwards.
	 */
	public static ShopDialog getInstance(final BaseScreen gameScreen) {
		if (ShopDialog.instance == null) {
			ShopDialog.instance = new ShopDialog();
		}
		ShopDialog.gameContext = gameScreen;
		return ShopDialog.instance;
	}

	/**
	 * Rebuilds the item list for one shop tab inside the current dialog, so dialog must already
	 * exist and be sized. Cards stack in a 500-wide VerticalGroup, and each one adds its height
	 * plus 20 to contentHeight, so the total includes one trailing gap. With a 650-high dialog,
	 * the group's top sits at 600 and the clip window is 580 high. A drag listener is added only
	 * when contentHeight exceeds that window.
	 */
	private void buildGiftList(final int tabIndex) {
		if (this.listView == null) {
			this.listView = new ClipGroup();
		}
		this.listView.clear();
		final ArrayList<ShopItem> products = ShopData.getProducts(tabIndex);
		final int topPadding = 50;
		int contentHeight = 0;
		final int spacing = 20;
		final int topY = (int)(this.dialog.getHeight() - topPadding);
		final VerticalGroup group = new VerticalGroup();
		group.setTouchable(Touchable.enabled);
		group.space((float)spacing);
		group.columnAlign(1);
		final Iterator<ShopItem> iterator = products.iterator();
		while (iterator.hasNext()) {
			ShopItem item = iterator.next();
			// Gift packs that were already bought are not offered again
			if (item.getShopTab() == 4) {
				// Only these two names are checked, each against its own Prefs flag; any other
				// tab-4 item is listed.
				if (item.getName().equals("新手礼包")) {
					Prefs.getInstance();
					if (Prefs.getBoolean("gift_buy_1", false)) {
						continue;
					}
				}
				if (item.getName().equals("土豪礼包")) {
					Prefs.getInstance();
					if (Prefs.getBoolean("gift_buy_3", false)) {
						continue;
					}
				}
			}
			final GiftItemCard card = new GiftItemCard(this, item);
			group.addActor(card);
			contentHeight += (int)(card.getHeight() + spacing);
		}
		group.setWidth(500.0f);
		group.setHeight((float)contentHeight);
		// Centers the group horizontally (x 45 in a 590-wide dialog) and hangs it down from topY.
		group.setPosition((this.dialog.getWidth() - group.getWidth()) / 2.0f, (float)(topY - group.getHeight()));
		final float visibleHeight = this.dialog.getHeight() - 70.0f;
		if (visibleHeight < contentHeight) {
			// visibleHeight becomes the listener's dialogHeight. Its lower bound then equals this
			// starting Y, so dragging only moves the list up from here and back.
			group.addListener(new DialogDragListener(ShopDialog.this, visibleHeight));
		}
		this.listView.addActor(group);
		final float innerPadding = 20.0f;
		// The clip width leaves 20 off the right side, and the window starts 15 above the listView
		// origin.
		this.listView.setClip(0, 15.0f, this.dialog.getWidth() - innerPadding, visibleHeight);
	}

	/**
	 * Replaces the pack shown in giftPanel, and returns early until createDialog has built
	 * giftPanel. giftGroup and claimButton are always set together below, so checking one covers
	 * removing both. This keeps repeated calls from stacking them.
	 */
	void showGiftPanel(final String name) {
		if (this.giftPanel == null) {
			return;
		}
		if (this.giftGroup != null) {
			this.giftGroup.remove();
			this.claimButton.remove();
		}
		this.selectedGift = name;
		GiftPackageDialog.getInstance(ShopDialog.gameContext);
		this.giftGroup = GiftPackageDialog.buildPackageGroup(name);
		this.giftPanel.addActor(this.giftGroup);
		// The pack group is centered horizontally, 20 above the panel's bottom.
		this.giftGroup.setPosition(this.giftPanel.getWidth() / 2.0f - this.giftGroup.getWidth() / 2.0f, 20.0f);
		final float gap = 5.0f;
		// The claim button sits 5 to the right of the pack group and 8 lower.
		final OffsetInfo offset = new OffsetInfo(this.giftGroup.getX() + this.giftGroup.getWidth() + gap, this.giftGroup.getY() - 8.0f, 10);
		this.claimButton = new LayeredImageGroup(5, offset, GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "giftBtn"), GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "soonGetTxt"));
		this.claimButton.shiftOverlay(5);
		// Clicks are routed to handle, whose case 5 buys the pack named in selectedGift.
		this.claimButton.addListener(new ButtonClickListener(ShopDialog.this, true));
		this.giftPanel.addActor(this.claimButton);
	}

	/**
	 * Maps a prop's display name to the Prefs key that stores its owned count; any name outside
	 * the five listed returns null.
	 */
	static String toPropKey(final String displayName) {
		String key = null;
		if (displayName.equals("锤子")) {
			key = "prop_hummer";
		}
		else if (displayName.equals("启爆器")) {
			key = "prop_blasting";
		}
		else if (displayName.equals("十字")) {
			key = "prop_cross";
		}
		else if (displayName.equals("炸弹")) {
			key = "prop_boom";
		}
		else if (displayName.equals("金松果")) {
			key = "prop_nut";
		}
		return key;
	}

	/**
	 * Unchecks and re-enables all four tabs, then checks and disables the one for tabIndex so it
	 * can't be clicked again. The indicator then slides under that tab over 0.1 s. tabIndex 1 is
	 * prop, 2 energy, 3 diamond and 4 gift; only these four values pick a button.
	 */
	private void selectTab(final int tabIndex) {
		this.propTab.setChecked(false);
		this.diamondTab.setChecked(false);
		this.energyTab.setChecked(false);
		this.giftTab.setChecked(false);
		this.propTab.setTouchable(Touchable.enabled);
		this.diamondTab.setTouchable(Touchable.enabled);
		this.energyTab.setTouchable(Touchable.enabled);
		this.giftTab.setTouchable(Touchable.enabled);
		PositionedButton activeTab = null;
		if (tabIndex == 4) {
			activeTab = this.giftTab;
		}
		else if (tabIndex == 3) {
			activeTab = this.diamondTab;
		}
		else if (tabIndex == 1) {
			activeTab = this.propTab;
		}
		else if (tabIndex == 2) {
			activeTab = this.energyTab;
		}
		activeTab.setChecked(true);
		activeTab.setTouchable(Touchable.disabled);
		final float tabCenterX = activeTab.getX() + activeTab.getWidth() / 2.0f;
		// Centers the indicator on the tab: a tab at x 130 that is 100 wide, with an 80-wide
		// indicator, moves the indicator to x 140.
		this.tabIndicator.addAction(Actions.moveTo(tabCenterX - this.tabIndicator.getWidth() / 2.0f, this.tabIndicator.getY(), 0.1f));
	}

	/**
	 * Opens the shop on tab 1 (prop) with no animation delay.
	 */
	public final void show() {
		this.createDialog(1, 0);
	}

	/**
	 * Switches tabs inside the open dialog, so createDialog must have run first to create the tabs
	 * and the panel.
	 */
	public final void openTab(final int tabIndex) {
		this.selectTab(tabIndex);
		this.buildGiftList(tabIndex);
	}

	/**
	 * Builds a fresh DialogPanel on every call. listView is reused and moved into the new dialog;
	 * giftPanel and the tabs are recreated.
	 */
	public final void createDialog(final int tabIndex, final int animDelay) {
		final int edgeMargin = 20;
		this.dialog = new DialogPanel();
		// The nine-patch background is stretched to 590 by 650, and the dialog takes that size;
		// later positions are derived from it.
		final Image bg = new Image(new NinePatch(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.uiAtlas, "dialogBg"), 28, 28, 23, 33));
		bg.setWidth(590.0f);
		bg.setHeight(650.0f);
		this.dialog.setHeight(bg.getHeight());
		this.dialog.setWidth(bg.getWidth());
		this.dialog.addActor(bg);
		final Image character1 = new Image(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "shopDeractor"));
		character1.setScale(1.05f);
		character1.setOrigin(character1.getWidth() / 2.0f, character1.getHeight() / 2.0f);
		// The decoration is centered and straddles the top edge, with half of its height above the
		// dialog.
		character1.setPosition((bg.getWidth() - character1.getPrefWidth()) / 2.0f, bg.getHeight() - character1.getPrefHeight() / 2.0f);
		this.dialog.addActor(character1);
		final TextureRegion leftDecoRegion = GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "deractor3");
		final TextureRegion rightDecoRegion = new TextureRegion(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "deractor3"));
		rightDecoRegion.flip(true, false);
		final Image leftDeco = new Image(leftDecoRegion);
		this.dialog.addActor(leftDeco);
		final Image rightDeco = new Image(rightDecoRegion);
		this.dialog.addActor(rightDeco);
		final Image tabBar = new Image(new NinePatch(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "shopTabBg"), 24, 28, 32, 36));
		tabBar.setWidth(this.dialog.getWidth() - 115.0f);
		// The tab bar is 115 narrower than the dialog (475 for 590), centered, with its bottom at
		// the dialog's top edge.
		tabBar.setPosition(this.dialog.getWidth() / 2.0f - tabBar.getWidth() / 2.0f, this.dialog.getY() + this.dialog.getHeight());
		this.dialog.addActor(tabBar);
		leftDeco.setPosition(tabBar.getX() - leftDeco.getWidth() / 2.0f, tabBar.getY() - leftDeco.getHeight() / 4.0f);
		// The right decoration is a horizontally flipped copy of the same region, placed at the
		// bar's right end.
		rightDeco.setPosition(tabBar.getX() + tabBar.getWidth() - leftDeco.getWidth() / 2.0f, tabBar.getY() - rightDeco.getHeight() / 4.0f);
		this.tabIndicator = new Image(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "dragBtnBg"));
		this.tabIndicator.setPosition(tabBar.getX(), tabBar.getY() + 8.0f);
		this.dialog.addActor(this.tabIndicator);
		// buildGiftList needs only the sized dialog, so the list can be built before the tabs;
		// listView is then moved into this new panel.
		this.buildGiftList(tabIndex);
		this.dialog.addActor(this.listView);
		final int xGap = 5;
		// Tabs run left to right from 73 past the bar's start, each placed 5 after the previous
		// tab's width. With a 475-wide bar at x 57.5, the first tab starts at 130.5, and all tabs
		// sit at y 685.
		final float leftX = tabBar.getX() + 73.0f;
		final float tabY = bg.getHeight() + 35.0f;
		// One handler is shared by all tabs and the close button. The first constructor arguments
		// used here (1, 3, 2, 8, 0) line up with handle's cases for the prop, energy, diamond and
		// gift tabs and for closing.
		final ButtonClickListener handler = new ButtonClickListener(this, false);
		this.propTab = new PositionedButton(1, new OffsetInfo(leftX, tabY, 16), new ImageButtonStyle(new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "propText")), null, null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "propText")), null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "propTextSelect"))));
		this.dialog.addActor(this.propTab);
		this.propTab.addListener(handler);
		final float energyX = leftX + (this.propTab.getWidth() + xGap);
		this.energyTab = new PositionedButton(3, new OffsetInfo(energyX, tabY, 16), new ImageButtonStyle(new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "energyText")), null, null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "energyText")), null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "energyTextSelect"))));
		this.dialog.addActor(this.energyTab);
		this.energyTab.addListener(handler);
		final float diamondX = energyX + (this.energyTab.getWidth() + xGap);
		this.diamondTab = new PositionedButton(2, new OffsetInfo(diamondX, tabY, 16), new ImageButtonStyle(new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "diamondText")), null, null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "diamondText")), null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "diamondTextSelect"))));
		this.dialog.addActor(this.diamondTab);
		this.diamondTab.addListener(handler);
		final float giftX = diamondX + (this.diamondTab.getWidth() + xGap);
		this.giftTab = new PositionedButton(8, new OffsetInfo(giftX, tabY, 16), new ImageButtonStyle(new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "giftText")), null, null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "giftText")), null, new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "giftTextSelect"))));
		this.dialog.addActor(this.giftTab);
		this.giftTab.addListener(handler);
		// Must come after all four tabs and tabIndicator exist, because selectTab touches each of
		// them.
		this.selectTab(tabIndex);
		final PositionedButton closeButton = new PositionedButton(0, new OffsetInfo(0.0f, this.dialog.getHeight() + 50.0f, 16), new ImageButtonStyle(new TextureRegionDrawable(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.uiAtlas, "dialogBtnClose")), null, null, null, null, null));
		this.dialog.addActor(closeButton);
		closeButton.addListener(handler);
		// The gift strip is rebuilt for each dialog, so showGiftPanel below always adds to the new
		// panel.
		this.giftPanel = new Group();
		final Image panelLeftDeco = new Image(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "deractor2"));
		final Image panelRightDeco = new Image(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "deractor2"));
		this.giftPanel.addActor(panelLeftDeco);
		this.giftPanel.addActor(panelRightDeco);
		final Image panelBg = new Image(new NinePatch(GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "giftBg"), 47, 47, 47, 47));
		panelBg.setWidth(this.dialog.getWidth());
		panelBg.setHeight(190.0f);
		this.giftPanel.addActor(panelBg);
		this.giftPanel.setWidth(panelBg.getWidth());
		this.giftPanel.setHeight(panelBg.getHeight() + panelLeftDeco.getHeight());
		panelLeftDeco.setPosition(40.0f, panelBg.getHeight());
		panelRightDeco.setPosition(this.giftPanel.getWidth() - panelRightDeco.getWidth() - 40.0f, panelBg.getHeight());
		final TextureRegion borderLeftRegion = GraphicsHelper.findLinearRegion(ShopDialog.gameContext.extraAtlas, "deractor1");
		final Image borderLeft = new Image(borderLeftRegion);
		// The top corner borders overhang the panel background's top edge by edgeMargin (20).
		borderLeft.setPosition(panelBg.getX(), panelBg.getY() + panelBg.getHeight() - borderLeft.getHeight() + edgeMargin);
		final TextureRegion borderRightRegion = new TextureRegion(borderLeftRegion);
		borderRightRegion.flip(true, false);
		final Image borderRight = new Image(borderRightRegion);
		borderRight.setPosition(panelBg.getX() + panelBg.getWidth() - borderRight.getWidth(), panelBg.getY() + panelBg.getHeight() - borderLeft.getHeight() + edgeMargin);
		this.giftPanel.addActor(borderLeft);
		this.giftPanel.addActor(borderRight);
		Prefs.getInstance();
		// Once the gift_buy_1 flag is set, the strip offers "冒险礼包" instead of "新手礼包".
		if (Prefs.getBoolean("gift_buy_1", false)) {
			this.showGiftPanel("冒险礼包");
		}
		else {
			this.showGiftPanel("新手礼包");
		}
		// Hangs the strip below the dialog with a 15 overlap; toBack then draws it behind the
		// background.
		this.giftPanel.setPosition((this.dialog.getWidth() - this.giftPanel.getWidth()) / 2.0f, -this.giftPanel.getHeight() + 15.0f);
		this.dialog.addActor(this.giftPanel);
		this.giftPanel.toBack();
		final DialogPanel activeDialog = this.dialog;
		activeDialog.setName("shopDialog");
		// animDelay is passed through unchanged: 0 from show, 60 from showDelayed.
		DialogManager.getInstance().showAtOffset(activeDialog, animDelay);
	}

	/**
	 * Dispatches on price type. Type 1 charges diamonds immediately. Type 0 calls
	 * MainGame.config.onEvent with a billing id and a Callback whose onPurchase applies the
	 * reward. Any other price type does nothing.
	 */
	public final void buyItem(final ShopItem item, final ActionCallback callback) {
		final int purchaseType = item.getPriceType();
		if (purchaseType == 1) {
			// Paid with diamonds
			final int price = item.getPrice();
			// With too few diamonds, nothing is charged and a message dialog is shown instead,
			// with this instance as its callback.
			if (Diamonds.getInstance().hasEnough(price)) {
				final int shopCategory = item.getShopTab();
				// Only shop tab 1 has a branch here. For items on other tabs no diamonds are
				// spent, yet the callback and active count below still run.
				switch (shopCategory) {
					case 1: {
						Diamonds.getInstance().spendDiamonds(price);
						ShopHud.getInstance(ShopDialog.gameContext).refreshDiamondText();
						final String itemName = item.getName();
						final String propKey = toPropKey(itemName);
						MainGame.config.setData("道具-" + itemName, "" + item.getShowNumber());
						Prefs.getInstance();
						Prefs.getInstance();
						// Adds the shown amount to the stored count, starting from 0 when none is
						// stored; owning 2 and buying 3 stores 5.
						Prefs.putInt(propKey, Prefs.getInt(propKey, 0) + item.getShowNumber());
						if (ShopDialog.gameContext instanceof BattleScreen) {
							final BattleScreen screen = (BattleScreen)ShopDialog.gameContext;
							// In battle, the matching skill button's count is raised too. The name
							// picks the button index 3, 4, 1, 2 or 6, and any other name uses 0.
							int propId = 3;
							if (!itemName.equals("锤子")) {
								if (itemName.equals("启爆器")) {
									propId = 4;
								}
								else if (itemName.equals("十字")) {
									propId = 1;
								}
								else if (itemName.equals("炸弹")) {
									propId = 2;
								}
								else if (itemName.equals("金松果")) {
									propId = 6;
								}
								else {
									propId = 0;
								}
							}
							final PropButton propButton = screen.getHud().getSkillButton(propId);
							propButton.updateCount(propButton.getCount() + item.getShowNumber());
						}
						break;
					}
				}
				// A null callback is allowed on this path.
				if (callback != null) {
					callback.run();
				}
				ActiveGiftManager.getInstance(ShopDialog.gameContext).addActiveNum(item.getActiveNum());
			}
			else {
				if (!CarrierCheck.getInstance().isEnabled()) {
					CarrierCheck.getInstance();
				}
				final DialogFactory dialogFactory = DialogFactory.getInstance(ShopDialog.gameContext);
				CarrierCheck.getInstance();
				dialogFactory.showMessageDialog(9, 7, ShopDialog.this, CarrierCheck.getDirectBuyText(ShopDialog.gameContext, false));
			}
		}
		else if (purchaseType == 0) {
			// Paid with real money
			final int shopCategory = item.getShopTab();
			// Each tab maps the item name to a billing id, and names not listed give -1. Tabs
			// other than 2, 3 and 4 do nothing.
			switch (shopCategory) {
				case 3: {
					final String itemName = item.getName();
					// Billing point id passed to MainGame.config.onEvent; an unmatched name leaves -1.
					int productId = -1;
					if (!itemName.equals("一些钻石")) {
						if (itemName.equals("一堆钻石")) {
							productId = 1;
						}
					}
					else {
						productId = 0;
					}
					MainGame.config.onEvent(productId, new DiamondPurchaseCallback(ShopDialog.this, callback, item, itemName));
					break;
				}
				case 2: {
					final String itemName = item.getName();
					// 3 is kept only for the refill name; the other two energy names give 2 and 4.
					int productId = 3;
					if (!itemName.equals("补充精力")) {
						if (itemName.equals("精力无限")) {
							productId = 2;
						}
						else if (itemName.equals("精力上限")) {
							productId = 4;
						}
						else {
							productId = -1;
						}
					}
					MainGame.config.onEvent(productId, new EnergyPurchaseCallback(ShopDialog.this, itemName, item, callback));
					break;
				}
				case 4: {
					final String itemName = item.getName();
					int productId = -1;
					if (itemName.equals("新手礼包")) {
						productId = 5;
					}
					else if (itemName.equals("冒险礼包")) {
						productId = 6;
					}
					else if (itemName.equals("土豪礼包")) {
						productId = 7;
					}
					MainGame.config.onEvent(productId, new GiftPurchaseHandler(this, itemName, item, callback));
					break;
				}
			}
		}
	}

	/**
	 * Routes every click from the shop's buttons. The actor's name is parsed with Integer.valueOf,
	 * so it must be a decimal integer or a NumberFormatException is thrown. Unlisted numbers do
	 * nothing, and every case returns false. Button keys and tab indices are numbered differently,
	 * so key 2 opens tab 3 (diamond) and key 3 opens tab 2 (energy).
	 */
	@Override
	public final boolean handle(final Actor triggerActor) {
		boolean consume = false;
		final int actionKey = Integer.valueOf(triggerActor.getName());
		switch (actionKey) {
			case 1: {
				consume = false;
				this.openTab(1);
				break;
			}
			case 2: {
				consume = false;
				this.openTab(3);
				break;
			}
			case 3: {
				consume = false;
				this.openTab(2);
				break;
			}
			case 4: {
				consume = false;
				// The buy button must sit directly inside its GiftItemCard, or the cast throws.
				// RefreshCallback receives that card.
				final GiftItemCard targetCard = (GiftItemCard)triggerActor.getParent();
				this.buyItem(targetCard.getProduct(), new RefreshCallback(this, targetCard));
				break;
			}
			case 6: {
				consume = false;
				// Removes the enclosing parent actor, then moves to the diamond tab; selectTab
				// inside openTab sets the checked state again.
				triggerActor.getParent().remove();
				this.diamondTab.setChecked(true);
				this.openTab(3);
				break;
			}
			case 0: {
				consume = false;
				triggerActor.getParent().remove();
				break;
			}
			case 8: {
				consume = false;
				this.openTab(4);
				break;
			}
			case 5: {
				consume = false;
				// Buys whichever pack showGiftPanel last displayed.
				final ShopItem giftProduct = ShopData.findGiftPack(this.selectedGift);
				getInstance(ShopDialog.gameContext).buyItem(giftProduct, new GiftUnlockCallback(this));
				break;
			}
			case 7: {
				consume = false;
				triggerActor.getParent().remove();
				break;
			}
			case 9: {
				consume = false;
				CarrierCheck.getInstance();
				final ShopItem product1 = ShopData.findGiftPack("冒险礼包");
				// Buys the "冒险礼包" pack; RemoveActorCallback receives the clicked actor.
				getInstance(ShopDialog.gameContext).buyItem(product1, new RemoveActorCallback(ShopDialog.this, triggerActor));
				break;
			}
		}
		return consume;
	}

	/**
	 * Same as show, but passes 60 as the animation delay to DialogManager.
	 */
	public final void showDelayed() {
		this.createDialog(1, 60);
	}
}
