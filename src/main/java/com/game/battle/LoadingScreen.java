/*
 * Shows a centred loading image and spreads startup work across update calls. On the tenth update
 * it runs every one-time load: carrier check, gift config, fonts, strings, levels, shop, the two
 * static reward tables parsed from XML, and story data. It then queues sounds and atlases. Later
 * updates poll GameAssets.update(). Once it returns true, the screen switches exactly once, to the
 * story screen on first play or to the menu otherwise. initContent creates the texture that
 * releaseAssets disposes, so release relies on initContent having run.
 */
package com.game.battle;

import com.game.framework.GameAssets;
import com.game.framework.LocalizedString;
import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.level.data.LevelLoader;
import com.game.pet.battle.feature.shop.ShopData;
import com.game.pet.screen.ui.guide.DialogIndex;
import com.game.pet.screen.ui.guide.DialogMap;
import com.game.pet.screen.ui.guide.SectionGroup;
import com.game.pet.screen.ui.guide.StoryData;
import com.game.reward.CarrierCheck;
import com.app.game.render.Config;
import com.alvaza.game.constants.AssetNames;
import com.b.a.effect.EffectManager;
import com.dalretec.candy.reward.Reward;
import com.dalretec.candy.reward.RewardTables;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Arrays;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class LoadingScreen extends BaseScreen {

	public LoadingScreen(MainGame g) {
		super(g);
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
	}

	/**
	 * Cleared on the first switch, so changeScreen is called only once even though update keeps
	 * running.
	 */
	private boolean transitionPending = true;
	/**
	 * Counts update calls. Loading fires when the count equals 10 and polling only when it exceeds
	 * 10, so the queue is always filled before it is polled.
	 */
	private int frameCount = 0;
	/**
	 * Loaded directly in initContent rather than through GameAssets, so it must be disposed by
	 * hand in releaseAssets.
	 */
	private Texture loadingTexture;

	@Override
	public final void update(float delta) {
		super.update(delta);
		frameCount++;

		// True on exactly one frame, so this whole block runs once.
		if (frameCount == 10) {

			// 网络运营商测试
			CarrierCheck.getInstance().checkCarrier();
			getGame().loadGiftPackageConfig();
			
			getGame().loadFonts();
			getGame().getStringManager().init();
			
			// load the level name list
			LevelLoader.loadLevelSummaries();

			// load shop items
			ShopData.loadItems();
			
			// Any exception here prints a stack trace and skips the rest of both files, leaving
			// the arrays partly filled or unassigned. Examples are a missing file or a non-numeric
			// attribute; getAttribute returns an empty string when the attribute is absent, and
			// Integer.valueOf rejects that.
			try {
				NodeList rewardNodes = GraphicsHelper.loadDocument("data/reward.xml", false).getElementsByTagName("reward");
				// The array is sized to the number of reward elements, so index i matches document
				// order.
				RewardTables.rewards = new Reward[rewardNodes.getLength()];
				for (int i = 0; i < rewardNodes.getLength(); i++) {
					Element rewardElement = (Element)rewardNodes.item(i);

					RewardTables.rewards[i] = new Reward();
					RewardTables.rewards[i].setType(Integer.valueOf(rewardElement.getAttribute("type")));
					RewardTables.rewards[i].setWeight(Integer.valueOf(rewardElement.getAttribute("weight")));
					String numStr = rewardElement.getAttribute("num");
					// A range such as "3~5" gives min 3 and max 5. A single value such as "4" sets
					// both min and max to 4.
					if (numStr.indexOf("~") != -1) {
						String[] s = numStr.split("~");
						RewardTables.rewards[i].setMinNum(Integer.valueOf(s[0]));
						RewardTables.rewards[i].setMaxNum(Integer.valueOf(s[1]));
					} else {
						RewardTables.rewards[i].setMinNum(Integer.valueOf(numStr));
						RewardTables.rewards[i].setMaxNum(Integer.valueOf(numStr));
					}
					DebugLog.print(rewardElement.getAttribute("des") + RewardTables.rewards[i].toString());
				}

				// The second file uses the same element format and fills the separate bonusRewards
				// table.
				rewardNodes = GraphicsHelper.loadDocument("data/rewardMirroring.xml", false).getElementsByTagName("reward");
				RewardTables.bonusRewards = new Reward[rewardNodes.getLength()];

				for (int i = 0; i < rewardNodes.getLength(); i++) {
					Element rewardElement = (Element)rewardNodes.item(i);
					RewardTables.bonusRewards[i] = new Reward();
					RewardTables.bonusRewards[i].setType(Integer.valueOf(rewardElement.getAttribute("type")));
					RewardTables.bonusRewards[i].setWeight(Integer.valueOf(rewardElement.getAttribute("weight")));

					String numStr = rewardElement.getAttribute("num");

					if (numStr.indexOf("~") != -1) {
						String[] s = numStr.split("~");
						RewardTables.bonusRewards[i].setMinNum(Integer.valueOf(s[0]));
						RewardTables.bonusRewards[i].setMaxNum(Integer.valueOf(s[1]));
					} else {
						RewardTables.bonusRewards[i].setMinNum(Integer.valueOf(numStr));
						RewardTables.bonusRewards[i].setMaxNum(Integer.valueOf(numStr));
					}
					DebugLog.print(rewardElement.getAttribute("des") + RewardTables.bonusRewards[i].toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Story data must be loaded before the font dump below, which reads its sections and
			// dialog maps.
			StoryData.loadStory();

			// When the flag is set, gathers every string drawn with the Heiti font and writes it
			// to a text file. Sources are a fixed character set, story sections, shop item names
			// and descriptions, every dialog map entry, and localized strings whose font name is
			// "HT".
			if (AssetNames.dumpHeitiText) {
				StringBuffer sb = new StringBuffer();

				sb.delete(0, sb.length());
				sb.append("锤子启爆器炸弹十字金松果一些钻石一堆钻石补充精力精力上限精力无限新手礼包冒险礼包土豪礼包钻石 * 一二三四五六七八九十1234567890");
				for (int i = 0; i < StoryData.activeRewardSections.length; i++)
					sb.append(StoryData.activeRewardSections[i].getRoleName() + Arrays.deepToString(StoryData.activeRewardSections[i].getDialogContent()));

				for (int i = 0; i < StoryData.tempSkillSections.length; i++)
					sb.append(StoryData.tempSkillSections[i].getRoleName() + Arrays.deepToString(StoryData.tempSkillSections[i].getDialogContent()));

				for (int i = 0; i < ShopData.items.length; i++) {
					for (int j = 0; j < ShopData.items[i].length; j++) {
						if (ShopData.items[i][j] != null) {
							sb.append(ShopData.items[i][j].getName() + ShopData.items[i][j].getDescription());
						}
					}
				}

				for (int cid : (Set<Integer>)StoryData.maps.keySet()) {
					DialogMap dialog = (DialogMap)StoryData.maps.get(cid);
					for (int mid : (Set<Integer>)dialog.entries.keySet()) {
						DialogIndex dindex = (DialogIndex)dialog.entries.get(mid);
						for (int sid : (Set<Integer>)dindex.entries.keySet()) {
							SectionGroup sg = (SectionGroup)dindex.entries.get(sid);
							for (int i = 0; i < sg.sections.length; i++) {
								sb.append(sg.sections[i].getRoleName() + Arrays.deepToString(sg.sections[i].getDialogContent()));
							}
						}
					}
				}

				for (String s : (Set<String>)getGame().getStringManager().getStrings().keySet()) {
					LocalizedString ls = (LocalizedString)getGame().getStringManager().getStrings().get(s);
					if (ls.getFontName().equals("HT")) {
						sb.append(ls.getValue());
					}
				}

				// Removes format placeholders and the text "null". String concatenation turns a
				// null role name or description into "null", which would otherwise add stray
				// characters.
				String result = sb.toString().replace("%d", "").replace("%s", ""). replace("null", "");

				DebugLog.print("buffer heiti string:" + result);

				GameAssets.writeTextFile("/Users/developer/Documents/studio/project/rabbit/res/RabbitRes/font/heiti.txt", result);
			}

			// Only queues loads here; the else branch detects completion on later frames.
			preloadAssets();
		} else if (frameCount > 10 && transitionPending && GameAssets.getInstance().update()) {
			transitionPending = false;
			// The flag defaults to true when absent, so a fresh install goes to the story screen.
			if (Prefs.getInstance().getBoolean("first_play", true))
				getGame().changeScreen(ScreenType.STORY, Config.getInstance());
			else
				getGame().changeScreen(ScreenType.MENU, Config.getInstance());
		}
	}

	/**
	 * Queues the sounds and atlases. Completion is detected by the GameAssets.update() polling in update.
	 */
	private static void preloadAssets() {
		GameAssets as = GameAssets.getInstance();

		as.loadSound("ButtonClick");

		// Queues one sound for each entry in actionNames, after the button click sound.
		for (int i = 0; i < AssetNames.actionNames.length; i++) {
			as.loadSound(AssetNames.actionNames[i]);
		}
		as.load("img/common.atlas", TextureAtlas.class);
		as.load("img/role.atlas", TextureAtlas.class);
		as.load("img/ui.atlas", TextureAtlas.class);
		as.load("img/shop.atlas", TextureAtlas.class);
		as.load("img/nocompress.atlas", TextureAtlas.class);

		EffectManager.getInstance().init();
	}

	@Override
	public final void loadAtlases() {
	}

	@Override
	public final void releaseAssets() {
		loadingTexture.dispose();
	}

	@Override
	public final void queueAssets() {
	}

	@Override
	public final void initContent() {
		// The image is centred on a 720x1280 layout. For example, a 400-wide image gets x = (720 -
		// 400) / 2 = 160.
		loadingTexture = GraphicsHelper.applyLinearFilter(new Texture(Gdx.files.internal("img/loading.png")));
		Image loadingImage = new Image(loadingTexture);
		loadingImage.setPosition((720.0F - loadingImage.getWidth()) / 2.0F, (1280.0F - loadingImage.getHeight()) / 2.0F);
		stage.addActor(loadingImage);
	}

	@Override
	public final boolean handle(Actor actor) {
		// No actors on this screen route clicks here, so it always returns false.
		return false;
	}
}
