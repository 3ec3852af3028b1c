/*
 * SMS pay adapter that bills through EgamePay. pay fills a reused parameter map with the product's
 * feeId as toolsAlias and its productName as toolsDesc, both taken from the shared config. It then
 * passes EgamePay's success, failure and cancel callbacks on to the game listener, and on success
 * marks one-time products as paid. The constructor reads resultMessage from the config's hint
 * node, and the confirm step never shows a dialog.
 */
package com.minovan.sdk.game.smspay;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.Laya4GameSmsPayListener;
import com.minovan.sdk.game.ui.YgTelecomBgDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YgSmsPayAdapterTelecom extends YgSmsPayAdapterBase {

	public static String CONFIG_KEY_HINT = "hint";
	public static String CONFIG_KEY_TITLE = "title";

	public static String CONFIG_KEY_MESSAGE = "message";

	public static String CONFIG_KEY_RESULT = "result";

	private static final String FEENAME_PREFIX = "telecom_feename_";

	private static final String TAG = "YgSmsPayAdapterTelecom";

	/**
	 * Created on the first pay call and cleared on later ones, so each request carries only the
	 * current product's entries.
	 */
	HashMap payParams;
	private String resultMessage;

	public YgSmsPayAdapterTelecom() {

		JSONObject json = getSmsPayConfig();
		if (json != null) {
			resultMessage = json.optJSONObject(getTipHintKey()).optString("resultMessage");
			// A missing resultMessage is only logged; construction still completes.
			if (resultMessage == null || resultMessage.length() <= 0) {
				LogRecorder.error(TAG, "resultMessage is null");
			}
		}
	}

	@Override
	public void pay(final Activity activity, final String productId, final Laya4GameSmsPayListener listener) {
		LogRecorder.info(TAG, "pay productId=" + productId);
		if (payParams == null) {
			payParams = new HashMap();
		} else {
			payParams.clear();
		}

		JSONObject json = getProductInfo(productId);
		if (json != null) {
			LogRecorder.info(TAG, "jsonObj == " + json.toString());
			String feeId = json.optString(getProductFeeIdKey());
			String productName = json.optString("productName");
			// A missing feeId or productName is only logged, and the request is still sent with
			// the empty values.
			if (feeId == null || feeId.length() <= 0) {
				LogRecorder.error(TAG, "feeId is null");
			}
			if (productName == null || productName.length() <= 0) {
				LogRecorder.error(TAG, "productname is null");
			}
			Log.i(TAG, "feeId : " + feeId + ",productName:" + productName);
			payParams.put("toolsAlias", feeId);
			payParams.put("toolsDesc", productName);

			final boolean isRepeated = json.optBoolean(getProductIsRepeatedKey());
			EgamePay.pay(activity, payParams, new EgamePayListener() {
				@Override
				public void paySuccess(Map<String, Object> params) {
					if (listener != null) {
						listener.onSuccess();
						Log.i("show", "success");

						// Non-repeated products are recorded as paid once the listener has been
						// told of success.
						if (isRepeated == false) {
							setPaid(activity, productId);
						}
					}
				}

				@Override
				public void payFailed(Map<String, Object> params, int errorInt) {
					if (listener != null) {

						listener.onFailed();
						Log.i("show", "onFailed ," + "errorCode=" + errorInt); // 错误码

					}
				}

				@Override
				public void payCancel(Map<String, Object> params) {// 用户取消支付的操作结果
					if (listener != null) {
						listener.onCanceled();
						Log.i("show", "onCanceled");
					}
				}

			});
		} else {
			// An unknown product is only logged, and the listener receives no callback.
			LogRecorder.error(TAG, "productId " + productId + " is not exist ");
		}

	}

	/**
	 * Dismisses the given background dialog if it is showing, and ignores any exception thrown by
	 * the dismissal.
	 */
	private void closePayBgDialog(YgTelecomBgDialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * An unpaid product goes straight on to pay with true, and a paid one gets false. A null
	 * listener receives nothing.
	 */
	@Override
	public void showConfirmTip(Activity activity, String productId, final YgIConfirmPayListener listener) {
		if (canAlertConfirmDialog(activity, productId) == true) {
			// 电信 先直接走支付
			if (listener != null) {
				listener.onResult(true);
			}
		} else {
			if (listener != null) {
				listener.onResult(false);
			}
		}

	}
}
