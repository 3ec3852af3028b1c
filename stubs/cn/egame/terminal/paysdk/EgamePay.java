// Stand-in for the Telecom billing SDK's EgamePay (the carrier's billing service can't be had).
// Billing answers unpaid; only a test may set testPaid to make a purchase succeed.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	private static final String TAG = "EgamePay";

	/** Tests only: when true, pay succeeds. Defaults to unpaid. */
	public static boolean testPaid;

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	@SuppressWarnings("unchecked")
	public static void pay(Activity activity, Map params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params.get("toolsAlias"));
		if (testPaid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
