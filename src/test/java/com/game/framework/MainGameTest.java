package com.game.framework;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.game.battle.BattleScreen;
import com.game.battle.MenuScreen;
import com.game.battle.StoryScreen;

public class MainGameTest {
	@BeforeClass
	public static void startGame() throws Exception {
		GameHarness.start();
	}

	/**
	 * First run: loading, the story, then level 1-1 with one energy point spent. A later start
	 * (the loading screen again) opens the menu.
	 */
	@Test
	public void firstRunPlaysTheStoryIntoLevelOneAndLaterStartsOpenTheMenu() throws Exception {
		GameHarness.awaitScreen(StoryScreen.class);
		GameHarness.awaitScreen(BattleScreen.class);
		assertEquals(0, BattleScreen.worldIndex + BattleScreen.stageIndex);
		GameHarness.run(() -> {
			assertFalse(Prefs.getBoolean("first_play", true));
			assertEquals(4, Prefs.getInt("energyNum", -1));
			GameHarness.game.changeScreen(ScreenType.LOADING, null);
		});
		GameHarness.awaitScreen(MenuScreen.class);
	}
}
