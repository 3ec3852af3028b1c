/*
 * Shows the scrollable world map: four stacked islands, decorations, cloud covers with star
 * requirements over locked islands, a bobbing hole icon on the furthest unlocked island, and shop
 * and gift HUDs. initContent builds it all and sets the start scroll; gestures and update move
 * mapGroup only through clampScrollY. A tap on a locked island's cover reaches handle, which
 * either unlocks the island and animates the frog or hole icon there, or opens a dialog with the
 * getMoreStar message. Map touch stays off during an unlock until IslandArrivalAction re-enables
 * it.
 */
package com.game.battle;

import com.game.framework.ButtonClickListener;
import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.game.framework.SoundManager;
import com.alvaza.game.ui.ImageActor;
import com.alvaza.game.ui.OffsetInfo;
import com.alvaza.game.ui.ShapeGroup;
import com.b.a.effect.EffectManager;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.DialogManager;
import com.app.game.ui.ImageGroup;
import com.app.game.ui.LayeredImageGroup;
import com.app.game.ui.NumberDisplay;
import com.game.level.data.LevelLoader;
import com.game.reward.ActiveGiftManager;
import com.game.reward.Energy;
import com.game.reward.GiftPackageConfig;
import com.game.reward.GiftPackageDialog;
import com.game.reward.ShopHud;
import com.game.reward.StarRank;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

public final class WorldMapScreen extends BaseScreen {
	/**
	 * When set before initContent runs, the screen plays a frog hop to island 1 instead of rolling
	 * for a random gift package, then clears the flag.
	 */
	public static boolean pendingGiftOpen = false;
	Group mapGroup;
	/**
	 * Parent of the per-island cloud covers, added after the islands and decorations so it draws
	 * above them.
	 */
	Group frogGroup;
	/**
	 * Lives inside one island group at a time; moveHoleIconTo reparents it.
	 */
	ImageActor holeIcon;
	WorldSelectListener islandListener;
	TextureAtlas worldMapAtlas;
	ActorGestureListener mapGestureListener;
	/**
	 * Bottom y of each island inside mapGroup, filled while stacking islands and reused to place
	 * the cloud covers.
	 */
	private float[] islandY;
	/**
	 * Shared with MapGestureListener: a fling sets it, touchDown zeroes it, and update shrinks it
	 * toward zero each frame while scrolling by it.
	 */
	float scrollVelocity = 0f;
	/**
	 * Amount taken off the speed's magnitude each update; a speed of 12 stops after 24 updates.
	 */
	private float scrollDeceleration = .5f;
	/** {x, y, id} */
	private final int[][] isletPositions = { { 500, 500, 5 }, { 505, 310, 2 },
			{ 196, 894, 1 }, { 91, 1118, 3 }, { 622, 1353, 4 },
			{ 576, 1777, 2 }, { 85, 2028, 3 } };
	/** {x, y, id} */
	private final int[][] balloonPositions = { { 405, 310, 3 },
			{ 519, 788, 1 }, { 210, 1075, 2 }, { 136, 1974, 4 },
			{ 603, 1591, 2 } };
	/** {x, y, id} */
	private final int[][] seaMewPositions = { { 607, 707, 3 }, { 288, 912, 1 },
			{ 607, 1314, 2 }, { 544, 1838, 4 }, { 49, 1977, 1 },
			{ 403, 2417, 3 } };
	/**
	 * Per locked island, offset of the frog image inside that island's tap group; the lock icons
	 * and star badge are placed relative to it.
	 */
	private final float[][] frogPositions = { { 0, 0 }, { 320, 130 },
			{ -40, 210 }, { 270, 190 } };
	/**
	 * Per island, offset of the hole light inside the island; also the point the frog hops toward
	 * and the base for getHoleX and getHoleY.
	 */
	private final float[][] islandPositions = { { 55, 350 }, { 148, 164 },
			{ 130, 190 }, { 276, 192 } };
	/**
	 * {x, y, scale, alpha} for each cover image, with x and y naming the image centre; the first
	 * three rows use the cloudBg region, the rest the frog region.
	 */
	private final float[][] cloudPositions = { { 300, 361, 3, 1 },
			{ 656, 531, 3, 1 }, { 759, 250, 3.2f, 1 }, { 270, 447, .8f, 1 },
			{ 621, 539, 1, 1 }, { 509, 300, 1.5f, 1 }, { 814, 230, 1, 1 },
			{ 617, 96, .8f, 1 } };
	final int[][] holePositions = new int[][] { { 214, 545 }, { 227, 439 },
			{ 292, 464 }, { 105, 457 } };
	/** 无功能 */
	private final int idNone = 0;
	/**
	 * Ids are matched against actor names parsed in handle; a cover's tap group is named
	 * idIslandBase plus the island index, e.g. "101" for island 1.
	 */
	private final int idBack = 10;
	private final int idToggle = 11;
	private final int idGift = 12;
	private final int idClose = 13;
	private final int idIslandBase = 100;

