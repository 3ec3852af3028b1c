package com.minovan.sdk.game.umeng;

import android.content.Context;

import com.minovan.sdk.game.Laya4GameApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Wrappers over MobclickAgent. Every call does nothing when Umeng support is off.
 */
public class YgAnalytics {
	private static boolean resume = true;

	public static void onEvent(Context paramContext, String paramString) {
		if(Laya4GameApplication.isSupportUmeng()) {
			MobclickAgent.onEvent(paramContext, paramString);
		}
	}

	public static void onEvent(Context paramContext, String paramString1, String paramString2) {
		if(Laya4GameApplication.isSupportUmeng()) {
			MobclickAgent.onEvent(paramContext, paramString1, paramString2);
		}
	}

	public static void onEvent(Context paramContext, String paramString, HashMap paramHashMap, long paramLong) {
		if(Laya4GameApplication.isSupportUmeng()) {
			// Puts the duration into the caller's own map under "__ct__", so the map must be
			// non-null and writable.
			paramHashMap.put("__ct__", String.valueOf(paramLong));
			MobclickAgent.onEvent(paramContext, paramString, paramHashMap);
		}
	}

	public static void onPause(Context paramContext) {
		if(Laya4GameApplication.isSupportUmeng()) {
			MobclickAgent.onPause(paramContext);
		}
	}

	public static void onResume(Context paramContext) {
		if(Laya4GameApplication.isSupportUmeng()) {
			// The flag is static, so online config is refreshed only on the first resume in the
			// process.
			if (resume) {
				resume = false; 
				MobclickAgent.updateOnlineConfig(paramContext);
			}
			MobclickAgent.onResume(paramContext);
		}
	}

	public static void oneKeyAnalytics(Context context) {

		if(Laya4GameApplication.isSupportUmeng()) {
			
		}
	}
}
