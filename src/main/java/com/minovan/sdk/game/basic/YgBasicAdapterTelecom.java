/*
 * Adapter for the China Telecom SDK. It starts the pay SDK once, on the first resume of the main
 * activity, sends exit through the SDK's dialog on the specific pay channel and opens the SDK's
 * more-games screen. Share does nothing and music is always off.
 */
package com.minovan.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.minovan.sdk.game.Laya4GameBasic;
import com.minovan.sdk.game.Laya4GameBasic.Laya4GameExitListener;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;

/**
 * 基础适配器 telecom sdk(通道)
 * 
 */
public class YgBasicAdapterTelecom extends YgBasicAdapterBase {

	private final static String TAG = "YgBasicAdapterTELECOM";

	private boolean isInited;

	@Override
	public void init(Context context) {
		super.init(context);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		String mainClassName = Laya4GameBasic.getInstance().getMainActivityName();
		Log.i("TRACE", "判断是否需要初始化电信sdk");
		// With no main activity name set, the first resumed activity triggers init; otherwise only
		// the main activity does.
		if (mainClassName == null || mainClassName.length() == 0) {
			singleInit(activity);
			return;
		}
		if (null != activity && activity.getClass().getName().equals(mainClassName)) {
			singleInit(activity);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * 只初始化一次.
	 * 
	 */
	private void singleInit(final Context activity) {
		if (isInited)
			return;

		// Set before the SDK call, so later resumes skip init even when SMS pay is off.
		isInited = true;

		if (isSupportSmsPay()) {
			EgamePay.init(activity);
			Log.i("TRACE", "电信sdk初始化成功");
		}
	}

	/**
	 * Off the specific pay channel this returns true without the SDK. On it, the SDK dialog shows
	 * and this returns false; exit() sends true to the listener and cancel() sends false.
	 */
	@Override
	public boolean exitGame(final Activity activity, final Laya4GameExitListener listener) {
		// 适配器未加载计费点或者未集成sdk，可根据要求是否退出游戏
		if (!YgChannelAdapterFactory.getInstance().isSpecificPayChannelId())
			return true;// 不调用电信的退出，直接退出

		CheckTool.exit(activity, new ExitCallBack() {
			@Override
			public void exit() {
				onGameConfirmExit(listener);
			}

			@Override
			public void cancel() {
				onGameCancleExit(listener);
			}
		});

		return false;
	}
	
	@Override
	public void moreGame(Context context) {
		super.moreGame(context);
		
		// Runs after the base method, which does nothing.
		CheckTool.more(context);
	}

	@Override
	public void share(Context context, Uri uri) {
		return;
	}

	@Override
	public boolean isMusic() {
		return false;
	}
}
