/*
 * Base for channel adapters. It acts as a factory that builds the pay, basic and community adapter
 * for its channel from the Class each subclass returns, and keeps each one after the first build.
 * It also gives default answers for channel matching: operator id 0, priority 0, no connection or
 * multi-CM check, and no logo.
 */
package com.minovan.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.minovan.sdk.game.Laya4GameSplashActivity.ShowListener;
import com.minovan.sdk.game.basic.YgBasicAdapterBase;
import com.minovan.sdk.game.community.YgCommunityAdapterBase;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterBase;

/**
 * 通道适配器的基类
 * 
 */
public abstract class YgChannelAdapterBase implements IAdapterFactory, YgIChannelConst, YgIChannelMatch {

	/**
	 * Cached adapters, one of each kind per channel object, built the first time they are asked
	 * for.
	 */
	private YgSmsPayAdapterBase smsPayAdapter;
	private YgBasicAdapterBase basicAdapter;
	private YgCommunityAdapterBase communityAdapter;

	/**
	 * 在Application初始化时执行.
	 * 
	 */
	public void applicationInit(Context context) {

	}

	/**
	 * 返回通道适配器的名字.
	 * 
	 */
	public abstract String getChannelName();

	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
		try {
			if (smsPayAdapter == null) {
				// newInstance needs a public no-argument constructor. If that fails, the error is
				// printed, null is returned and nothing is cached, so the next call tries again. A
				// class of the wrong type throws ClassCastException out of this method.
				smsPayAdapter = (YgSmsPayAdapterBase) getPayAdapterClass().newInstance();
			}
			return smsPayAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public YgBasicAdapterBase getBasicAdapter(Context context) {
		try {
			if (basicAdapter == null) {
				basicAdapter = (YgBasicAdapterBase) getBasicAdapterClass().newInstance();
			}
			return basicAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context context) {
		try {
			if (communityAdapter == null) {
				communityAdapter = (YgCommunityAdapterBase) getCommunityAdapterClass().newInstance();
			}
			return communityAdapter;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 返回运营商计费适配器的类
	 * 
	 */
	public abstract Class getPayAdapterClass();

	/**
	 * 返回基础适配器.
	 * 
	 */
	public abstract Class getBasicAdapterClass();

	/**
	 * 返回社区适配器.
	 * 
	 */
	public abstract Class getCommunityAdapterClass();

	/**
	 * 0 is the default operator id; subclasses return their own.
	 */
	public int getIdOfOperator() {
		return 0;
	}

	public int getNoMatchPriority() {
		return 0;
	}

	/**
	 * These four defaults all return false, so a plain channel asks for no connection or multi-CM
	 * check.
	 */
	@Override
	public boolean isCheckConnect() {
		return false;
	}

	@Override
	public boolean isConnected(Context context) {
		return false;
	}

	@Override
	public boolean isCheckMulCM() {
		return false;
	}

	@Override
	public boolean isMulCM(Context context) {
		return false;
	}

	/**
	 * Returns false, so no channel logo is shown.
	 */
	public boolean showChannelLogo(Activity activity, ViewGroup viewgroup, ShowListener listener) {
		return false;
	}
}
