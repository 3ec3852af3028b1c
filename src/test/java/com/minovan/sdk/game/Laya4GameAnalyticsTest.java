/*
 * Checks that analytics calls made through Laya4GameAnalytics and YgAnalytics reach Umeng's
 * MobclickAgent, observed by counting its log lines. One test runs with Umeng on, and one under a
 * resource qualifier whose configuration turns it off. Both tests send the same four calls through
 * sendEvents and expect different counts.
 */
package com.minovan.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.minovan.sdk.game.umeng.YgAnalytics;
import com.minovan.sdk.game.umeng.YgOnlineConfig;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class Laya4GameAnalyticsTest extends SdkTestBase {

	private static void sendEvents(Activity activity) {
		Laya4GameAnalytics.onEvent(activity, "buy");
		Laya4GameAnalytics.onEvent(activity, "buy", "pay2");
		// The empty map plus 30 is expected in the log as {__ct__=30}, so the number travels as an
		// extra map entry.
		YgAnalytics.onEvent(activity, "level", new HashMap(), 30);
		YgAnalytics.onPause(activity);
	}

	/** Events and pause reach Umeng; online config answers what Umeng has (nothing here). */
	@Test
	public void eventsReachUmeng() {
		Activity activity = newActivity();
		sendEvents(activity);
		assertEquals(1, logged("MobclickAgent", "onEvent buy"));
		assertEquals(1, logged("MobclickAgent", "onEvent buy pay2"));
		assertEquals(1, logged("MobclickAgent", "onEvent level {__ct__=30}"));
		assertEquals(1, logged("MobclickAgent", "onPause"));
		assertEquals("", YgOnlineConfig.getInstance().getOnlineConfigInfo(activity, "key"));
	}

	/** supportUmeng=false silences analytics and online config. */
	@Test
	@Config(qualifiers = "nl")
	public void supportUmengFalseSilencesUmeng() {
		Activity activity = newActivity();
		// Under the nl qualifier the configuration makes isSupportUmeng report false, and this
		// assert confirms it before anything is sent.
		assertFalse(Laya4GameApplication.isSupportUmeng());
		sendEvents(activity);
		assertEquals(0, org.robolectric.shadows.ShadowLog.getLogsForTag("MobclickAgent").size());
		// With Umeng off, online config answers null rather than the empty string given when it is
		// on, so callers meet both values.
		assertNull(YgOnlineConfig.getInstance().getOnlineConfigInfo(activity, "key"));
	}
}
