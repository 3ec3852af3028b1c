/*
 * Reads two feature flags, SMS payment and community support, from the channel's basic config and
 * serves them from a singleton created on first use. A missing config or a read error leaves both
 * flags false.
 */
package com.minovan.sdk.game;

import android.content.Context;

import com.minovan.android.device.PropertiesLoader;
import com.minovan.android.util.LogRecorder;
import com.minovan.android.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Yg1FeatureChecker {
	private static Yg1FeatureChecker mInstance;
	private static final String TAG = "YoFeatureChecker";

	private boolean mIsSupportCommuntiy;
	private boolean mIsSupportSmsPay;

	private Yg1FeatureChecker(Context context) {
		loadConfig(context);
	}

	/**
	 * The first caller's context builds the instance and later contexts are ignored, so the flags
	 * reflect the config as read at first use.
	 */
	public static Yg1FeatureChecker getInstance(Context context) {
		if (null == mInstance) {
			mInstance = new Yg1FeatureChecker(context);
		}
		return mInstance;
	}

	private void loadConfig(Context context) {
		Properties properties = new Properties();
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().openRawResource(
					ResourceUtil.getRawId(context, "laya_4_game_common_config"));

			// An IOException while loading the common config skips reading the flags entirely. The
			// exception is only printed, and both flags keep their default of false.
			properties.load(inputStream);

			Properties serviceProperties = PropertiesLoader.loadProperties(context, ResourceUtil.getRawId(context, YgBuild.getBaseConfigFileName(context)));
			if (serviceProperties == null) {
				LogRecorder.error(TAG, "game basic config not find");
			} else {
				String supportSmsPay = serviceProperties.getProperty("supportSmsPay");
				String supportCommunity = serviceProperties.getProperty("supportCommunity");

				mIsSupportSmsPay = string2Bool(supportSmsPay);
				mIsSupportCommuntiy = string2Bool(supportCommunity);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the exact, case-sensitive text "true" gives true; null, "TRUE" or any other value gives
	 * false.
	 */
	private boolean string2Bool(String value) {
		if ("true".equals(value)) {
			return true;
		}
		return false;
	}

	public boolean isSupportCommuntiy() {
		return mIsSupportCommuntiy;
	}

	public boolean isSupportSmsPay() {
		return mIsSupportSmsPay;
	}
}
