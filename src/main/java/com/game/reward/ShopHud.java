/*
 * Builds and refreshes the screen's top bar (energy, diamonds, stars) and bottom bar (back, shop
 * and gift buttons), and routes their button clicks. One shared instance holds the labels and the
 * energy timer group, so refreshEnergyText, refreshDiamondText and refreshTimer update whatever
 * the latest build created. Two countdown labels tick timerMillis and timeLeftMillis each frame
 * and call back into refreshTimer and refreshEnergyText when a countdown reaches zero.
 * buildEnergyBar must run before refreshTimer, because the timer is attached to energyGroup.
 */
package com.game.reward;

import com.game.framework.ActorCallback;
import com.game.framework.ButtonClickListener;
import com.game.battle.BaseScreen;
import com.alvaza.game.ui.OffsetInfo;
import com.app.game.ui.DialogManager;
import com.app.game.ui.ImageGroup;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public final class ShopHud implements ActorCallback {
	/**
	 * Replaced on every getInstance call, so atlases, fonts and button actions use whichever
	 * screen asked last.
	 */
	private static BaseScreen gameContext;
	private static ShopHud instance;
	Label energyLabel;
	Label diamondLabel;
	/**
	 * Created once and reused across rebuilds; refreshTimer moves it into the current energy
	 * group.
	 */
	Group timerGroup;
	/**
	 * Milliseconds to the next energy point, decremented each frame by NextEnergyCountdownLabel.
	 */
	long timeLeftMillis;
	Group topGroup;
	Group bottomGroup;
	/**
	 * Milliseconds left of unlimited energy, decremented each frame by EnergyCountdownLabel.
	 */
	float timerMillis;
	Group energyGroup;
	/**
	 * Button ids; handle parses the clicked actor's name as an integer and matches it against
	 * these.
	 */
	private final int backButtonId=360;
	private final int energyButtonId=365 ;
	private final int diamondButtonId=366;
	private final int shopButtonId=367;
	private final int  giftButtonId=369;
	private final float barHeight=100.0F;
	/**
	 * Shared y of the energy, diamond and star labels inside their groups.
	 */
	private final float labelOffset=45.0F;
	
	private ShopHud(){
		
	}	
		
	/**
	 * Creates the instance on first use; every call also rebinds gameContext to the given screen.
	 */
	public static ShopHud getInstance(BaseScreen baseScreen) {
		if (ShopHud.instance == null) {
			instance = new ShopHud();
		}
		gameContext=baseScreen;
		return instance;
	}

	/**
	 * Each call builds a fresh group and replaces energyLabel and diamondLabel, so earlier bars no
	 * longer receive refreshes. All three sub-groups sit at y = 1180 in a 720-wide layout.
	 */
	public final Group buildTopBar() {
		this.topGroup = new Group();
		this.topGroup.clear();
		this.topGroup.addActor(buildEnergyBar());
		Group diamondsGroup = new Group();
		diamondsGroup.setPosition(0.0F, 1180.0F);
		Image image_diamond_bg = new Image(new NinePatch(
				GraphicsHelper.findLinearRegion(
						ShopHud.gameContext.uiAtlas,
						"grooveBack"), 24, 29, 20, 27));
		image_diamond_bg.setWidth(220.0F);
		// With width 220, the diamond background starts at x = (720 - 220) / 2 + 20 = 270.
		image_diamond_bg.setPosition((720.0F - image_diamond_bg
						.getWidth()) / 2.0F + 20.0F,
				70.0F - image_diamond_bg.getHeight());
		Image diamondIcon = new Image(GraphicsHelper.findLinearRegion(
				gameContext.commonAtlas, "diamond"));
		diamondIcon.setPosition(image_diamond_bg.getX() - 15.0F,
				image_diamond_bg.getY() + image_diamond_bg.getHeight() / 2.0F
						- diamondIcon.getHeight() / 2.0F);
		this.diamondLabel = new Label("", new LabelStyle(
				ShopHud.gameContext.getGame().fontDefault, gameContext.getGame().fontDefault.getColor()));
		// read the count twice and store it again when the two reads differ
		int diamond1 = Diamonds.getInstance().getCount();
		int diamond2 = Diamonds.getInstance().getCount();
		if (diamond2 != diamond1) {
			Diamonds.getInstance().setCount(diamond1);
		} else
			diamond1 = diamond2;
		diamondLabel.setText("" + diamond1);
		diamondLabel.setFontScale(0.8F);
		diamondLabel.setAlignment(1);
		diamondLabel.setPosition(
				image_diamond_bg.getX() + image_diamond_bg.getWidth() / 2.0F,
				this.labelOffset);
		// The add button sits on the background's right edge, x = 270 + 220 = 490, vertically
		// centred.
		ImageGroup addDiamondButton = new ImageGroup(this.diamondButtonId,
				new OffsetInfo(image_diamond_bg.getX()
						+ image_diamond_bg.getWidth(),
				image_diamond_bg.getY() + image_diamond_bg.getHeight() / 2.0F,18),
				GraphicsHelper.findLinearRegion(this.gameContext.uiAtlas,
						"Add_Item_Button"));

		addDiamondButton.addListener(new ButtonClickListener(this, true));
		diamondsGroup.addActor(image_diamond_bg);
		diamondsGroup.addActor(diamondIcon);
		diamondsGroup.addActor(addDiamondButton);
		diamondsGroup.addActor(this.diamondLabel);
		this.topGroup.addActor(diamondsGroup);
		Group starGroup = new Group();
		starGroup.setPosition(0.0F, 1180.0F);
		Image star_bg = new Image(new NinePatch(
				GraphicsHelper.findLinearRegion(
						ShopHud.gameContext.uiAtlas,
						"grooveBack"), 24, 29, 20, 27));
		star_bg.setWidth(210.0F);
		// Right-aligned: width 210 puts the star background at x = 720 - 210 = 510.
		star_bg.setPosition(720.0F - star_bg.getWidth(),
				70.0F - star_bg.getHeight());
		Image starIcon = new Image(GraphicsHelper.findLinearRegion(
				gameContext.commonAtlas, "star"));
		starIcon.setOrigin(starIcon.getWidth() / 2.0F,
				starIcon.getHeight() / 2.0F);
		starIcon.setPosition(720.0F - starIcon.getPrefWidth()
				- 150.0F, 90.0F - starIcon.getPrefHeight());
		Label starLabel = new Label("", new LabelStyle(
				ShopHud.gameContext.getGame().fontDefault, gameContext.getGame().fontDefault.getColor()));
		// Shows earned stars over the maximum, which getBonusStars counts as 3 per level over four
		// worlds.
		int totalStars=StarRank.getInstance().getTotalWorldStars();
		int bonusStars=StarRank.getInstance().getBonusStars();		
		String text = String.format("%d/%d", new Object[] { Integer.valueOf(totalStars),
				Integer.valueOf(bonusStars) });		
		starLabel.setFontScale(0.8F);
		starLabel.setText(text);
		starLabel.setAlignment(1);
		starLabel.setPosition(starIcon.getX() + starIcon.getWidth() + 65.0F,
				this.labelOffset);
		starGroup.addActor(star_bg);
		starGroup.addActor(starIcon);
		starGroup.addActor(starLabel);
		this.topGroup.addActor(starGroup);
		return this.topGroup;
	}

	/**
	 * Always returns false. A name that is not a number makes Integer.valueOf throw
	 * NumberFormatException, and a number matching no id does nothing.
	 */
	@Override
	public final boolean handle(Actor actor) {
		switch (Integer.valueOf(actor.getName())) {
		case backButtonId:
			ShopHud.gameContext.onBackPressed();
			break;
		case energyButtonId:
			// An open "shopDialog" is switched to tab 2, otherwise a new one is created on tab 2;
			// the diamond button does the same with tab 3.
			if (DialogManager.getInstance().hasActor("shopDialog")) {
				ShopDialog.getInstance(gameContext).openTab(2);
			} else {
				ShopDialog.getInstance(gameContext).createDialog(2, 60);
			}
			break;
		case diamondButtonId:
			if (DialogManager.getInstance().hasActor("shopDialog")) {
				ShopDialog.getInstance(gameContext).openTab(3);
			} else {
				ShopDialog.getInstance(gameContext).createDialog(3, 60);
			}

			break;
		case shopButtonId:
			ShopDialog.getInstance(gameContext).showDelayed();
			break;
		case giftButtonId:
			GiftPackageDialog.getInstance(gameContext).showRandomPackage((Action) null);
			break;
		}
		return false;
	}

	/**
	 * Replaces energyGroup and energyLabel. Energy is recalculated before the text and timer are
	 * refreshed so both read current values. energyGroup must already be assigned because
	 * refreshTimer attaches the timer to it.
	 */
	public final Group buildEnergyBar() {
		this.energyGroup = new Group();
		this.energyGroup.setPosition(0.0F, 1180.0F);
		Image image_energy_bg = new Image(new NinePatch(
				GraphicsHelper.findLinearRegion(
						ShopHud.gameContext.uiAtlas,
						"grooveBack"), 24, 29, 20, 27));
		image_energy_bg.setWidth(235.0F);
		// The background is 235 wide from x = 10, so the add-energy button at its right edge sits
		// at x = 245.
		image_energy_bg.setPosition(10.0F, 70.0F
				- image_energy_bg.getHeight());
		Image energyIcon = new Image(GraphicsHelper.findLinearRegion(
				gameContext.commonAtlas, "energy"));
		energyIcon.setPosition(5.0F, image_energy_bg.getY()
				+ image_energy_bg.getHeight() / 2.0F - energyIcon.getHeight()
				/ 2.0F);
		this.energyLabel = new Label("", new LabelStyle(
				ShopHud.gameContext.getGame().fontDefault, gameContext.getGame().fontDefault.getColor()));
		this.energyLabel.setFontScale(0.8F);
		this.energyLabel.setAlignment(1);
		this.energyLabel.setPosition(image_energy_bg.getX()
				+ image_energy_bg.getWidth() / 2.0F, this.labelOffset);
		ImageGroup imageGroup_addEnergy = new ImageGroup(this.energyButtonId,
				new OffsetInfo(image_energy_bg.getX()
						+ image_energy_bg.getWidth(), image_energy_bg.getY()
						+ image_energy_bg.getHeight() / 2.0F,18),
				GraphicsHelper.findLinearRegion(this.gameContext.uiAtlas,
						"Add_Item_Button"));

		imageGroup_addEnergy.addListener(new ButtonClickListener(this, true));
		Energy.getInstance().recalculate();
		refreshEnergyText();
		refreshTimer();
		this.energyGroup.addActor(image_energy_bg);
		this.energyGroup.addActor(energyIcon);
		this.energyGroup.addActor(imageGroup_addEnergy);
		this.energyGroup.addActor(this.energyLabel);
		return this.energyGroup;
	}

	/**
	 * Rebuilds the countdown under the energy bar for one of three states: unlimited energy, full
	 * energy or regenerating.
	 */
	public final void refreshTimer() {
		if (this.timerGroup == null) {
			this.timerGroup = new Group();
			this.timerGroup.setPosition(75.0F, 15.0F);
		}
		// Detaching and reattaching moves the group into the current energyGroup; toBack draws it
		// behind the bar and clear drops the previous label.
		this.timerGroup.remove();
		this.energyGroup.addActor(this.timerGroup);
		this.timerGroup.toBack();
		this.timerGroup.clear();
		// Unlimited energy counts down getMaxEnergyTime. The first text, e.g. "2:05" for 125,000
		// ms, is replaced by the label's own zero-padded format on its first frame.
		if (Energy.getInstance().hasUnlimited()) {
			Image image_timer_bg = new Image(GraphicsHelper
					.findLinearRegion(this.gameContext.uiAtlas,
							"Energy_Back_Time"));
			this.timerGroup.addActor(image_timer_bg);
			this.timerMillis = Energy.getInstance().getMaxEnergyTime();
			Label timerLabel = new EnergyCountdownLabel(this, "",
					new LabelStyle(ShopHud.this.gameContext.getGame().fontDefault, Color.GREEN));
			timerLabel.setAlignment(1);
			timerLabel.setPosition(70.0F, 27.0F);
			timerLabel.setText((int) (this.timerMillis / 1000.0F / 60.0F)
					+ ":" + String.format("%02d", (int) (this.timerMillis / 1000.0F % 60.0F)));
			this.timerGroup.addActor(timerLabel);
		} else if (Energy.getInstance().isFull()) {
			this.timerGroup
					.addAction(Actions.sequence(Actions.moveTo(75.0F, 15.0F,
							0.5F, new Interpolation.PowOut(2)), Actions
							.removeActor()));
			return;
		} else {
			Image image_timer_bg = new Image(GraphicsHelper
					.findLinearRegion(this.gameContext.uiAtlas,
							"Energy_Back_Time"));
			this.timerGroup.addActor(image_timer_bg);
			// Regenerating energy counts down Energy.remainMillis, left-aligned at x = 10 through
			// alignment 8.
			this.timeLeftMillis = Energy.getInstance().remainMillis;
			Label timeLabel = new NextEnergyCountdownLabel(this, "",
					new LabelStyle(gameContext.getGame().fontDefault, Color.GREEN));
			timeLabel.setAlignment(8);
			timeLabel.setPosition(10.0F, 27.0F);
			timeLabel.setText((int) (this.timeLeftMillis / 1000L / 60L) + ":"
					+ String.format("%02d", (int) (this.timeLeftMillis / 1000L % 60L)));
			this.timerGroup.addActor(timeLabel);
		}
		// Slides the timer down from y = 15 to y = -25 over 0.5 s, easing out, so it shows below
		// the bar.
		this.timerGroup.addAction(Actions.moveTo(75.0F, -25.0F, 0.5F,
				new Interpolation.PowOut(2)));
	}

	/**
	 * Builds a fresh 720 x 300 bottom bar with back, shop and gift buttons at x = 10, 490 and 700,
	 * all clicks going to handle.
	 */
	public final Group buildBottomBar() {
		this.bottomGroup = new Group();
		this.bottomGroup.clear();
		this.bottomGroup.setWidth(720.0F);
		this.bottomGroup.setHeight(300.0F);
		Image image_botom_bg = new Image(GraphicsHelper.findLinearRegion(
				this.gameContext.uiAtlas, "botomBar"));

		this.bottomGroup.addActor(image_botom_bg);
		ImageGroup imageGroup_back = new ImageGroup(this.backButtonId, new OffsetInfo(
				10.0F, 10.0F), GraphicsHelper.findLinearRegion(this.gameContext.uiAtlas,
				"MapBackButton"));
		imageGroup_back.addListener(new ButtonClickListener(this, true));
		this.bottomGroup.addActor(imageGroup_back);
		ImageGroup imageGroup_shop = new ImageGroup(this.shopButtonId, new OffsetInfo(
				490.0F, 0.0F,10), GraphicsHelper.findLinearRegion(this.gameContext.uiAtlas,
				"Shop_Button"));
		imageGroup_shop.addListener(new ButtonClickListener(this, true));
		this.bottomGroup.addActor(imageGroup_shop);
		ImageGroup imageGroup_gift = new ImageGroup(this.giftButtonId, new OffsetInfo(
				700.0F, 0.0F,10), GraphicsHelper.findLinearRegion(this.gameContext.uiAtlas,
				"Gift_button"));

		imageGroup_gift.addListener(new ButtonClickListener(this, true));
		this.bottomGroup.addActor(imageGroup_gift);
		return this.bottomGroup;
	}

	/**
	 * Does nothing until buildEnergyBar has created the label; shows "MAX" while energy is
	 * unlimited, otherwise count over maximum such as "3/5".
	 */
	public final void refreshEnergyText() {
		if (this.energyLabel != null)
			if (Energy.getInstance().hasUnlimited()) {
				this.energyLabel.setText("MAX");
			} else
				this.energyLabel.setText(Energy.getInstance().count + "/"
						+ Energy.getInstance().getMaxEnergy());
	}

	/**
	 * Does nothing until buildTopBar has created the label.
	 */
	public final void refreshDiamondText() {
		if (this.diamondLabel != null)
			this.diamondLabel.setText("" + Diamonds.getInstance().getCount());
	}
}
