/*
 * Shared base for the SDK tests. Its helpers build an activity, set the SIM operator, drain the
 * main looper and count log lines. After each test it writes fixed values back into the SDK's
 * static fields by reflection. Tests judge outcomes mostly through logged(), because the SDK
 * reports its calls to ShadowLog.
 */
package com.minovan.sdk.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs a test under Robolectric and clears the SDK's static state after it, so that the next
 * test's Application starts the SDK afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	/**
	 * Each row gives a class's binary name (nested classes use $, as Class.forName needs), a
	 * static field, and the value it is reset to. Singletons go to null so the next getInstance
	 * builds anew, while flags get their starting values, e.g. isSupportUmeng true and
	 * isSdkDestroyed false.
	 */
	private static final Object[][] STATICS = {
			{ "com.minovan.sdk.game.YgBuild", "mPublishChannelName", null },
			{ "com.minovan.sdk.game.Yg1FeatureChecker", "mInstance", null },
			{ "com.minovan.android.util.ResourceUtil", "resources", null },
			{ "com.minovan.android.util.ResourceUtil", "packageName", null },
			{ "com.minovan.sdk.game.smspay.YgSmsPayAdapterBase$ConfigReader", "mSmsPayConfig", null },
			{ "com.minovan.sdk.game.smspay.YgSmsPayAdapterBase$ConfigReader", "lastConfigFileName", null },
			{ "com.minovan.sdk.game.community.YgCommunityAdapterBase$ConfigReader", "mCommunityConfig", null },
			{ "com.minovan.sdk.game.community.YgCommunityAdapterBase$ConfigReader", "lastConfigFileName", null },
			{ "com.minovan.sdk.game.Laya4GameBasic", "instance", null },
			{ "com.minovan.sdk.game.channel.YgChannelAdapterFactory", "instance", null },
			{ "com.minovan.sdk.game.channel.YgChannelAdapterFactory$ChannelManage", "instance", null },
			{ "com.minovan.sdk.game.channel.YgChannelAdapterFactory$ChannelConfigInfo", "instance", null },
			{ "com.minovan.sdk.game.Laya4GameSmsPay", "instance", null },
			{ "com.minovan.sdk.game.Laya4GameCommunity", "instance", null },
			{ "com.minovan.sdk.game.Laya4GameCommunity", "isSupportCommunity", false },
			{ "com.minovan.sdk.game.instance.manage.YgInstanceManage", "instance", null },
			{ "com.minovan.sdk.game.instance.manage.YgInstanceManage", "isSdkDestroyed", false },
			{ "com.minovan.sdk.game.umeng.YgOnlineConfig", "mInstance", null },
			{ "com.minovan.sdk.game.umeng.YgAnalytics", "resume", true },
			{ "com.minovan.sdk.game.Laya4GameApplication", "isSupportUmeng", true },
			{ "com.minovan.sdk.game.Laya4GameApplication", "mContext", null },
			{ "cn.egame.terminal.paysdk.EgamePay", "testPaid", false } };

	@After
	public void resetSdk() throws Exception {
		for (Object[] s : STATICS) {
			// If a class or field listed here is renamed, Class.forName or getDeclaredField
			// throws, and the test fails in teardown instead of skipping the reset.
			Field field = Class.forName((String) s[0]).getDeclaredField((String) s[1]);
			field.setAccessible(true);
			// The null receiver works because every field is static, and a Boolean in the table is
			// unboxed by Field.set into a primitive boolean field.
			field.set(null, s[2]);
		}
	}

	protected static Activity newActivity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The SIM's operator (MCC+MNC), which picks the carrier channel. */
	protected static void setSim(String operator) {
		// The SDK reads this operator through the shadowed TelephonyManager, so set it before any
		// call that picks a carrier, e.g. 46003 for the Telecom channel.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(operator);
	}

	/** Runs what was posted to the main thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** How many times a stand-in or the SDK logged this message under this tag. */
	protected static int logged(String tag, String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Only exact message matches count, so a line with extra text after the message is not
			// included.
			if (item.msg.equals(message)) {
				count++;
			}
		}
		return count;
	}
}