	public WorldMapScreen(MainGame game) {
		super(game);
	}

	/**
	 * Endless bob: 15 units up with ease-out, then back down with ease-in, 0.7 s each, so the
	 * actor returns to its start every cycle.
	 */
	public static Action createFloatAction() {
		return Actions.repeat(
				-1,
				Actions.sequence(
						Actions.moveBy(0, 15, .7f, new Interpolation.PowOut(2)),
						Actions.moveBy(0, -15, .7f, new Interpolation.PowIn(2))));
	}

	/**
	 * Island actors are looked up by the name "0" plus the index, e.g. "02". The icon fades out
	 * over 1 s, IslandArrivalAction moves it onto the island, then it fades back in over 1 s.
	 */
	void moveHoleIconTo(int index) {
		WorldNode island = (WorldNode) mapGroup.findActor(0 + String
				.valueOf(index));
		holeIcon.addAction(Actions.sequence(Actions.alpha(0, 1),
				new IslandArrivalAction(this, index, island), Actions
						.alpha(1, 1)));
	}

	/**
	 * Persists the new frog island before animating, so later reads of worldIndexOfRole already
	 * see the target. A TakeAwayActor is created at an offset 100 left of and below the old
	 * island's hole, rises, hops seven arcs toward the new island and sinks away; when
	 * itFlyOnFinish is true the hole icon then follows via FlyOnFinishAction.
	 */
	private void sendFrogToIsland(int index, boolean itFlyOnFinish) {
		Prefs prefs = Prefs.getInstance();
		int oldindexWorld = prefs.getInt("worldIndexOfRole", 0);
		prefs = Prefs.getInstance();
		prefs.putInt("worldIndexOfRole", index);
		WorldNode oldIsland = (WorldNode) mapGroup.findActor(0
				+ String.valueOf(oldindexWorld));
		TakeAwayActor takeAway = new TakeAwayActor(this, new OffsetInfo(
				oldIsland.getX() + getHoleX(oldindexWorld) - 100, oldIsland
						.getY() + getHoleY(oldindexWorld) - 100));
		takeAway.clearActions();
		mapGroup.addActor(takeAway);
		WorldNode island = (WorldNode) mapGroup.findActor(0
				+ String.valueOf(index));
		// Flip the sprite horizontally when it must travel left, i.e. it starts right of the
		// island's target point.
		if (takeAway.getX() > island.getX() + islandPositions[index][0]) {
			TextureRegion truningRegion = new TextureRegion(
					GraphicsHelper.findLinearRegion(worldMapAtlas, "takeaway"));
			truningRegion.flip(true, false);
			takeAway.setRegion(truningRegion);
		}

		// Each hop covers one seventh of the distance in two halves, lifted 20 then lowered 20,
		// giving an arc; e.g. dx = 700 makes each half-step 50 units across. The target x sits 50
		// left of the island's hole-light offset.
		float jumpTimes = 7;
		float dx = island.getX() + islandPositions[index][0]
				- 50 - takeAway.getX();
		float dy = island.getY() + islandPositions[index][1]
				- takeAway.getY();
		float jumpDX = dx / jumpTimes;
		float jumpDY = dy / jumpTimes;
		SequenceAction jumpAction = Actions.sequence(
				Actions.moveBy(jumpDX / 2, jumpDY / 2 + 20, .12f),
				Actions.moveBy(jumpDX / 2, jumpDY / 2 - 20, .12f));
		// The rise of 100 and sink of 100 cancel out, so only the hops change the net position;
		// removeActor runs last, after the hole icon move has been started.
		takeAway.addAction(Actions.sequence(
				Actions.parallel(Actions.alpha(1, .3f),
						Actions.scaleTo(1, 1, .5f), Actions.moveBy(0, 100, .5f)),
				Actions.delay(.4f), Actions.repeat((int) jumpTimes, jumpAction),
				Actions.delay(.4f),
				Actions.parallel(Actions.alpha(0, .5f),
						Actions.scaleTo(.1f, .1f, .5f),
						Actions.moveBy(0, -100, .5f)),
				new FlyOnFinishAction(this, itFlyOnFinish, index),
				Actions.removeActor()));
	}

