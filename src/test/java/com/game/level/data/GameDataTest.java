/*
 * Checks the data the running game has loaded against the plain XML sources in src/main/data. The
 * game is started once before any test, so the loaders have already run, and each test parses the
 * matching source file afresh and compares entries, counts or order with the loaded tables. Level
 * loading is the one step run on the render thread.
 */
package com.game.level.data;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.dalretec.candy.reward.RewardTables;
import com.game.framework.GameHarness;
import com.game.pet.battle.feature.shop.ShopData;
import com.game.pet.battle.feature.shop.ShopItem;
import com.game.pet.screen.ui.guide.StoryData;

/**
 * The shipped data, encrypted by the build, as the game's own loaders read it at start-up,
 * compared with the plain sources in src/main/data.
 */
public class GameDataTest {
	@BeforeClass
	public static void startGame() throws Exception {
		// Returns at once if another test class in this JVM has already started the game.
		GameHarness.start();
	}

	private static Document source(String name) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/data", name));
	}

	private static NodeList all(String file, String tag) throws Exception {
		return source(file).getElementsByTagName(tag);
	}

	@Test
	public void everyStringAndStoryEntryIsLoaded() throws Exception {
		NodeList strings = all("gamestring.xml", "string");
		for (int i = 0; i < strings.getLength(); i++) {
			Element s = (Element) strings.item(i);
			// The source marks line breaks as "$%^*", so these are turned into newlines before
			// comparing with the loaded text.
			assertEquals(s.getAttribute("value").replace("$%^*", "\n"), GameHarness.game.getStringManager().getString(s.getAttribute("key")));
		}
		Element story = source("storydata.xml").getDocumentElement();
		assertEquals(((Element) story.getElementsByTagName("teachActiveReward").item(0)).getElementsByTagName("section").getLength(),
				StoryData.activeRewardSections.length);
		assertEquals(((Element) story.getElementsByTagName("tempSkill").item(0)).getElementsByTagName("section").getLength(),
				StoryData.tempSkillSections.length);
		assertNotNull(StoryData.maps.get(0));
	}

	@Test
	public void everyLevelOfWorldOneParsesWithItsFloorsAndTemplates() throws Exception {
		// Counts world one's levels by file name, so level index i pairs with map_1_(i+1).xml; for
		// example, index 0 is map_1_1.xml.
		int levels = new File("src/main/data").list((dir, name) -> name.startsWith("map_1_")).length;
		assertEquals(levels, LevelLoader.levelCounts[0]);
		for (int i = 0; i < levels; i++) {
			final int level = i;
			LevelData data = GameHarness.call(() -> {
				LevelLoader.loadLevel(0, level);
				return LevelLoader.currentLevel.getStageConfig();
			});
			Element source = (Element) all("map_1_" + (i + 1) + ".xml", "level").item(0);
			assertEquals(source.getAttribute("levelName"), data.levelName);
			assertEquals(source.getElementsByTagName("floor").getLength(), data.mapFloors.length);
			// A lane with an empty template id passes; any other id must be a key of the loaded
			// template map.
			for (int lane = 0; lane < data.mapFloors.length; lane++)
				assertTrue(data.getTemplateID(lane).isEmpty() || LevelLoader.templateMap.containsKey(data.getTemplateID(lane)));
		}
		// Equal sizes also mean the template IDs are distinct, since a repeated ID would leave the
		// map smaller.
		assertEquals(all("templateData.xml", "string").getLength(), LevelLoader.templateMap.size());
		assertEquals(((Element) all("itemData.xml", "Box").item(0)).getElementsByTagName("string").getLength(), LevelLoader.boxItems.length);
	}

	@Test
	public void shopAndRewardTablesHoldEveryEntry() throws Exception {
		NodeList items = all("shopdata.xml", "item");
		ArrayList<String> expected = new ArrayList<>(), loaded = new ArrayList<>();
		// Expected entries keep the XML's order, while loaded ones are read tab by tab from 1 to
		// 4, so the source must list items grouped in that tab order.
		for (int i = 0; i < items.getLength(); i++)
			expected.add(((Element) items.item(i)).getAttribute("shopTab") + ((Element) items.item(i)).getAttribute("name"));
		for (int tab = 1; tab <= 4; tab++)
			for (ShopItem item : ShopData.getProducts(tab))
				loaded.add(item.getShopTab() + item.getName());
		assertEquals(expected, loaded);
		assertEquals(all("reward.xml", "reward").getLength(), RewardTables.rewards.length);
		assertEquals(all("rewardMirroring.xml", "reward").getLength(), RewardTables.bonusRewards.length);
	}
}
