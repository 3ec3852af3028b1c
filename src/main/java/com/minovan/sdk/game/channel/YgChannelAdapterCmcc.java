/*
 * Channel adapter for China Mobile. It loads the SDK's native library when the application starts,
 * names the CMCC basic, pay and community adapter classes for the factory, and decides the
 * multi-CM match from the pay channel list plus an online config value. Its logo step hands
 * control to the SDK's opening activity.
 */
package com.minovan.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.minovan.sdk.game.Laya4GameSplashActivity.ShowListener;
import com.minovan.sdk.game.YgBuild;
import com.minovan.sdk.game.basic.YgBasicAdapterCMCC;
import com.minovan.sdk.game.community.YgCommunityAdapterCMCC;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterCMCC;
import com.minovan.sdk.game.umeng.YgOnlineConfig;

/**
 * 中国移动通道适配器.
 * 
 */
public class YgChannelAdapterCmcc extends YgChannelAdapterBase {

	/** 通道名：中国移动 */
	public static final String GAME_CHANNEL_NAME = "cmcc";
	private static String TAG = YgChannelAdapterCmcc.class.getSimpleName();

	@Override
	public void applicationInit(Context context) {

		// 加载cmcc的so
		Log.i(TAG, "CMCC SO BEFORE");
		// Loads libmegjb.so by name; if the library is missing, an UnsatisfiedLinkError is thrown
		// and not caught here.
		System.loadLibrary("megjb");
		Log.i(TAG, "CMCC SO AFTER");
	}

	@Override
	public boolean isCheckMulCM() {
		// Turns on the multi-CM check, so isMulCM decides the match.
		return true;
	}

	@Override
	public int getIdOfOperator() {
		return 1;
	}

	@Override
	public int getNoMatchPriority() {
		return CHANNEL_Priority_cmcc;
	}

	@Override
	public Class getPayAdapterClass() {
		return YgSmsPayAdapterCMCC.class;
	}

	@Override
	public Class getBasicAdapterClass() {
		return YgBasicAdapterCMCC.class;
	}

	@Override
	public Class getCommunityAdapterClass() {
		return YgCommunityAdapterCMCC.class;
	}

	@Override
	public String getChannelName() {
		return GAME_CHANNEL_NAME;
	}

	@Override
	public boolean isMulCM(Context context) {
		String useChannels = YgChannelAdapterFactory.getInstance().getUsePayChannelNames();
		// These are substring checks: both "cmcc" and "cmmm" must appear in the list, and a longer
		// name that contains them also counts.
		if (useChannels == null || useChannels.indexOf(GAME_CHANNEL_NAME) == -1
				|| useChannels.indexOf("cmmm") == -1) {
			return false;
		} else {
			// For channel "abc" and version "1.0" the key is "payname_cm_abc_1.0", and its value
			// must be exactly "cmcc" to match.
			String pluginCode = YgOnlineConfig.getInstance().getOnlineConfigInfo(context,
					"payname_cm_" + YgBuild.getPublishChannelName(context) + "_"
							+ YgBuild.getVersionName(context));
			if (pluginCode != null && pluginCode.length() > 0 && pluginCode.equals(GAME_CHANNEL_NAME)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean showChannelLogo(Activity activity, ViewGroup viewgroup, ShowListener listener) {
		Intent intent = new Intent();
		// Starts the SDK's opening activity by class name, finishes the current one and returns
		// true; the listener is never called.
		intent.setClassName(activity, "cn.cmgame.billing.api.GameOpenActivity");
		activity.startActivity(intent);
		activity.finish();
		return true;
	}

}