	/**
	 * Hole icon offsets inside an island: the island's light offset shifted by (35, 60).
	 */
	float getHoleX(int index) {
		return islandPositions[index][0] + 35;
	}

	float getHoleY(int index) {
		return islandPositions[index][1] + 60;
	}

	/**
	 * Cover groups exist only for islands locked at load, so a missing group returns quietly. Each
	 * cover image drifts sideways by randomBetween(-400, 400) while fading over 1 s and is then
	 * removed.
	 */
	private void flyOutFrogs(int notLockedIndex) {
		Group frogGroup_loc = (Group) frogGroup.findActor("frogGroup"
				+ notLockedIndex);
		if (frogGroup_loc == null)
			return;
		for (Actor frog : frogGroup_loc.getChildren()) {
			frog.addAction(Actions.sequence(Actions.parallel(
					Actions.moveBy(GraphicsHelper.randomBetween(-400, 400), 0,
							1), Actions.alpha(0, 1)), Actions.removeActor()));
		}
	}

	/**
	 * The pause comes from randomBetween(40, 80) / 10 (e.g. 55 gives 5.5 s) and is picked once
	 * when the action is built, so a given island repeats its squeeze to 1.03, 0.97 and back to 1
	 * at a fixed interval.
	 */
	static Action createPulseAction() {
		return Actions.repeat(
				-1,
				Actions.sequence(Actions.delay(GraphicsHelper
						.randomBetween(40, 80) / 10f), Actions.scaleTo(1.03f,
						1.03f, .15f), Actions.scaleTo(0.97f, 0.97f, .15f),
						Actions.scaleTo(1, 1, .1f)));
	}

	/**
	 * Each row picks the region "seaMew" plus its id and places it at its x and y inside the map;
	 * e.g. {607, 707, 3} draws seaMew3 at (607, 707).
	 */
	private void addSeaMews() {
		Image img;
		for (int i = 0; i < seaMewPositions.length; i++) {
			img = new Image(GraphicsHelper.findLinearRegion(worldMapAtlas,
					"seaMew" + seaMewPositions[i][2]));
			img.setPosition(seaMewPositions[i][0], seaMewPositions[i][1]);
			mapGroup.addActor(img);
		}
	}

	/**
	 * Same pattern with the "islet" prefix; islets, balloons and sea mews are added in that order,
	 * so later ones draw on top.
	 */
	private void addIslets() {
		Image img;
		for (int i = 0; i < isletPositions.length; i++) {
			img = new Image(GraphicsHelper.findLinearRegion(worldMapAtlas,
					"islet" + isletPositions[i][2]));
			img.setPosition(isletPositions[i][0], isletPositions[i][1]);
			mapGroup.addActor(img);
		}
	}

	/**
	 * Same pattern with the "balloon" prefix.
	 */
	private void addBalloons() {
		Image img;
		for (int i = 0; i < balloonPositions.length; i++) {
			img = new Image(GraphicsHelper.findLinearRegion(worldMapAtlas,
					"balloon" + balloonPositions[i][2]));
			img.setPosition(balloonPositions[i][0], balloonPositions[i][1]);
			mapGroup.addActor(img);
		}
	}

	@Override
	public final void update(float delta) {
		super.update(delta);
		// Glide after a fling: reduce the speed's magnitude by scrollDeceleration without crossing
		// zero, keep its sign, and scroll by the result; e.g. -3 becomes -2.5, then -2.0.
		if (scrollVelocity != 0) {
			scrollVelocity = Math.signum(scrollVelocity)
					* Math.max(0, Math.abs(scrollVelocity) - scrollDeceleration);
			clampScrollY(scrollVelocity);
		}
	}

