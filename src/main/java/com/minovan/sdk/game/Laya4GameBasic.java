/*
 * Process-wide singleton that relays activity lifecycle calls, exit requests, music, share and
 * more-game actions to the channel basic adapter returned by YgChannelAdapterFactory, and records
 * analytics on resume and pause. The instance registers itself with YgInstanceManage when created
 * and is cleared by destroy or destroyInstance, after which getInstance builds a fresh one.
 * currentActivity is set only through onResume or onResumeBefore. Exiting shows a confirmation
 * dialog from GameExitUtil unless the adapter's exitGame returns false.
 */
package com.minovan.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.minovan.sdk.game.basic.YgBasicAdapterBase;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;
import com.minovan.sdk.game.instance.manage.YgIinstanceManage;
import com.minovan.sdk.game.instance.manage.YgInstanceManage;
import com.minovan.sdk.game.umeng.YgAnalytics;

public class Laya4GameBasic implements YgIinstanceManage{
	private Activity currentActivity;
	private static String TAG = Laya4GameBasic.class.getSimpleName();
	private String mMainActivityName;

	/**
	 * Bound to the main looper at construction, so anything posted through getMainHandler runs on
	 * the UI thread.
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	private Laya4GameBasic() {
	}

	private static Laya4GameBasic instance = null;

	/**
	 * Lazily creates the singleton and registers it in YgInstanceManage under this class's fully
	 * qualified name.
	 */
	public static Laya4GameBasic getInstance() {
		if (instance == null) {
			instance = new Laya4GameBasic();
			YgInstanceManage.getInstance().addManage(
					Laya4GameBasic.class.getName(), instance);
		}
		return instance;
	}

	/**
	 * Also true before the first getInstance call, not only after destroy.
	 */
	protected static boolean isDestroyed() {
		return instance == null;
	}

	private void preDestroy() {

	}

	/**
	 * Tears down the channel first, then lets YgInstanceManage run its own teardown, and finally
	 * drops the singleton so the next getInstance starts over.
	 */
	public void destroy() {
		YgChannelAdapterFactory.getInstance().destroyChannel();
		YgInstanceManage.getInstance().destroyInstance();
		instance = null;
	}

	@Override
	public void destroyInstance() {
		instance = null;
	}



	public void onRestart(Activity activity) {
	}

	/**
	 * Analytics resume is recorded before the adapter sees the activity.
	 */
	public void onResume(Activity activity) {
		YgAnalytics.onResume(activity);
		onResumeBefore(activity);
	}

	public void onResumeBefore(Activity activity) {
		// The only place currentActivity is assigned; it holds the last resumed activity until
		// another resume replaces it.
		this.currentActivity = activity;
		YgBasicAdapterBase adapterBase = YgChannelAdapterFactory.getInstance()
				.getBasicAdapter(activity);
		if (adapterBase != null) {
			adapterBase.onResume(activity);
		} else {
			Log.i(TAG, "basicAdapter is null");
		}
	}

	public void onPause(Activity activity) {
		YgAnalytics.onPause(activity);
		// Once the SDK is marked destroyed, only the analytics pause is recorded and the channel
		// adapter is not touched.
		if (!YgInstanceManage.isSdkDestroyed) {
			YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory
					.getInstance().getBasicAdapter(activity);
			if (basicAdapter != null)
				basicAdapter.onPause(activity);
		}
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}


	public boolean isMusicAvailable(Activity activity) {
		YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory.getInstance()
				.getBasicAdapter(activity);
		if (basicAdapter != null) {
			return basicAdapter.isMusic();
		}
		// No channel adapter means music is reported unavailable.
		return false;
	}






	public static class GameExitUtil {

		private static final String EXIT_GAME_TITLE_TEXT_DEFAULT = "游戏退出";
		private static final String EXIT_GAME_MESSAGE_TEXT_DEFAULT = "你确定退出游戏吗？";
		private static final String EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT = "退出";
		private static final String EXIT_GAME_NEGATIVE_BUTON_TEXT_DEFAULT = "返回";

