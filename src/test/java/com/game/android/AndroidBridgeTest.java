package com.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.game.framework.callback.Callback;
import com.minovan.sdk.game.Laya4GameSmsPay;
import com.minovan.sdk.game.SdkTestBase;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's host on Android, through the real SDK and its stand-ins. */
public class AndroidBridgeTest extends SdkTestBase {

	private int purchases;

	private final Callback callback = new Callback() {
		public void onPurchase() {
			purchases++;
		}
	};

	/** A billing point pays for its product; the game's callback runs on the render thread only when paid. */
	@Test
	public void aPurchaseRunsTheCallbackOnlyWhenPaid() {
		// The render thread: an Application whose postRunnable runs the runnable at once.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] { Application.class },
				(proxy, method, args) -> {
					if (method.getName().equals("postRunnable"))
						((Runnable) args[0]).run();
					return null;
				});
		setSim("46003");
		AndroidBridge bridge = new AndroidBridge(newActivity());
		// -1 is ignored: had it reached the SDK, the next call would be cancelled within its 800 ms.
		bridge.onEvent(-1, callback);
		bridge.onEvent(2, callback);
		idle();
		assertEquals(1, logged("EgamePay", "pay TOOL3"));
		assertEquals(0, purchases);

		Laya4GameSmsPay.getInstance().destroyInstance(); // past the 800 ms window
		EgamePay.testPaid = true;
		bridge.onEvent(0, callback);
		idle();
		assertEquals(1, logged("EgamePay", "pay TOOL1"));
		assertEquals(1, purchases);
	}

	/** Events go to Umeng, the config value comes from its online config, and the game keeps its own exit. */
	@Test
	public void eventsAndConfigGoToUmeng() {
		AndroidBridge bridge = new AndroidBridge(newActivity());
		bridge.setData("计费点购买情况", "领取全部");
		assertEquals(1, logged("MobclickAgent", "onEvent 计费点购买情况 领取全部"));
		assertEquals("", bridge.getData("giftPackageInWorldMapOpen", "sub"));
		assertFalse(bridge.isSupported());
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** On a Telecom pay channel, the back key's exit question goes to the carrier's own exit; confirming closes the game. */
	@Test
	@Config(qualifiers = "fr")
	public void aChannelWithItsOwnExitTakesTheQuestion() {
		Activity activity = newActivity();
		assertTrue(new AndroidBridge(activity).isSupported());
		idle();
		assertEquals(1, logged("CheckTool", "exit"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
