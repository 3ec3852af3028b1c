/*
 * Passes analytics events, with or without a label, unchanged to the matching YgAnalytics.onEvent
 * overloads.
 */
package com.minovan.sdk.game;

import android.content.Context;

import com.minovan.sdk.game.umeng.YgAnalytics;

public class Laya4GameAnalytics {
	
	
	public static void onEvent(Context context, String key){
		YgAnalytics.onEvent(context, key);
	}
	
	public static void onEvent(Context context, String key, String label){
		YgAnalytics.onEvent(context, key, label);
	}
	
}
