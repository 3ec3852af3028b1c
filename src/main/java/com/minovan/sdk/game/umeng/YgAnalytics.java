/*
 * Static wrapper that forwards analytics events and lifecycle calls to Umeng's MobclickAgent only
 * when Laya4GameApplication.isSupportUmeng() is true, and otherwise does nothing.
 */
package com.minovan.sdk.game.umeng;

import android.content.Context;

import com.minovan.sdk.game.Laya4GameApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class YgAnalytics {
	/**
	 * Starts true so the first onResume in the process fetches the online config, and later calls
	 * skip it.
	 */
	private static boolean resume = true;

	public static void onEvent(Context context, String eventId) {
		if(Laya4GameApplication.isSupportUmeng()) {
			MobclickAgent.onEvent(context, eventId);
		}
	}

	public static void onEvent(Context context, String eventId, String label) {
		if(Laya4GameApplication.isSupportUmeng()) {
			MobclickAgent.onEvent(context, eventId, label);
		}
	}

	public static void onEvent(Context context, String eventId, HashMap map, long duration) {
		if(Laya4GameApplication.isSupportUmeng()) {
			// Writes the duration into the caller's map under "__ct__", changing that map, and a
			// null map throws here when Umeng is supported.
			map.put("__ct__", String.valueOf(duration));
			MobclickAgent.onEvent(context, eventId, map);
		}
	}

	public static void onPause(Context context) {
		if(Laya4GameApplication.isSupportUmeng()) {
			MobclickAgent.onPause(context);
		}
	}

	public static void onResume(Context context) {
		if(Laya4GameApplication.isSupportUmeng()) {
			if (resume) {
				resume = false; 
				MobclickAgent.updateOnlineConfig(context);
			}
			MobclickAgent.onResume(context);
		}
	}

	public static void oneKeyAnalytics(Context context) {

		// The body is empty, so this has no effect either way.
		if(Laya4GameApplication.isSupportUmeng()) {
			
		}
	}
}