		public static void showExitConfirm(final Activity activity,
				String title, String message,
				final Laya4GameExitListener listener) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Defaults are used only when both texts are empty or null; if just one is supplied,
			// the other is passed as given, possibly null.
			if ((title == null || title.length() == 0)
					&& (message == null || message.length() == 0)) {
				builder.setTitle(EXIT_GAME_TITLE_TEXT_DEFAULT);
				builder.setMessage(EXIT_GAME_MESSAGE_TEXT_DEFAULT);
			} else {
				builder.setTitle(title);
				builder.setMessage(message);
			}
			// Confirm reports true; the negative button and cancelling the dialog, for example
			// with back, both report false.
			builder.setPositiveButton(EXIT_GAME_POSITIVE_BUTTON_TEXT_DEFAULT,
					new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog,
								int which) {
							if (listener != null) {
								listener.onGameExit(true);
							}
						}
					});
			builder.setNegativeButton(EXIT_GAME_NEGATIVE_BUTON_TEXT_DEFAULT,
					new DialogInterface.OnClickListener() {

						@Override
						public final void onClick(DialogInterface dialog,
								int which) {
							if (listener != null) {
								listener.onGameExit(false);
							}
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public final void onCancel(DialogInterface dialog) {
					if (listener != null) {
						listener.onGameExit(false);
					}
				}
			});
			builder.show();
		}

	}

	public void exitGame(final Activity activity,
			final Laya4GameExitListener listener) {
		// Dialogs must be built on the UI thread, so the whole decision runs there whatever thread
		// calls exitGame.
		activity.runOnUiThread(new Runnable() {

			@Override
			public final void run() {
				YgBasicAdapterBase basicAdapter = YgChannelAdapterFactory
						.getInstance().getBasicAdapter(activity);
				if (basicAdapter != null) {
					// Wraps the caller's listener so that a confirmed exit through the adapter
					// first runs destroy() and only then notifies the caller.
					Laya4GameExitListener innerListener = new Laya4GameExitListener() {

						@Override
						public void onGameExit(boolean isExit) {
							if (isExit) {
								destroy();
							}
							if (listener != null) {
								listener.onGameExit(isExit);
							}
						}
					};
					boolean exitable = basicAdapter.exitGame(activity,
							innerListener);
					// A true result asks for the default dialog; that dialog gets the caller's
					// listener directly, so confirming there does not call destroy(). On false no
					// dialog is shown here.
					if (exitable) {
						GameExitUtil.showExitConfirm(activity, null, null,
								listener);
					}
				} else {
					// Without a channel adapter the default confirmation is always shown.
					GameExitUtil.showExitConfirm(activity, null, null, listener);
				}

			}
		});
	}






	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	public void setMainActivityName(String mainActvityName) {
		this.mMainActivityName = mainActvityName;
	}

	public String getMainActivityName() {
		return this.mMainActivityName;
	}

	public Activity getCurrentActivity() {
		return this.currentActivity;
	}

	public Handler getMainHandler() {
		return this.mMainHandler;
	}

	private YgStartMusicUtil mStartMusicUtil = new YgStartMusicUtil();

	public void setMusicAvailability(boolean isAvailable) {
		mStartMusicUtil.setMusicAvailability(isAvailable);
	}
	
	
	public String getPublishChannelName(Context context) {
		return YgBuild.getPublishChannelName(context);
	}
	public String getPayChannelName (Context context) {
		return YgChannelAdapterFactory.getInstance().getMatchPayChannelName(context);
	}
	
	public String getChannelName (Context context) {
		// Returns the same value as getPayChannelName.
		return getPayChannelName(context);
	}
	
	public Context getContext() {
		return Laya4GameApplication.getContext();
	}
	
	public YgBasicAdapterBase getCurBasicAdapter (Context context) {
		return YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
	}

	public boolean hasChannelExit () {
		boolean hasExit = false;
		// True only when a specific pay channel named "cmcc" or "telecom" is configured.
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
			if (YgChannelAdapterFactory.getInstance().getSpecifyPayChannelName().equals("cmcc")
					|| YgChannelAdapterFactory.getInstance().getSpecifyPayChannelName().equals("telecom")) {
				hasExit = true;
			}
		}
		return hasExit;
	}
	
	
	public void moreGame (Context context) {
		YgBasicAdapterBase adapterBase = YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
		if (adapterBase != null) {
			adapterBase.moreGame(context);
		}
	}
	
	public void share (Context context, Uri bitmapUri) {
		YgBasicAdapterBase adapterBase = YgChannelAdapterFactory.getInstance().getBasicAdapter(context);
		if (adapterBase != null) {
			adapterBase.share(context, bitmapUri);
		}
	}
	
	
	public interface Laya4GameExitListener {
		public void onGameExit(boolean isExit);
	}
}
