/*
 * Loads a raw Android resource as a Properties object and closes the stream whether or not loading
 * succeeds.
 */
package com.minovan.android.device;

import android.content.Context;

import com.minovan.android.util.LogRecorder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class PropertiesLoader {

	private static String tag = null;

	public static Properties loadProperties(Context context, int resid) {
		InputStream is = null;
		try {
			Properties properties = new Properties();
			is = context.getResources().openRawResource(resid);
			properties.load(is);
			return properties;
		} catch (IOException e) {
			e.printStackTrace();
			LogRecorder.error("PropertiesUtils", "getPropertiesFromRaw failed");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
