/*
 * Lazily created singleton that reads Umeng online config params by key.
 */
package com.minovan.sdk.game.umeng;

import android.content.Context;

import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.Laya4GameApplication;
import com.umeng.analytics.MobclickAgent;

public class YgOnlineConfig {

	private static final String TAG = "YgOnlineConfig";

	private YgOnlineConfig() {

	}

	private static YgOnlineConfig mInstance;

	public static YgOnlineConfig getInstance() {
		if (mInstance == null) {
			mInstance = new YgOnlineConfig();
		}
		return mInstance;
	}

	public String getOnlineConfigInfo(Context context, String key) {
		// Stays null when Umeng is unsupported or the key is null, and the value is logged only
		// when Umeng is supported.
		String info = null;
		if(Laya4GameApplication.isSupportUmeng()) {
			if (key != null) {
				info = MobclickAgent.getConfigParams(context, key);
			}
			LogRecorder.debug(TAG, "online config " + key + "=" + info);
		}
		return info;
	}
}
