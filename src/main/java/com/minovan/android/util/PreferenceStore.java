/*
 * Reads and writes strings in SharedPreferences files chosen by type, and keeps an index of every
 * type written to.
 */
package com.minovan.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class PreferenceStore {

	/**
	 * Returns the stored value or defaultValue, or null when context is null.
	 */
	public static String getString2(final Context context, 
			final String type, final String name,
			final String defaultValue) {
		String value = null;
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(type,
					Context.MODE_PRIVATE);
			value = settings.getString(name, defaultValue);
		}
		return value;
	}

	public static void putString(final Context context,
			final String type, final String name, final String value) {
		// Commits the value, then adds type as a key with an empty value to the JSON index stored
		// under rms_name_all_list in the rms_type_all_list file. Writes to that index file itself
		// skip this step. Example: putString(ctx, "scores", "best", "10") adds "scores" to the
		// index, and repeat types add no new key. Index errors are swallowed.
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(type,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(name, value);
			editor.commit();
			if (type.equals("rms_type_all_list")) {
				return;
			}
			try {
				String rmsType = "rms_type_all_list";
				SharedPreferences settings1 = context.getSharedPreferences(
						rmsType, Context.MODE_PRIVATE);
				String rmsTypeAllList = settings1.getString(
						"rms_name_all_list", null);
				JSONObject rmsTypeObj = null;
				if (rmsTypeAllList != null && rmsTypeAllList.length() > 0) {
					rmsTypeObj = new JSONObject(rmsTypeAllList);
				}
				if (rmsTypeObj == null) {
					rmsTypeObj = new JSONObject();
				}
				rmsTypeObj.put(type, "");
				SharedPreferences.Editor editor1 = settings1.edit();
				editor1.putString("rms_name_all_list", rmsTypeObj.toString());
				editor1.commit();
			} catch (Exception e) {

			}
		}
	}
}
