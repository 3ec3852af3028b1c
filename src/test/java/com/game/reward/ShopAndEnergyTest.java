package com.game.reward;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.app.game.ui.DialogManager;
import com.game.battle.WorldMapScreen;
import com.game.framework.GameHarness;
import com.game.framework.MainGame;
import com.game.framework.PlatformBridge;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.framework.callback.Callback;
import com.game.pet.battle.feature.shop.ShopData;

/**
 * Shop, billing, energy and active gifts on the world map, where the top and bottom bars show
 * them. The active gift's unlimited energy comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopAndEnergyTest {
	static WorldMapScreen map;
	static int hookRuns;
	static final ActionCallback hook = () -> hookRuns++;

	@BeforeClass
	public static void openWorldMap() throws Exception {
		GameHarness.start();
		GameHarness.run(() -> GameHarness.game.changeScreen(ScreenType.WORLDMAP, null));
		map = GameHarness.awaitScreen(WorldMapScreen.class);
	}

	/**
	 * The star wheel eases to the active points; having landed on them exactly, it turns back at
	 * once when they change: up to 100 (a gift) and down, then down to 98 and up.
	 */
	@Test
	public void aStarWheelTurnsBackAtOnceAfterLandingOnItsCount() throws Exception {
		GameHarness.run(() -> {
			ActiveGiftManager manager = ActiveGiftManager.getInstance(map);
			ActiveStarWheel wheel = manager.starWheel;
			int active = manager.activeNum;
			wheel.setShownNum(0);
			manager.activeNum = 100;
			for (int i = 0; i < 49; i++)
				wheel.act(0);
			assertEquals(1, manager.giftCount);
			manager.activeNum = 98;
			wheel.act(0);
			assertEquals(0, manager.giftCount);
			wheel.act(0);
			manager.activeNum = 100;
			wheel.act(0);
			assertEquals("98", wheel.countLabel.getText().toString());
			wheel.setShownNum(active);
			manager.activeNum = active;
		});
	}

	/**
	 * Diamonds pay for a prop once, with the done hook and active points. Short of diamonds, a buy
	 * prompt opens (and closes) and nothing is paid.
	 */
	@Test
	public void diamondPurchaseGrantsItsPropAndRunsTheDoneHookOnce() throws Exception {
		GameHarness.run(() -> {
			hookRuns = 0;
			Diamonds.getInstance().setCount(150);
			int active = Prefs.getInt("activeNum", 0), hummers = Prefs.getInt("prop_hummer", 0), crosses = Prefs.getInt("prop_cross", 0);
			ShopDialog.getInstance(map).buyItem(ShopData.items[1][1], hook);
			assertEquals(Arrays.asList(10, hummers + 1, 1, active + 10),
					Arrays.asList(Diamonds.getCount(), Prefs.getInt("prop_hummer", 0), hookRuns, Prefs.getInt("activeNum", 0)));
			int dialogs = DialogManager.getInstance().countDialogs();
			ShopDialog.getInstance(map).buyItem(ShopData.items[1][4], hook);
			assertEquals(Arrays.asList(10, crosses, 1, dialogs + 1), Arrays.asList(Diamonds.getCount(), Prefs.getInt("prop_cross", 0),
					hookRuns, DialogManager.getInstance().countDialogs()));
		});
		GameHarness.tap(() -> DialogManager.getInstance().findActor("7"));
		GameHarness.waitFor(5, () -> DialogManager.getInstance().countDialogs() == 0);
	}

	/**
	 * The shop opens from the bottom bar (and closes). A real-money purchase goes to the host's
	 * billing: on desktop it stays unpaid and grants nothing; its result, once paid, grants the
	 * item and runs the done hook.
	 */
	@Test
	public void realMoneyPurchaseGrantsOnlyWhenPaid() throws Exception {
		GameHarness.tap(() -> map.findActorByName("367"));
		GameHarness.waitFor(5, () -> DialogManager.getInstance().hasActor("shopDialog"));
		List<Object> billed = new ArrayList<>();
		PlatformBridge desktop = MainGame.config;
		MainGame.config = (PlatformBridge) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PlatformBridge.class },
				(proxy, method, args) -> {
					if (method.getName().equals("onEvent"))
						billed.addAll(Arrays.asList(args));
					return method.invoke(desktop, args);
				});
		try {
			GameHarness.run(() -> {
				hookRuns = 0;
				Diamonds.getInstance().setCount(0);
				ShopDialog.getInstance(map).buyItem(ShopData.items[3][0], hook);
				ShopDialog.getInstance(map).buyItem(ShopData.findGiftPack("新手礼包"), hook);
				assertEquals(Arrays.asList(0, 5), Arrays.asList(billed.get(0), billed.get(2)));
				assertEquals(Arrays.asList(0, 0, false), Arrays.asList(Diamonds.getCount(), hookRuns, Prefs.getBoolean("gift_buy_1", false)));
				int props = Prefs.getInt("prop_boom", 0);
				((Callback) billed.get(1)).onPurchase();
				((Callback) billed.get(3)).onPurchase();
				assertEquals(Arrays.asList(600 + 168, 2, true, props + 1), Arrays.asList(Diamonds.getCount(), hookRuns,
						Prefs.getBoolean("gift_buy_1", false), Prefs.getInt("prop_boom", 0)));
			});
		} finally {
			MainGame.config = desktop;
		}
		GameHarness.tap(() -> DialogManager.getInstance().findActor("0"));
		GameHarness.waitFor(5, () -> DialogManager.getInstance().countDialogs() == 0);
	}

	/**
	 * When the countdown to the next energy point ends, one point is granted, and the next
	 * recalculation does not grant it again. Energy spent at full waits for its countdown.
	 */
	@Test
	public void energyRegenGrantsOnePointWhenTheTimerEnds() throws Exception {
		GameHarness.run(() -> {
			long now = System.currentTimeMillis();
			Prefs.putInt("energyNum", 3);
			Prefs.putLong("energySurSecs", 600000);
			Prefs.putLong("energyElapsedRealTime", now);
			Prefs.putLong("energySystemTime", now);
			ShopHud hud = ShopHud.getInstance(map);
			map.addToLayer(hud.buildEnergyBar(), 2);
			assertEquals("3/5", hud.energyLabel.getText().toString());
			// Ten minutes pass: the saved stamps move back and the countdown runs out.
			Prefs.putLong("energyElapsedRealTime", now - 600000);
			Prefs.putLong("energySystemTime", now - 600000);
			hud.timerGroup.act(600);
			assertEquals("4/5", hud.energyLabel.getText().toString());
			assertTrue(Energy.getInstance().hasEnergy());
			assertEquals(4, Prefs.getInt("energyNum", -1));
			// Full, with no countdown left, as on a first start.
			Prefs.putInt("energyNum", 5);
			Energy.getInstance().remainMillis = 0;
			Energy.getInstance().recalculate();
			Energy.getInstance().consumeEnergy();
			Energy.getInstance().recalculate();
			assertEquals(4, Prefs.getInt("energyNum", -1));
		});
	}

	/**
	 * A hundred active points fill the star wheel with a gift; the first gift ever opened is
	 * unlimited energy.
	 */
	@Test
	public void starWheelGiftFirstGrantsUnlimitedEnergy() throws Exception {
		int active = GameHarness.call(() -> {
			ActiveGiftManager.getInstance(map).addActiveNum(100);
			return ActiveGiftManager.getInstance(map).getActiveNum() - 100;
		});
		GameHarness.waitFor(10, () -> ActiveGiftManager.getInstance(map).hasGift());
		GameHarness.tap(() -> map.findActorByName("11"));
		GameHarness.tap(() -> map.findActorByName("100"));
		GameHarness.waitFor(5, () -> Energy.hasUnlimited());
		assertEquals(active, (int) GameHarness.call(() -> Prefs.getInt("activeNum", -1)));
	}
}
