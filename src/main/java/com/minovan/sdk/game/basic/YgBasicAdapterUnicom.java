/*
 * Adapter for the China Unicom SDK, which passes activity resume and pause on to the SDK's shared
 * instance.
 */
package com.minovan.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import com.unicom.dcLoader.Utils;

import java.util.Properties;

/**
 * 基础适配器 unicom sdk(通道)
 * 
 */
public class YgBasicAdapterUnicom extends YgBasicAdapterBase {
	private boolean isInited;

	/**
	 * A public entry the caller must call itself, since the base adapter declares no
	 * applicationInit; only its first call sets the init flag.
	 */
	public void applicationInit(Context context) {
		singleInit(context);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// The base call does nothing, so the SDK's onResume/onPause hooks are all that run here.
		Utils.getInstances().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		Utils.getInstances().onPause(activity);
	}

	/**
	 * 只初始化一次.
	 * 
	 */
	private void singleInit(final Context activity) {
		if (isInited)
			return;

		isInited = true;

		if (isSupportSmsPay()) {

		}
	}

	/**
	 * This adapter reads no extra keys from the config file.
	 */
	@Override
	protected void initOtherConfigInfo(Properties props) {
	}

	@Override
	public boolean isMusic() {
		return false;
	}

}
