// Stand-in for the Unicom billing SDK's Utils (the carrier's billing service can't be had).
// Billing answers unpaid (2 = failed).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

	private static final String TAG = "Utils";

	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String feeId, int resultCode, int flag, String message);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i(TAG, "initSDK");
	}

	public void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public void pay(Context context, String feeId, UnipayPayResultListener listener) {
		Log.i(TAG, "pay " + feeId);
		listener.PayResult(feeId, 2, 0, "failed");
	}
}