	@Override
	public final boolean handle(Actor actor) {
		// Actor names must be numeric ids; Integer.valueOf throws on anything else.
		int actorId = Integer.valueOf(actor.getName());
		switch (actorId) {
		case idBack:
			onBackPressed();
			break;
		case idToggle: {
			// The wheel button shows the gift dialog if a gift is available, otherwise the
			// activity info dialog.
			if (ActiveGiftManager.getInstance(this).hasGift()) {
				ActiveGiftManager.getInstance(this).showGiftDialog(null);
			} else {
				ActiveGiftManager.getInstance(this).showActiveInfoDialog(null);
			}
			break;
		}
		case idGift: {
			// The button's parent is the not-enough-stars dialog built below; it is closed before
			// the package dialog opens.
			actor.getParent().remove();
			GiftPackageDialog.getInstance(this).showPackageDialog("土豪礼包",
					null);
			break;
		}
		case idClose: {
			actor.getParent().remove();
			break;
		}
		case idIslandBase:
		case idIslandBase + 1:
		case idIslandBase + 2:
		case idIslandBase + 3:
		// Cover taps: the id minus idIslandBase gives the island index, e.g. 102 gives 2.
		case idIslandBase + 4: {
			int islandIndex = actorId - idIslandBase;
			{
				StarRank sr = StarRank.getInstance();
				// Unlock only when the total stars reach that island's requirement; otherwise show
				// the dialog below.
				if (sr.getTotalWorldStars() >= StarRank.starLevels[islandIndex]) {
					// Block map input until IslandArrivalAction re-enables it after the hole icon
					// lands.
					mapGroup.setTouchable(Touchable.disabled);
					flyOutFrogs(islandIndex);
					holeIcon.clearActions();
					Prefs prefs = Prefs.getInstance();
					Prefs.unlockWorldMap(islandIndex);
					WorldNode island = (WorldNode) mapGroup.findActor(0
							+ String.valueOf(islandIndex));
					island.unlock();
					island.addListener(islandListener);
					prefs = Prefs.getInstance();
					int indexOfRole = prefs.getInt("worldIndexOfRole", 0);
					// If the frog sits on an earlier island it hops over and then brings the hole
					// icon; otherwise the hole icon moves on its own.
					if (indexOfRole < islandIndex) {
						sendFrogToIsland(islandIndex, true);
					} else {
						moveHoleIconTo(islandIndex);
					}
				} else {
					// The green button carries idGift and the close button idClose, so both come
					// back through handle and remove this dialog.
					final DialogPanel dailog = DialogFactory.getInstance(this)
							.createDialog(500, 420);
					Label.LabelStyle titleStyle = new Label.LabelStyle(getGame().fontHeiti, new Color(0x9c561cff));
					Label txtMsg = new Label("", titleStyle);
					txtMsg.setAlignment(Align.center);
					txtMsg.setFontScale(0.83f);
					txtMsg.setPosition(dailog.getWidth() / 2, 230);
					txtMsg.setText(getGame().getStringManager().getString("getMoreStar"));
					dailog.addActor(txtMsg);

					// 是
					final LayeredImageGroup btn2 = new LayeredImageGroup(
							idGift,
							new OffsetInfo(dailog.getWidth() / 2, 40,
									24), GraphicsHelper
									.findLinearRegion(uiAtlas, "dialogGreenButton2"),
									GraphicsHelper.findLinearRegion(uiAtlas,
											"unlockWorldBtnTxt"), .8f);
					btn2.shiftOverlay(5);
					btn2.addListener(new ButtonClickListener(this, true));
					dailog.addActor(btn2);

					final ImageGroup closeButton = new ImageGroup(idClose,
							new OffsetInfo(15, dailog.getHeight() - 15,
									16), GraphicsHelper
									.findLinearRegion(uiAtlas, "dialogBtnClose"));
					dailog.addActor(closeButton);
					closeButton.addListener(new ButtonClickListener(this, true));
					DialogManager.getInstance().show(dailog);
					// 创建不解锁地图的确认弹框
				}
			}

			break;
		}
		}
		// Returns false for every id.
		return false;
	}

