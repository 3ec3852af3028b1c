// Stand-in for the CMCC billing SDK's GameInterface (the carrier's billing service can't be had).
// Billing answers unpaid; exit asks with a plain dialog and calls back once.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		Log.i(TAG, "exit");
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void doScreenShotShare(Context context, Uri uri) {
		Log.i(TAG, "doScreenShotShare " + uri);
	}

	/** No carrier preference: music stays on. */
	public static boolean isMusicEnabled() {
		return true;
	}

	/** Nothing is ever activated here. */
	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	/** Answers unpaid (2 = failed). */
	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex);
		callback.onResult(2, billingIndex, null);
	}

	public static void viewMoreGames(Activity activity) {
		Log.i(TAG, "viewMoreGames");
	}
}
