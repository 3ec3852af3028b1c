package com.minovan.sdk.game.utils;

import android.content.Context;

import com.minovan.android.util.PreferenceStore;

/**
 * Reads and writes strings in the "rms_laya4game_support_type" preference group.
 */
public class Laya4GameUtils {
	public static String getSharedData(Context mc, String stype) {
		// A null key returns "", the same default used for a missing entry.
		if (stype == null) {
			return "";
		}
		return PreferenceStore.getString2(mc, "rms_laya4game_support_type", stype, "");
	}

	public static void setSharedData(Context mc, String stype, String value) {
		// A null key or value leaves the stored data unchanged.
		if (stype != null && value != null) {
			PreferenceStore.putString(mc, "rms_laya4game_support_type", stype, value);
		}
	}

}