	@Override
	public final void initContent() {
		loadAtlases();
		roleAtlas = GameAssets.getInstance().get(
				"img/role.atlas", TextureAtlas.class);
		loadAnimations();
		islandListener = new WorldSelectListener(this);
		int maxUnlockedIndex = 0;

		islandY = new float[4];
		ShapeGroup backgroundContainer = new ShapeGroup();
		backgroundContainer.setFilledRect(0, 0, 720, 1280);
		backgroundContainer.setColor(new Color(0x01C5F5FF));
		addToBase(backgroundContainer);
		mapGroup = new Group();
		addToBase(mapGroup);
		mapGestureListener = new MapGestureListener(this);
		mapGroup.addListener(mapGestureListener);
		mapGroup.setWidth(720);
		mapGroup.setHeight(2560);
		Prefs prefs;
		{
			// Ends as the highest index from 0 to 3 that is 0 or not above the saved max unlocked
			// map; e.g. a saved 2 gives 2, a saved 7 gives 3.
			for (int i = 0; i < 4; i++) {
				if (i == 0 || Prefs.getInstance().getMaxUnlockedWorldMap() >= i) {
					if (i < 4) {
						maxUnlockedIndex = i;
					}
				}
			}
		}
		int lastWorldIndex = 0;
		float mapOffsetY = 0;
		prefs = Prefs.getInstance();
		int lastPlayWorldIndex = prefs.getInt("last_play_world_index", 0);
		// Stack islands upward from y = 200, alternating sides: even indexes hang 15 past the left
		// edge, odd ones 15 past the right edge.
		for (int i = 0, count = 200; i < 4; i++) {
			islandY[i] = count;
			WorldNode island = new WorldNode(this, i, i > maxUnlockedIndex);
			island.setIcon(GraphicsHelper.findLinearRegion(worldMapAtlas,
					"island" + (i + 1)));
			Image traceElf = new Image(GraphicsHelper.findLinearRegion(
					worldMapAtlas, "holeLight"));
			traceElf.setPosition(islandPositions[i][0], islandPositions[i][1]);
			island.setPosition((i + 1) % 2 == 0 ? 720
					- island.getWidth() + 15 : -15, count);
			// The hole icon starts on the furthest unlocked island, centred on its hole light and
			// 60 above it.
			if (i == maxUnlockedIndex) {
				holeIcon = new ImageActor(
						new OffsetInfo(traceElf.getX()
								+ (traceElf.getWidth() / 2), traceElf.getY()
								+ 60, 24), GraphicsHelper
								.findLinearRegion(worldMapAtlas, "holeIcon"));
				holeIcon.addAction(createFloatAction());
				island.addActor(holeIcon);
			}
			island.addActor(traceElf);
			// count now marks the top of this island, i.e. the bottom of the next one.
			count = (int) (count + island.getHeight());
			// If the last played world is the next island, scroll so its bottom lands at screen y
			// = 200, limited to the map's lowest offset; e.g. count 800 gives max(-600, -1280) =
			// -600. Otherwise the earlier value stays, 0 by default.
			mapOffsetY = lastPlayWorldIndex == i + 1 ? Math.max(200 - count,
					1280 - mapGroup.getHeight())
					: mapOffsetY;

			island.addActor(EffectManager.getInstance().obtainEffectByIndex(19,
					traceElf.getX() + (traceElf.getWidth() / 2),
					traceElf.getY() + 25));

			mapGroup.addActor(island);
			// Only unlocked islands pulse and accept taps; locked ones get the listener when
			// handle unlocks them.
			if (i <= maxUnlockedIndex) {
				island.addAction(createPulseAction());
				island.addListener(islandListener);
			}
			lastWorldIndex = i;

			StarRank.getInstance();
			// The maximum is three stars per level of the world.
			island.setStars(StarRank.getWorldStars(lastWorldIndex),
					LevelLoader.levelCounts[lastWorldIndex] * 3);
		}
		// 位移地图到最后面一点
		clampScrollY(mapOffsetY);

		addIslets();
		addBalloons();
		addSeaMews();
		frogGroup = new Group();
		mapGroup.addActor(frogGroup);
		// Covers are built only for locked islands, i.e. indexes above maxUnlockedIndex.
		for (int i = 0; i < islandY.length; i++) {
			if (i > maxUnlockedIndex) {
			} else {
				continue;
			}
			Group frogGroup_loc = new Group();
			frogGroup_loc.setName("frogGroup" + i);
			frogGroup_loc.setY(islandY[i]);
			int fixedX = -50;
			// Even-index covers shift 500 units left, odd ones 50, before the cloud offsets apply.
			if (i % 2 == 0) {
				fixedX = -500;
			}
			for (int j = 0; j < cloudPositions.length; j++) {
				String imageName = "frog";
				if (j <= 2) {
					imageName = "cloudBg";
				}
				Image img = new Image(GraphicsHelper.findLinearRegion(nocompressAtlas, imageName));
				img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
				img.setPosition(cloudPositions[j][0] - img.getWidth() / 2
						+ fixedX, cloudPositions[j][1] - img.getHeight() / 2);
				img.setScale(cloudPositions[j][2]);
				img.setColor(1, 1, 1, cloudPositions[j][3]);
				frogGroup_loc.addActor(img);
			}
			frogGroup.addActor(frogGroup_loc);
			Group weekGroup = new Group();
			// Named with the island's id so handle maps a tap on it back to this island.
			weekGroup.setName(String.valueOf(idIslandBase + i));
			frogGroup_loc.addActor(weekGroup);
			final Image frogImage = new Image(GraphicsHelper.findLinearRegion(nocompressAtlas, "frog"));
			frogImage.setPosition(frogPositions[i][0], frogPositions[i][1]);
			weekGroup.setWidth(frogImage.getWidth());
			weekGroup.setHeight(frogImage.getHeight());
			weekGroup.addActor(frogImage);
			// The last island gets no tap listener, lock or star badge; it shows two frogs and the
			// moreWait image, and break ends the loop since it is the final index.
			if (i == 3) {
				final Image frogImage_2 = new Image(GraphicsHelper.findLinearRegion(nocompressAtlas, "frog"));
				frogImage_2.setPosition(0, 150);
				weekGroup.addActor(frogImage_2);
				Image moreWation = new Image(GraphicsHelper.findLinearRegion(worldMapAtlas, "moreWait"));
				moreWation.setPosition(360
						- moreWation.getWidth() / 2,
						frogPositions[i][1] + 90);
				weekGroup.addActor(moreWation);
				break;
			} else {
				weekGroup.addListener(new ButtonClickListener(this, false));
				TextureRegion region = GraphicsHelper.findLinearRegion(
						nocompressAtlas, "worldLock");
				final Image lockIcon = new Image(region);
				lockIcon.setPosition(frogPositions[i][0] + 115,
						frogPositions[i][1] + 90);
				weekGroup.addActor(lockIcon);
				region = new TextureRegion(region);
				region.flip(true, false);
				final Image lockIcon_2 = new Image(region);
				// The mirrored lock copy sits flush right of the first, overlapping by one pixel,
				// forming a symmetric pair.
				lockIcon_2
						.setPosition(lockIcon.getX() + lockIcon.getWidth() - 1,
								lockIcon.getY());
				weekGroup.addActor(lockIcon_2);
			}
			Image needStarNumBg = new Image(GraphicsHelper.findLinearRegion(worldMapAtlas, "needStarNumBg"));
			needStarNumBg.setPosition(frogPositions[i][0] + 130,
					frogPositions[i][1]);
			weekGroup.addActor(needStarNumBg);
			final TextureRegion numRegion = GraphicsHelper.findLinearRegion(uiAtlas, "num1");
			final NumberDisplay numberDisplay = new NumberDisplay(numRegion, 47, 44, 40);
			numberDisplay.setAnchor(new OffsetInfo(needStarNumBg.getX() + 105,
					needStarNumBg.getY() + 40, 16));
			// The badge shows the stars needed to unlock this island, drawn at 0.6 scale.
			numberDisplay.setValueWithScale(StarRank.starLevels[i], 0.6f);
			weekGroup.addActor(numberDisplay);
		}
		addToLayer(ShopHud.getInstance(this).buildTopBar(), 2);
		addToBase(ShopHud.getInstance(this).buildBottomBar());
		addToBase(ActiveGiftManager.getInstance(this).createWheel(idToggle,
				20, 1000));
		SoundManager.getInstance().playMusic("Music_Begin");

		setBackListener(new MenuNavigateCallback(this));

				String probStr = GiftPackageConfig.getInstance().getValue(
						"giftPackageInWorldMapOpen");
				// A pending gift flag replaces the random package roll with a frog hop to island 1
				// that does not move the hole icon.
				if (pendingGiftOpen) {
					sendFrogToIsland(1, false);
					pendingGiftOpen = false;
				} else {
					// The config value is a percent chance; e.g. "30" shows a random package when
					// randomUpTo(100) returns below 30. A non-numeric value makes Integer.valueOf
					// throw.
					if (probStr != null
							&& !probStr.equals("")
							&& GraphicsHelper.randomUpTo(100) < Integer
									.valueOf(probStr))
						GiftPackageDialog.getInstance(this)
								.showRandomPackage(null);
				}
	}

