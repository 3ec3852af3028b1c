/*
 * Builds and drives the battle screen's heads-up display: a top bar with three stars, a life
 * counter and rank text, score and diamond panels, a bottom bar of skill buttons, a praise banner
 * and a full-screen effect. build must run first, because every other method reads the groups,
 * labels and buttons it creates. Until slideIn runs, the bars and side panels sit just past the
 * edges of the 720 by 1280 layout, and slideIn animates them into view. Life changes flow through
 * updateLife into the alert icon and the effect layer. Their visibility is gated on the player's
 * life, the power bar and whether the level has started. Skill buttons are made by
 * createSkillButton and looked up by id through getSkillButton, while currentStar mirrors the
 * game's pressed slot.
 */
package com.game.pet;

import com.game.framework.ButtonClickListener;
import com.alvaza.game.ui.ImageActor;
import com.alvaza.game.ui.OffsetInfo;
import com.alvaza.game.constants.AssetNames;
import com.game.reward.Diamonds;
import com.game.reward.ShopHud;
import com.b.a.effect.EffectManager;
import com.b.a.effect.PooledEffectActor;
import com.b.a.prop.BlastingProp;
import com.b.a.prop.BoomProp;
import com.b.a.prop.CrossProp;
import com.b.a.prop.HummerProp;
import com.b.a.prop.PropButton;
import com.b.a.prop.PropNut;
import com.b.a.prop.SwapProp;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;
import com.app.game.ui.CounterLabel;
import com.app.game.ui.ImageGroup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public final class GameHud {
	/**
	 * Separate button built for the game's pressed slot and placed at the star offset. It is null
	 * until refreshStar first builds one, and null again whenever the pressed slot id has no
	 * button.
	 */
	public PropButton currentStar;
	/**
	 * Centre of currentStar inside bottomBar, passed to OffsetInfo by refreshStar. It sits next to
	 * the buy icon background, which is centred on (55, 79).
	 */
	public int starOffsetX = 55;
	public int starOffsetY = 80;
	public static float flightTimePerUnit = 0.001F;
	private Label levelLabel;
	private PropButton skillButton4;
	private PropButton skillButton3;
	/**
	 * Package-visible; besides the slot images and buttons, it also receives the alert icon and
	 * currentStar once they exist.
	 */
	Group bottomBar;
	private PraiseBanner praisePopup;
	private Group scoreGroup;
	private BattleScreen game;
	private CounterLabel lifeMeter;
	private Group diamondGroup;
	private Label missionLabel;
	Group topBar;
	private Group rankGroup;
	private Label scoreLabel;
	private Label diamondLabel;
	Group overlay;
	private ImageActor rankBanner;
	private Label rankLabel;
	private ImageActor alertIcon;
	private PropButton skillButton1;
	private PropButton skillButton2;
	private PropButton skillButton6;
	/**
	 * Effect placed at the screen centre. Its visibility is changed only by setEffectVisible and
	 * setTimerRunning.
	 */
	private PooledEffectActor effectLayer;

	public GameHud(BattleScreen game) {
		this.game = game;
	}

	/**
	 * Every HUD piece goes to layer 1 of the battle screen; showOverlay puts the energy bar on
	 * layer 2 instead.
	 */
	private void addLayer(Actor actor) {
		this.game.addToLayer(actor, 1);
	}

	public static void refreshProgress() {
	}

	public static void onLaneFinished() {
	}

	/**
	 * Ids 1 to 6 map to six prop classes and to entry n - 1 of AssetNames.itemNames. Id 5 reads
	 * its image from gameAtlas and the others from commonAtlas. Any other id returns null.
	 */
	public final PropButton createSkillButton(int propId, OffsetInfo info) {
		PropButton cachedSkill = null;
		switch (propId) {
		case 1:
			cachedSkill = new CrossProp(game, info, GraphicsHelper.findLinearRegion(game.commonAtlas, AssetNames.itemNames[0]));
			break;
		case 2:
			cachedSkill = new BoomProp(game, info, GraphicsHelper.findLinearRegion(game.commonAtlas, AssetNames.itemNames[1]));
			break;
		case 3:
			cachedSkill = new HummerProp(game, info, GraphicsHelper.findLinearRegion(game.commonAtlas, AssetNames.itemNames[2]));
			break;
		case 4:
			cachedSkill = new BlastingProp(game, info, GraphicsHelper.findLinearRegion(game.commonAtlas, AssetNames.itemNames[3]));
			break;
		case 5:
			cachedSkill = new SwapProp(game, info, GraphicsHelper.findLinearRegion(game.gameAtlas, AssetNames.itemNames[4]));
			break;
		case 6:
			cachedSkill = new PropNut(game, info, GraphicsHelper.findLinearRegion(game.commonAtlas, AssetNames.itemNames[5]));
		default:

			break;
		}
		// Locked buttons get no listener here; onSkillClicked attaches one at the moment it
		// unlocks them.
		if ((cachedSkill != null) && (cachedSkill.isUnlocked())) {
			// Only id 4 passes true as the listener's second argument.
			boolean active = (propId == 4);
			ButtonClickListener propClickListener = new ButtonClickListener(cachedSkill, active);
			cachedSkill.addListener(propClickListener);
		}
		return cachedSkill;
	}

	/**
	 * Index 0 to 2 finds one of the stars named in build; any other index finds nothing, and
	 * findActor returns null.
	 */
	public final Actor findTopStar(int index) {
		return this.topBar.findActor("topStar" + index);
	}

	/**
	 * Order matters inside: each label is created before the update call that fills it, and each
	 * group is sized from its frame image before it is placed off screen relative to that size.
	 */
	public final void build() {
		this.topBar = new Group();
		addLayer(this.topBar);

		TextureRegion region = GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "topframe");
		Image image = new Image(region);

		this.topBar.addActor(image);
		this.topBar.setWidth(image.getWidth());
		this.topBar.setHeight(image.getHeight());
		// y = 1280 + height puts the whole bar above the top edge; slideIn later moves it to 1280
		// - height.
		this.topBar.setPosition(0.0F, 1280.0F + this.topBar.getHeight());
		// For index 0, 1 and 2: rotation is 15, 0 and -15; scale is 0.9, 1.0 and 0.9; position is
		// (25, 25), (105, 35) and (185, 25). The middle star therefore sits highest, upright and
		// full size.
		for (int index = 0; index < 3; index++) {
			TextureRegion starRegion = GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "topBarStarBg");
			Image starImage = new Image(starRegion);
			starImage.setName("topStar" + index);
			starImage.setOrigin(starImage.getWidth() / 2.0F, starImage.getHeight() / 2.0F);
			starImage.setScale(index == 1 ? 1.0F : 0.9F);
			starImage.setRotation(15 - 15 * index);
			starImage.setPosition(25 + 80 * index, 35 - (index == 1 ? 0 : 10));
			this.topBar.addActor(starImage);
		}
		LabelStyle style = new LabelStyle(this.game.getGame().fontDazi, this.game.getGame().fontDazi.getColor());
		this.scoreGroup = new Group();
		addLayer(this.scoreGroup);

		TextureRegion sframe = GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "sframe");
		// The copy is flipped rather than the atlas region itself, so the diamond panel below
		// still gets the unflipped frame.
		TextureRegion sframe2 = new TextureRegion(sframe);
		sframe2.flip(true, false);
		Image sImage = new Image(sframe2);

		this.scoreGroup.setWidth(sImage.getWidth());
		this.scoreGroup.setHeight(sImage.getHeight());
		// x = -width hides the panel past the left edge; slideIn moves it to x = 0.
		this.scoreGroup.setPosition(-sImage.getWidth(), 1100.0F);
		this.scoreLabel = new Label("", style);
		// Alignment 1 is libGDX Align.center.
		this.scoreLabel.setAlignment(1);
		this.scoreLabel.setPosition(75.0F, 40.0F);
		// scoreLabel must already exist, because this call formats the game's current score into
		// it.
		updateScore();
		this.scoreGroup.addActor(sImage);
		this.scoreGroup.addActor(this.scoreLabel);
		this.diamondGroup = new Group();
		addLayer(this.diamondGroup);

		Image diamondImage = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "sframe"));
		this.diamondGroup.setWidth(diamondImage.getWidth());
		this.diamondGroup.setHeight(diamondImage.getHeight());
		// x = 720 puts the panel just past the right edge; slideIn moves it to 720 - width.
		this.diamondGroup.setPosition(720.0F, 1100.0F);

		Image diamondIconImage = new Image(GraphicsHelper.findLinearRegion(this.game.commonAtlas, "diamond"));
		diamondIconImage.setScale(0.5F);
		diamondIconImage.setPosition(15.0F, 20.0F);
		this.diamondLabel = new Label("", style);
		this.diamondLabel.setAlignment(1);
		this.diamondLabel.setPosition(110.0F, 40.0F);
		// Needs diamondLabel, created just above.
		refreshDiamonds();
		this.diamondGroup.addActor(diamondImage);
		this.diamondGroup.addActor(diamondIconImage);
		this.diamondGroup.addActor(this.diamondLabel);

		Image stepsImage = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "stepsBg"));
		// Centred across the 720-wide layout and flush with the top of topBar.
		stepsImage.setPosition((720.0F - stepsImage.getWidth()) / 2.0F, this.topBar.getHeight() - stepsImage.getHeight());
		this.topBar.addActor(stepsImage);
		LabelStyle style2 = new LabelStyle(this.game.getGame().fontDazi, this.game.getGame().fontDazi.getColor());

		this.lifeMeter = new CounterLabel(style2, 1.3F);
		this.lifeMeter.setPosition(360.0F, 50.0F);
		this.topBar.addActor(this.lifeMeter);

		OffsetInfo info = new OffsetInfo(0.0F, 0.0F);
		ImageGroup topBarButton = new ImageGroup(100, info, GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "Option_Button"));
		topBarButton.addListener(new ButtonClickListener(this.game, true));
		// Inset 20 from the right edge and 15 from the top of the bar.
		topBarButton.setPosition(720.0F - topBarButton.getWidth() - 20.0F,
				this.topBar.getHeight() - topBarButton.getHeight() - 15.0F);
		this.topBar.addActor(topBarButton);

		this.rankGroup = new Group();
		style = new LabelStyle(this.game.getGame().fontHeiti, this.game.getGame().fontHeiti.getColor());

		this.missionLabel = new Label("", style);
		this.missionLabel.setFontScale(0.8F);
		this.missionLabel.setAlignment(1);
		this.missionLabel.setPosition(0.0F, 75.0F);
		// A second style uses the same font with a fixed colour for the level line.
		style = new LabelStyle(this.game.getGame().fontHeiti, new Color(-1931085057));

		this.levelLabel = new Label("", style);
		// Align 5 combines center (1) and bottom (4).
		this.levelLabel.setAlignment(5);
		this.levelLabel.setPosition(0.0F, 15.0F);

		this.rankGroup.addActor(this.missionLabel);
		this.rankGroup.addActor(this.levelLabel);

		this.rankGroup.setPosition(540.0F, 10.0F);
		// Stays hidden until slideIn shows it together with both bars.
		this.rankGroup.setVisible(false);

		this.topBar.addActor(this.rankGroup);
		this.topBar.setVisible(false);

		this.bottomBar = new Group();
		this.bottomBar.setVisible(false);
		addLayer(this.bottomBar);
		TextureRegion region3 = GraphicsHelper.findLinearRegion(this.game.uiAtlas, "botomBar");
		Image imgBottomBar = new Image(region3);
		// Right-aligns the bar image inside the 720-wide group.
		imgBottomBar.setPosition(720.0F - imgBottomBar.getWidth(), 0.0F);

		this.bottomBar.setWidth(720.0F);
		this.bottomBar.setHeight(imgBottomBar.getHeight());
		// The whole bar sits below the bottom edge until slideIn raises it to y = 0.
		this.bottomBar.setPosition(0.0F, -this.bottomBar.getHeight());
		this.bottomBar.addActor(imgBottomBar);
		TextureRegion region4 = GraphicsHelper.findLinearRegion(this.game.commonAtlas, "buyIconBg");
		Image buyIconBg = new Image(region4);
		buyIconBg.setOrigin(buyIconBg.getWidth() / 2.0F, buyIconBg.getHeight() / 2.0F);
		buyIconBg.setScale(0.8F);
		buyIconBg.setPosition(55.0F - buyIconBg.getWidth() / 2.0F, 79.0F - buyIconBg.getHeight() / 2.0F);
		this.bottomBar.addActor(buyIconBg);

		// Each skill slot is a background centred on (x, 79), followed by its button at the same
		// centre. x steps by 120 from 175 to 655 and holds ids 1, 2, 4, 3 and 6 in that order.
		Image skillBtn1Bg = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "skillBtnBg"));
		skillBtn1Bg.setPosition(175.0F - skillBtn1Bg.getWidth() / 2.0F, 79.0F - skillBtn1Bg.getHeight() / 2.0F);
		this.bottomBar.addActor(skillBtn1Bg);

		this.skillButton1 = createSkillButton(1, new OffsetInfo(175.0F, 79.0F, 16));
		this.bottomBar.addActor(this.skillButton1);

		Image skillBtn2Bg = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "skillBtnBg"));
		skillBtn2Bg.setPosition(295.0F - skillBtn2Bg.getWidth() / 2.0F, 79.0F - skillBtn2Bg.getHeight() / 2.0F);
		this.bottomBar.addActor(skillBtn2Bg);

		this.skillButton2 = createSkillButton(2, new OffsetInfo(295.0F, 79.0F, 16));
		this.bottomBar.addActor(this.skillButton2);

		Image skillBtn4Bg = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "skillBtnBg"));
		skillBtn4Bg.setPosition(415.0F - skillBtn4Bg.getWidth() / 2.0F, 79.0F - skillBtn4Bg.getHeight() / 2.0F);
		this.bottomBar.addActor(skillBtn4Bg);

		this.skillButton4 = createSkillButton(4, new OffsetInfo(415.0F, 79.0F, 16));
		this.bottomBar.addActor(this.skillButton4);
		Image skillBtn3Bg = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "skillBtnBg"));
		skillBtn3Bg.setPosition(535.0F - skillBtn3Bg.getWidth() / 2.0F, 79.0F - skillBtn3Bg.getHeight() / 2.0F);
		this.bottomBar.addActor(skillBtn3Bg);

		this.skillButton3 = createSkillButton(3, new OffsetInfo(535.0F, 79.0F, 16));
		this.bottomBar.addActor(this.skillButton3);

		Image skillBtn6Bg = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "skillBtnBg"));
		skillBtn6Bg.setPosition(655.0F - skillBtn6Bg.getWidth() / 2.0F, 79.0F - skillBtn6Bg.getHeight() / 2.0F);
		this.bottomBar.addActor(skillBtn6Bg);

		this.skillButton6 = createSkillButton(6, new OffsetInfo(655.0F, 79.0F, 16));
		this.bottomBar.addActor(this.skillButton6);

		// Caption sits directly above the last skill slot
		Image invincibleTxt = new Image(GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "invincibelPowerTxt"));
		invincibleTxt.setPosition(655.0F - invincibleTxt.getWidth() / 2.0F,
				skillBtn6Bg.getY() + skillBtn6Bg.getHeight());

		this.bottomBar.addActor(invincibleTxt);

		this.praisePopup = new PraiseBanner();
		addLayer(this.praisePopup);
		// Obtained once from EffectManager as effect 12 at the screen centre (360, 640) and kept
		// for the HUD's lifetime.
		this.effectLayer = EffectManager.getInstance().obtainEffectByIndex(12, 360.0F, 640.0F);
		addLayer(this.effectLayer);
	}

	/**
	 * forced skips the life check and uses the shortest swing. For example, life 3 gives 0.1 + 3 *
	 * 0.04 = 0.22 s per half swing, and life 5 gives 0.3 s.
	 */
	public final void showAlert(boolean forced) {
		// Swing period shrinks as fewer lives remain; hidden above 5 unless forced
		float swingTime;
		if (forced) {
			swingTime = 0.1F;
		} else {
			if (this.game.getPlayer().getLife() > 5) {
				// The icon is created lazily below, so it may not exist yet.
				if (this.alertIcon != null) {
					this.alertIcon.clearActions();
					this.alertIcon.setVisible(false);
				}
				return;
			}
			swingTime = 0.1F + this.game.getPlayer().getLife() * 0.04F;
		}
		if (this.alertIcon == null) {
			// Built on first use, 50 to the right of and 40 above skill button 6, so build must
			// have run. Its origin at half width and 10 up makes it swing about a point near its
			// base.
			this.alertIcon = new ImageActor(new OffsetInfo(this.skillButton6.getX() + 50.0F,
					this.skillButton6.getY() + 40.0F), GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "gantanhao"));

			this.alertIcon.setOrigin(this.alertIcon.getImageWidth() / 2.0F, 10.0F);
			this.bottomBar.addActor(this.alertIcon);
		}
		this.alertIcon.setVisible(true);
		// Clearing first keeps repeated calls from stacking another endless swing; resetting the
		// rotation to 0 makes each new cycle start level.
		this.alertIcon.clearActions();
		this.alertIcon.setRotation(0.0F);
		this.alertIcon.addAction(Actions.repeat(-1, Actions.sequence(Actions.rotateTo(20.0F, swingTime),
				Actions.rotateTo(-20.0F, swingTime))));
	}

	/**
	 * Kinds 0 to 5 each select one praise image. The single shared praisePopup is re-pointed at
	 * that image and returned, so a new call changes a banner already on screen. Any other kind
	 * returns null and leaves the banner unchanged.
	 */
	public final PraiseBanner praiseFor(int kind) {
		TextureRegion region = null;
		switch (kind) {
		case 0:
			region = GraphicsHelper.findLinearRegion(this.game.gameAtlas, "cool");
			break;
		case 1:
			region = GraphicsHelper.findLinearRegion(this.game.gameAtlas, "good");
			break;
		case 2:
			region = GraphicsHelper.findLinearRegion(this.game.gameAtlas, "nice");
			break;
		case 3:
			region = GraphicsHelper.findLinearRegion(this.game.gameAtlas, "great");
			break;
		case 4:
			region = GraphicsHelper.findLinearRegion(this.game.gameAtlas, "perfect");
			break;
		case 5:
			region = GraphicsHelper.findLinearRegion(this.game.gameAtlas, "awesome");
		default:
			break;
		}
		PraiseBanner banner = null;
		if (region != null) {
			this.praisePopup.setRegion(region);
			banner = this.praisePopup;
		}
		return banner;
	}

	/**
	 * Both bars slide in over 0.6 s. The score and diamond panels wait 0.6 s, then slide in over
	 * 0.3 s, so they arrive after the bars.
	 */
	public final void slideIn() {
		this.topBar.addAction(Actions.moveTo(0.0F, 1280.0F - this.topBar.getHeight(), 0.6F));
		this.bottomBar.addAction(Actions.sequence(Actions.moveTo(this.bottomBar.getX(), 0.0F, 0.6F)));
		this.scoreGroup.addAction(Actions.delay(0.6F, Actions.moveTo(0.0F, this.scoreGroup.getY(), 0.3F)));
		this.diamondGroup.addAction(Actions.delay(0.6F,
				Actions.moveTo(720.0F - this.diamondGroup.getWidth(), this.diamondGroup.getY(), 0.3F)));
		this.topBar.setVisible(true);
		this.bottomBar.setVisible(true);
		this.rankGroup.setVisible(true);
		// Created once, on the first slide-in; later calls reuse the banner and label and restart
		// their animation.
		if (this.rankBanner == null) {
			this.rankBanner = new ImageActor(0.0F, 0.0F, GraphicsHelper.findLinearRegion(this.game.gameUiAtlas, "rankshowbg"));
			LabelStyle style = new LabelStyle(this.game.getGame().fontPangwa, this.game.getGame().fontPangwa.getColor());

			this.rankLabel = new Label("", style);
			addLayer(this.rankBanner);
			addLayer(this.rankLabel);
		}
		// Full opacity is restored because the previous run ended faded to alpha 0 and hidden.
		this.rankBanner.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		this.rankBanner.setVisible(true);
		// Starts one screen width to the left, 410 above the vertical centre. moveBy 720 brings it
		// to x = 0 in 0.3 s; it then holds for 1.5 s, fades over 1 s and hides.
		this.rankBanner.setPosition(-720.0F, (1280.0F - this.rankBanner.getImageHeight()) / 2.0F + 410.0F);

		this.rankBanner.addAction(Actions.sequence(Actions.moveBy(720.0F, 0.0F, 0.3F), Actions.delay(1.5F),
				Actions.alpha(0.0F, 1.0F), Actions.visible(false)));
		this.rankLabel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		this.rankLabel.setVisible(true);
		// Slides from x = 720 to the centre x = 360 on the same timing as the banner.
		this.rankLabel.setPosition(720.0F, 1050.0F);
		this.rankLabel.setAlignment(1);

		this.rankLabel.setText(String.format(this.game.getGame().getStringManager().getString("rank"),
				Integer.valueOf(this.game.getCurrentLane() + 1)));
		this.rankLabel.addAction(Actions.sequence(Actions.moveTo(360.0F, 1050.0F, 0.3F), Actions.delay(1.5F),
				Actions.alpha(0.0F, 1.0F), Actions.visible(false)));
	}

	/**
	 * A show request is ignored once the level has started. A hide request is ignored while life
	 * is low or the deadline is close to the pet.
	 */
	public final void setEffectVisible(boolean visible) {
		if (visible) {
			if (this.game.isLevelStarted()) {
				return;
			}
		} else {

			if ((this.game.getPlayer().isLowLife()) || ((this.game.getPowerBar() != null)
					&& (this.game.getPowerBar().isWarning()))) {
				return;
			}
		}
		this.effectLayer.setVisible(visible);
	}

	/**
	 * Requires build, which creates diamondLabel; reads the count from the shared Diamonds
	 * instance.
	 */
	public final void refreshDiamonds() {
		this.diamondLabel.setText(String.valueOf(Diamonds.getInstance().getCount()));
	}

	/**
	 * Only the meter shows the life argument. The colour, effect and alert decisions read the
	 * player's own life, so they agree with the meter only when callers pass that same value.
	 */
	public final void updateLife(int life) {

		// The meter turns red while life is low before the level starts.
		if ((this.game.getPlayer().isLowLife()) && (!this.game.isLevelStarted())) {
			setEffectVisible(true);
			this.lifeMeter.setColor(Color.RED);
		} else {
			setEffectVisible(false);
			this.lifeMeter.setColor(this.game.getGame().fontDazi.getColor());
		}
		this.lifeMeter.setCount(life);
		// The alert is re-evaluated on every life change.
		showAlert(false);
	}

	/**
	 * Stopping ends the looping alert swing and the full-screen alert effect once the level is
	 * over. Running again re-evaluates the alert from the pet's life.
	 */
	public final void setTimerRunning(boolean running) {
		if (running) {
			showAlert(false);
		} else {
			if (this.alertIcon != null) {
				this.alertIcon.clearActions();
				this.alertIcon.setVisible(false);
			}
			// Hidden directly, unlike setEffectVisible(false), which refuses while life is low or
			// the power bar is warning.
			this.effectLayer.setVisible(false);
		}
	}

	public final void showOverlay(boolean show) {
		if (show) {
			// A fresh energy bar is built on every show and kept in overlay for the later hide.
			this.overlay = ShopHud.getInstance(this.game).buildEnergyBar();
			// Starts fully transparent, then fades in over 0.2 s.
			this.overlay.setColor(new Color(1.0F, 1.0F, 1.0F, 0.0F));
			this.overlay.addAction(Actions.alpha(1.0F, 0.2F));
			this.game.addToLayer(this.overlay, 2);
		} else if (this.overlay != null) {
			// Fades out over 0.1 s and then detaches itself; the overlay field still holds the
			// reference afterwards.
			this.overlay.addAction(Actions.sequence(Actions.alpha(0.0F, 0.1F), Actions.removeActor()));
		}
	}

	/**
	 * This is where a locked button gets its click listener, with false as the second argument.
	 * Already unlocked buttons are left alone, since createSkillButton gave them one.
	 */
	public final void onSkillClicked(int skillId) {
		PropButton skillButton = getSkillButton(skillId);
		if ((skillButton != null) && (!skillButton.isUnlocked())) {
			skillButton.unlock();
			skillButton.addListener(new ButtonClickListener(skillButton, false));
		}
	}

	/**
	 * Id 5 and unknown ids match no field, so they yield null and print a message to standard
	 * error. Id 6 reaches the shared break after its assignment.
	 */
	public final PropButton getSkillButton(int skillId) {
		PropButton btn = null;
		switch (skillId) {
		case 3:
			btn = this.skillButton3;
			break;
		case 1:
			btn = this.skillButton1;
			break;
		case 2:
			btn = this.skillButton2;
			break;
		case 4:
			btn = this.skillButton4;
			break;
		case 6:
			btn = this.skillButton6;
		case 5:
		default:
			break;
		}
		if (btn == null) {
			System.err.println("获取prop btn 失败 id:" + skillId);
		}
		return btn;
	}

	/**
	 * Formats the game's score with the localized "score" template; scoreLabel must exist, so
	 * build runs first.
	 */
	public final void updateScore() {
		this.scoreLabel
				.setText(String.format(this.game.getGame().getStringManager().getString("score"), this.game.getScore()));
	}

	/**
	 * Both numbers are shown 1-based. For example, stageIndex 0 with lane 2 of 10 data entries
	 * gives mission 1 and level 3 of 10.
	 */
	public final void updateRankText() {
		String strMissionText = String.format(
				game.getGame().getStringManager().getString("rankshow_mission"), BattleScreen.stageIndex + 1);

		String strLevelText = String.format(
				game.getGame().getStringManager().getString("rankshow_level"), game.getCurrentLane() + 1, game
						.getLevelData().getDataCount());

		missionLabel.setText(strMissionText);
		levelLabel.setText(strLevelText);
	}

	/**
	 * Slot -1 means no pressed slot, and the star is only hidden. Any other slot rebuilds the star
	 * as a new button for that slot id.
	 */
	public final void refreshStar() {
		if (this.game.getPressedSlot() == -1) {
			if (this.currentStar != null) {
				this.currentStar.setVisible(false);
			}
		} else {
			if (this.currentStar != null) {
				// The previous button is detached before its replacement is added, so repeated
				// calls do not pile star buttons into bottomBar.
				this.currentStar.remove();
			}
			this.currentStar = createSkillButton(this.game.getPressedSlot(), new OffsetInfo(this.starOffsetX,
					this.starOffsetY, 16));
			// A slot id with no button leaves currentStar null, and the old star is already gone.
			if (this.currentStar != null) {
				this.currentStar.markUsed();
				this.currentStar.setVisible(true);

				this.bottomBar.addActor(this.currentStar);
			}
		}
	}

	public final void reset() {
		// Shows the level's number and lane, resets the score to zero and removes any
		// "topLightStar0" to "topLightStar2" found. Names that are not present are skipped.
		updateRankText();
		this.game.setScore(0);
		for (int i = 0; i < 3; i++) {
			Actor lightStar = this.game.findActorByName("topLightStar" + i);
			if (lightStar != null) {
				lightStar.remove();
			}
		}
		// currentStar is hidden, not removed; refreshStar replaces it later.
		if (currentStar != null) {
			this.currentStar.setVisible(false);
		}
	}

	/**
	 * True only when a current star exists and its prop kind is 5.
	 */
	public final boolean isStarActive() {
		return (this.currentStar != null) && (this.currentStar.getPropKind() == 5);
	}

	/**
	 * Requires build. Clears the active state on the five bar buttons and on the star button, if
	 * there is one.
	 */
	public final void resetSkillStates() {
		this.skillButton1.setActive(false);
		this.skillButton3.setActive(false);
		this.skillButton2.setActive(false);
		this.skillButton4.setActive(false);
		this.skillButton6.setActive(false);
		if (this.currentStar != null) {
			this.currentStar.setActive(false);
		}
	}

	/**
	 * Refreshes the five bar buttons only; currentStar is not included.
	 */
	public final void refreshSkills() {
		this.skillButton1.refresh();
		this.skillButton2.refresh();
		this.skillButton3.refresh();
		this.skillButton4.refresh();
		this.skillButton6.refresh();
	}
}
