package com.game.battle;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.app.game.ui.DialogManager;
import com.badlogic.gdx.graphics.Mesh;
import com.game.framework.GameHarness;
import com.game.framework.MainGame;
import com.game.framework.PlatformBridge;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;

/** The desktop host on the Telecom channel. */
public class ScreenFlowTest {
	@BeforeClass
	public static void startOnTelecom() throws Exception {
		System.setProperty("channel", "telecom");
		GameHarness.start();
	}

	/** On the Telecom channel the menu shows the more-games button, which opens the host's more games. */
	@Test
	public void theTelecomMenuOpensTheHostsMoreGames() throws Exception {
		List<String> calls = new ArrayList<>();
		PlatformBridge host = MainGame.config;
		MainGame.config = (PlatformBridge) Proxy.newProxyInstance(PlatformBridge.class.getClassLoader(),
				new Class[] { PlatformBridge.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(host, args);
				});
		GameHarness.run(() -> GameHarness.game.changeScreen(ScreenType.MENU, null));
		MenuScreen menu = GameHarness.awaitScreen(MenuScreen.class);
		GameHarness.tap(() -> menu.findActorByName("7"));
		GameHarness.waitFor(5, () -> calls.contains("showAd"));
		MainGame.config = host;
	}

	/**
	 * From the menu, the start button opens the world map, its first island the rank map, and the
	 * first level's cell the battle of level 1-1 for one energy point. With no energy left, the cell
	 * opens a buy prompt instead.
	 */
	@Test
	public void menuWorldMapAndRankMapLeadToLevelOneForOneEnergyPoint() throws Exception {
		GameHarness.run(() -> GameHarness.game.changeScreen(ScreenType.MENU, null));
		MenuScreen menu = GameHarness.awaitScreen(MenuScreen.class);
		GameHarness.tap(() -> menu.findActorByName("0"));
		WorldMapScreen map = GameHarness.awaitScreen(WorldMapScreen.class);
		GameHarness.tap(() -> map.findActorByName("00"));
		RankMapScreen ranks = GameHarness.awaitScreen(RankMapScreen.class);
		GameHarness.run(() -> {
			Prefs.putInt("energyNum", 0);
			Prefs.putLong("energySurSecs", 600000);
			Prefs.putLong("energyElapsedRealTime", System.currentTimeMillis());
		});
		GameHarness.tap(() -> ranks.findActorByName("10000"));
		GameHarness.tap(() -> ranks.findActorByName("403"));
		GameHarness.waitFor(5, () -> DialogManager.getInstance().countDialogs() == 0);
		GameHarness.run(() -> Prefs.putInt("energyNum", 1));
		GameHarness.tap(() -> ranks.findActorByName("10000"));
		GameHarness.awaitScreen(BattleScreen.class);
		assertEquals(0, BattleScreen.worldIndex + BattleScreen.stageIndex);
		assertEquals(0, (int) GameHarness.call(() -> Prefs.getInt("energyNum", -1)));
	}

	/** A screen left behind releases its stage and the stage's batch. */
	@Test
	public void aScreenLeftReleasesItsStage() throws Exception {
		GameHarness.run(() -> GameHarness.game.changeScreen(ScreenType.MENU, null));
		MenuScreen first = GameHarness.awaitScreen(MenuScreen.class);
		String meshes = GameHarness.call(Mesh::getManagedStatus);
		GameHarness.run(() -> GameHarness.game.changeScreen(ScreenType.MENU, null));
		GameHarness.waitFor(5, () -> GameHarness.screen() != first);
		assertEquals(meshes, GameHarness.call(Mesh::getManagedStatus));
	}

	/** With world 1's stars in, the rank map's cells refresh, as after a purchase. */
	@Test
	public void anUnlockedWorldsRankMapRefreshes() throws Exception {
		GameHarness.run(() -> {
			Prefs.putInt("worldStar_0", 18);
			GameHarness.game.changeScreen(ScreenType.RANKMAP, null);
		});
		RankMapScreen ranks = GameHarness.awaitScreen(RankMapScreen.class);
		GameHarness.run(ranks::refresh);
	}
}
