/*
 * Application subclass that, on creation, stores itself as a process-wide static context, reads
 * the supportUmeng flag from the base config resource, and then runs channel initialisation
 * through ChannelApplicationInit. Other code reaches the context and the flag through static
 * getters, so init must have run before those values are meaningful.
 */
package com.minovan.sdk.game;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.minovan.android.device.PropertiesLoader;
import com.minovan.android.util.LogRecorder;
import com.minovan.android.util.ResourceUtil;

import java.util.Properties;

public class Laya4GameApplication extends Application {
	
	private static final String TAG = "Laya4GameApplication";
	private static Context mContext;
	/**
	 * Stays true unless the config sets supportUmeng to exactly "false"; nothing sets it back to
	 * true.
	 */
	private static boolean isSupportUmeng = true;
	
	public static Context getContext() {
		if (mContext == null) {
			LogRecorder.error("CMCC", "context is null,Please call init method in your application ");
		}
		return mContext;
	}
	
	private static void getUmengConfig() {
		Properties configProp = PropertiesLoader.loadProperties(mContext, ResourceUtil.getRawId(mContext, YgBuild.getBaseConfigFileName(mContext)));
		if (configProp != null) {
			String umengString = configProp.getProperty("supportUmeng");
			if (umengString != null && umengString.equals("false")) {
				isSupportUmeng = false;
			}
		}
	}
	
	public static void init(Application context) {
		// With a null argument mContext keeps its previous value, and the config read and channel
		// init below still run with it.
		if (context == null) {
			LogRecorder.error("CMCC", "Laya4GameApplicaton init fail,application can't be null ");
		} else {
			mContext = context;
		}
		getUmengConfig();
		ChannelApplicationInit.channelApplicationInit(mContext);
	}
	
	public static boolean isSupportUmeng() {
		return isSupportUmeng;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogRecorder.info(TAG, "Laya4GameApplicaton onCreate");
		mContext = this;
		Log.i("TRACE", "--------------init application-----------------");
		Laya4GameApplication.init(this);
	}
	
}
