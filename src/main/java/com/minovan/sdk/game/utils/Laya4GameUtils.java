/*
 * Reads and writes string values in the preference section named by RMS_LAYA4GAME_SUPPORT_TYPE.
 */
package com.minovan.sdk.game.utils;

import android.content.Context;

import com.minovan.android.util.PreferenceStore;
import com.minovan.sdk.game.constant.YgIRMSConst;

public class Laya4GameUtils {
	public static String getSharedData(Context context, String key) {
		// A null key gives "", the same as a missing value.
		if (key == null) {
			return "";
		}
		return PreferenceStore.getString2(context, YgIRMSConst.RMS_LAYA4GAME_SUPPORT_TYPE, key, "");
	}

	public static void setSharedData(Context context, String key, String value) {
		// A null key or value is silently ignored.
		if (key != null && value != null) {
			PreferenceStore.putString(context, YgIRMSConst.RMS_LAYA4GAME_SUPPORT_TYPE, key, value);
		}
	}

}
