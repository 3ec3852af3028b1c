/*
 * Adapter for the China Mobile billing SDK. It starts the SDK once, on the first resume of the
 * main activity. Exit goes through the SDK dialog, share goes through the SDK's screenshot share,
 * and the music state comes from stored preferences or the SDK. isIniting() is true only in the
 * two seconds after SMS init starts.
 */
package com.minovan.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.minovan.android.util.PreferenceStore;
import com.minovan.sdk.game.Laya4GameBasic;
import com.minovan.sdk.game.Laya4GameBasic.Laya4GameExitListener;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;

/**
 * 基础适配器 mm sdk(通道)
 * 
 */
public class YgBasicAdapterCMCC extends YgBasicAdapterBase {

	private final static String TAG = "YgBasicAdapterCMCC";

	private boolean isInited;
	/**
	 * Zero means SMS init never started; it is set just before initializeApp.
	 */
	private long initStartTime = 0;

	@Override
	public void init(Context context) {
		super.init(context);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);

		String mainClassName = Laya4GameBasic.getInstance().getMainActivityName();
		// With no main activity name set, whichever activity resumes first triggers init.
		if (mainClassName == null || mainClassName.length() == 0) {
			singleInit(activity);
			return;
		}
		// Otherwise only the main activity's resume counts; a null activity or any other activity
		// is ignored.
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
	private void singleInit(final Activity activity) {
		if (isInited)
			return;

		// The flag is set before the SDK calls, so later resumes never start init again, even if
		// that init fails.
		isInited = true;

		if (isSupportSmsPay()) {
			/** 初始化SMS计费SDK **/
			initStartTime = System.currentTimeMillis();
			GameInterface.initializeApp(activity);
		}

		if (isSupportCommuntiy()) {
			/** 初始化关于Community的SDK **/
			initCommunitySDK(activity);
		}
	}

	/**
	 * 初始化Community模块的SDK
	 * 
	 */
	private void initCommunitySDK(Activity activity) {
	}

	/**
	 * The SDK exit dialog is shown only on the specific pay channel with SMS pay on, and then this
	 * returns false. Cancel sends false to the listener and confirm sends true. In every other
	 * case it returns true at once.
	 */
	@Override
	public boolean exitGame(final Activity context, final Laya4GameExitListener listener) {
		// 适配器未加载计费点或者未集成sdk，可根据要求是否退出游戏
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() && isSupportSmsPay())
			GameInterface.exit(context, new GameInterface.GameExitCallback() {

				@Override
				public void onCancelExit() {
					onGameCancleExit(listener);
				}

				@Override
				public void onConfirmExit() {
					onGameConfirmExit(listener);
				}
			});
		else
			return true;

		return false;
	}

	@Override
	public void share(Context context, Uri uri) {
		GameInterface.doScreenShotShare(context, uri);
		return;
	}

	@Override
	public boolean isMusic() {
		// If "isSetMusic" in the "laya_4_game_Music" store is missing or not "true" (case
		// ignored), the SDK's own setting decides. Otherwise the stored "isMusicAvailable"
		// decides, so "true"/"TRUE" gives true.
		boolean isMusic = Boolean.parseBoolean(PreferenceStore.getString2(Laya4GameBasic.getInstance().getContext(),
				"laya_4_game_Music", "isSetMusic", "false")) == false ? GameInterface.isMusicEnabled() : Boolean
				.parseBoolean(PreferenceStore.getString2(Laya4GameBasic.getInstance().getContext(), "laya_4_game_Music",
						"isMusicAvailable", "false"));
		return isMusic;
	}

	@Override
	public boolean isIniting() {
		// If init started at time t, this is true at t+1500 ms and false from t+2000 ms on; it is
		// false if init never started.
		return initStartTime > 0 ? (System.currentTimeMillis() - initStartTime < 2000 ? true : false) : false;
	}

}
