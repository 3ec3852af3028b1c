package com.game.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.game.framework.PlatformBridge;
import com.game.framework.PlatformTypeProvider;
import com.game.framework.callback.Callback;
import com.minovan.sdk.game.Laya4GameAnalytics;
import com.minovan.sdk.game.Laya4GameBasic;
import com.minovan.sdk.game.Laya4GameSmsPay;
import com.minovan.sdk.game.Laya4GameSmsPayListener;
import com.minovan.sdk.game.umeng.YgOnlineConfig;

/**
 * The game's host on Android: billing, analytics, online config, channel, exit and more games go
 * to the SDK, for the activity that runs the game.
 */
public final class AndroidBridge implements PlatformBridge, PlatformTypeProvider {
	/** Billing ids 0..8 are the products pay0..pay8 of the SDK's pay configs. */
	private static final int PRODUCTS = 9;

	private final Activity activity;

	public AndroidBridge(Activity activity) {
		this.activity = activity;
	}

	@Override
	public ApplicationType getPlatformType() {
		return ApplicationType.Android;
	}

	@Override
	public String getVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Pays for the billing point's product through the SDK. The callback runs on the render thread,
	 * and only when the purchase succeeded; -1 (an unknown item) and other ids are ignored.
	 */
	@Override
	public void onEvent(int eventId, final Callback callback) {
		if (eventId < 0 || eventId >= PRODUCTS)
			return;
		Laya4GameSmsPay.getInstance().startPay(activity, "pay" + eventId, new Laya4GameSmsPayListener() {
			public void onSuccess() {
				Gdx.app.postRunnable(callback::onPurchase);
			}

			public void onFailed() {
			}

			public void onCanceled() {
			}
		});
	}

	@Override
	public void setData(String key, String value) {
		Laya4GameAnalytics.onEvent(activity, key, value);
	}

	@Override
	public long getTime() {
		return SystemClock.elapsedRealtime();
	}

	/**
	 * The online config's value. The default is not used, as on desktop: "sub" is no percent.
	 */
	@Override
	public String getData(String key, String defaultValue) {
		return YgOnlineConfig.getInstance().getOnlineConfigInfo(activity, key);
	}

	/**
	 * Whether the channel has its own exit. ExitDialogAction asks this on the back key and shows
	 * the game's exit dialog only when it is false; when true, the question goes to the channel's
	 * exit here, and a confirmed exit closes the game.
	 */
	@Override
	public boolean isSupported() {
		if (!Laya4GameBasic.getInstance().hasChannelExit())
			return false;
		Laya4GameBasic.getInstance().exitGame(activity, new Laya4GameBasic.Laya4GameExitListener() {
			public void onGameExit(boolean isExit) {
				if (isExit)
					activity.finish();
			}
		});
		return true;
	}

	@Override
	public String getDeviceId() {
		return getChannel();
	}

	/**
	 * More games; called on the render thread, so it is handed to the UI thread.
	 */
	@Override
	public void showAd() {
		activity.runOnUiThread(() -> Laya4GameBasic.getInstance().moreGame(activity));
	}

	/**
	 * Music availability, read by the game in place of its saved setting on the cmcc channel.
	 */
	@Override
	public boolean isLoggedIn() {
		return Laya4GameBasic.getInstance().isMusicAvailable(activity);
	}

	@Override
	public String getChannel() {
		return Laya4GameBasic.getInstance().getChannelName(activity);
	}

	@Override
	public String getAppName() {
		return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
	}
}
