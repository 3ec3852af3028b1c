/*
 * SMS pay adapter that bills through the GameInterface library. pay reads the product's feeId and
 * isRepeated flag from the shared config. A one-time product already activated under that feeId is
 * reported as cancelled without billing; otherwise doBilling starts and its result code is mapped
 * to success, failure or cancel. One-time purchases are recorded as paid, a toast shows on success
 * or failure, and the confirm step never shows a dialog.
 */
package com.minovan.sdk.game.smspay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.Laya4GameSmsPayListener;

import org.json.JSONObject;

public class YgSmsPayAdapterCMCC extends YgSmsPayAdapterBase {

	private static final String TAG = "YgSmsPayAdapterCMCC";

	private static boolean needJudgeOrder = true;

	/**
	 * Asks GameInterface for the activation flag, passing the product id.
	 */
	@Override
	public boolean isPaid(Context context, String productId) {
		return GameInterface.getActivateFlag(productId);
	}

	@Override
	public void pay(final Activity activity, final String productId, final Laya4GameSmsPayListener listener) {
		JSONObject json = getProductInfo(productId);
		if (json == null) {
			LogRecorder.error(TAG, productId + " not exit");
			return;
		}

		// An empty feeId is only logged, and billing still goes ahead with it.
		String feeId = json.optString(getProductFeeIdKey());
		if (feeId == null || feeId.length() <= 0) {
			LogRecorder.error(TAG, "feeId is null");
		}

		final boolean isRepeated = json.optBoolean(getProductIsRepeatedKey());

		boolean isAct = false;
		// Repeatable products skip the activation check, so they can always be bought again.
		if (isRepeated == false) {
			isAct = GameInterface.getActivateFlag(feeId);
		}
		if (isAct) {
			if (listener != null) {
				listener.onCanceled();
			}
		} else {

			GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					String message = "";
					// Code 1 is success, 2 is failure and 3 is cancel, as the inline labels say;
					// any other code counts as failure. Only codes 1 and 2 set a message, so
					// cancel and unknown codes show no toast.
					switch (resultCode) {
					case 1:// 购买成功
						if (isRepeated == false) {
							setPaid(activity, productId);
						}
						if (listener != null) {
							listener.onSuccess();
						}
						message = "支付成功";
						break;

					case 2:// 购买失败
						if (listener != null) {
							listener.onFailed();
						}
						message = "支付失败";
						break;

					case 3:// 取消购买
						if (listener != null) {
							listener.onCanceled();
						}
						break;

					default:
						if (listener != null) {
							listener.onFailed();
						}
						break;
					}

					// 提示支付结果
					if (message.length() > 0) {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}

				}
			};

			if (activity == null) {
				Log.e(TAG, "activity == null");
			}
			if (feeId == null) {
				Log.e(TAG, "feeId == null");
			}
			GameInterface.doBilling(activity, true, isRepeated, feeId, null , payCallback);

		}

	}

	/**
	 * An unpaid product goes straight on to pay with true, and a paid one gets false. A null
	 * listener receives nothing.
	 */
	@Override
	public void showConfirmTip(Activity activity, String productId, final YgIConfirmPayListener listener) {
		if (canAlertConfirmDialog(activity, productId) == true) {
			// CMCC 直接走支付，不弹提示对话框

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
