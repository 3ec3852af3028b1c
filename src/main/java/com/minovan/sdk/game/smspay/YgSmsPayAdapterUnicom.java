/*
 * Runs SMS payment through the Unicom SDK. pay looks up the product's config, reads its fee id and
 * repeatable flag, and passes the fee id to Utils.getInstances().pay. The result callback maps the
 * status code to the listener's success, cancel or failure method, and after a success it records
 * a non-repeatable product as paid. showConfirmTip reports to its listener whether
 * canAlertConfirmDialog allows a confirm dialog.
 */
package com.minovan.sdk.game.smspay;

import android.app.Activity;
import android.util.Log;

import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.Laya4GameSmsPayListener;
import com.unicom.dcLoader.Utils;

import org.json.JSONObject;

public class YgSmsPayAdapterUnicom extends YgSmsPayAdapterBase {

	private static final String TAG = "YgSmsPayAdapterUnicom";

	public YgSmsPayAdapterUnicom() {
		super();
	}

	@Override
	public void pay(final Activity context, String productCode, final Laya4GameSmsPayListener listener) {
		JSONObject productConfig = getProductInfo(productCode);
		// A product with no config counts as not repeatable, so a success still records it as
		// paid, while feeId stays null and is passed to the SDK as is.
		final boolean isRepeated = productConfig != null && productConfig.optBoolean(getProductIsRepeatedKey());
		String feeId = null;
		if (productConfig != null) {
			feeId = productConfig.optString(YgSmsPayConst.CONFIG_PRODUCT_FEE_ID);
		}
		final String productId = productCode;

		LogRecorder.enable();
		LogRecorder.error(TAG, "call unicom pay method");
		LogRecorder.error(TAG, "feeId:" + feeId);
		Utils.getInstances().pay(context, feeId, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paramString1, int paramInt1, int paramInt2, String paramString2) {
				// 1 = success, 2 = failed, 3 = canceled
				switch (paramInt1) {
				// Status codes other than 1, 2 and 3 match no case and notify no listener.
				case 1:
					Log.v(TAG, "sms pay success desc=" + paramString2);
					if (listener != null) {
						listener.onSuccess();
					}
					// Repeatable products are never recorded, so they can be paid for again.
					if (!isRepeated) {
						setPaid(context, productId);
					}
					break;
				case 3:
					Log.v(TAG, "sms pay cancel desc=" + paramString2);
					if (listener != null) {
						listener.onCanceled();
					}
					break;
				case 2:
					Log.v(TAG, "sms pay failed desc=" + paramString2);
					if (listener != null) {
						listener.onFailed();
					}
					break;
				}
			}
		});
	}

	@Override
	public void showConfirmTip(Activity activity, String productId, YgIConfirmPayListener listener) {
		// A null listener means the result is dropped either way.
		boolean canAlertConfirmDialog = canAlertConfirmDialog(activity, productId);
		if (canAlertConfirmDialog) {
			if (listener != null) {
				listener.onResult(true);
			}
		} else if (listener != null) {
			listener.onResult(false);
		}
	}

}