	/**
	 * Moves the map by amountY while keeping its y within [1280 - map height, 0], i.e. [-1280, 0]
	 * for the 2560-tall map; e.g. y = -100 with 50 gives -50, with 200 gives 0, and with -1300
	 * gives -1280.
	 */
	protected final void clampScrollY(final float amountY) {
		float clampedY = 0;
		float targetY = mapGroup.getY() + amountY;
		if (targetY < (1280 - mapGroup.getHeight())) {
			clampedY = 1280 - mapGroup.getHeight();
		} else if (!(targetY > 0)) {
			clampedY = targetY;
		}
		mapGroup.setY(clampedY);
	}

	@Override
	public final void loadAtlases() {
		super.loadAtlases();
		worldMapAtlas = GameAssets.getInstance().get(
				"img/worldMap.atlas", TextureAtlas.class);
		extraAtlas = GameAssets.getInstance().get(
				"img/shop.atlas", TextureAtlas.class);
	}

	@Override
	public final void queueAssets() {
		GameAssets.getInstance().load("img/worldMap.atlas", TextureAtlas.class);
	}

	@Override
	public final void releaseAssets() {
		GameAssets.getInstance().unload("img/worldMap.atlas");
	}

	/**
	 * Unlocks islands 1 and 2 in one step, removing both covers, then sends the frog or hole icon
	 * to island 2 the same way handle does for a single island.
	 */
	public final void advanceToIsland2() {
		mapGroup.setTouchable(Touchable.disabled);
		flyOutFrogs(1);
		flyOutFrogs(2);
		holeIcon.clearActions();
		Prefs prefs = Prefs.getInstance();
		Prefs.unlockWorldMap(2);
		WorldNode island = (WorldNode) mapGroup.findActor(0 + String.valueOf(1));
		island.unlock();
		island.addListener(islandListener);
		island = (WorldNode) mapGroup.findActor(0 + String.valueOf(2));
		island.unlock();
		island.addListener(islandListener);
		prefs = Prefs.getInstance();
		int indexOfRole = prefs.getInt("worldIndexOfRole", 0);
		if (indexOfRole < 2) {
			sendFrogToIsland(2, true);
		} else {
			moveHoleIconTo(2);
		}
	}

