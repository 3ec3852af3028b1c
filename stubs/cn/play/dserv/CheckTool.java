// Stand-in for the Telecom game service's CheckTool (the carrier's service can't be had).
// Exit asks with a plain dialog and calls back once; more games only logs.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class CheckTool {

	private static final String TAG = "CheckTool";

	public static void exit(Activity activity, final ExitCallBack callBack) {
		Log.i(TAG, "exit");
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exit();
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callBack.cancel();
					}
				}).show();
	}

	public static void more(Context context) {
		Log.i(TAG, "more");
	}
}