	@Override
	public final void hide() {
		super.hide();
		// hide, pause and resume all recalculate energy, then log the stored max_energy_time as
		// minutes and seconds; e.g. 125000 becomes 2 and 5.
		Energy.getInstance().recalculate();
		Prefs prefs = Prefs.getInstance();
		long remainTime = prefs.getLong("max_energy_time");
		DebugLog.printError("hide 无限时间剩余：" + remainTime / 1000 / 60 + "分钟 "
				+ remainTime / 1000 % 60 + "秒");
	}

	@Override
	public final void pause() {
		Energy.getInstance().recalculate();
		Prefs prefs = Prefs.getInstance();
		long remainTime = prefs.getLong("max_energy_time");
		DebugLog.printError("pause 无限时间剩余：" + remainTime / 1000 / 60 + "分钟 "
				+ remainTime / 1000 % 60 + "秒");
	}

	/**
	 * Resizing leaves the layout untouched.
	 */
	@Override
	public final void resize(int width, int height) {

	}

	@Override
	public final void resume() {
		Energy.getInstance().recalculate();
		Prefs prefs = Prefs.getInstance();
		long remainTime = prefs.getLong("max_energy_time");
		DebugLog.printError("resume 无限时间剩余：" + remainTime / 1000 / 60 + "分钟 "
				+ remainTime / 1000 % 60 + "秒");
	}
}
