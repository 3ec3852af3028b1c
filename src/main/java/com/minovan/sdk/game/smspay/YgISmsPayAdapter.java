/*
 * Contract for SMS payment adapters: pay takes a payment key and a listener, isPaid and onPrePay
 * answer true or false per product ID, and showConfirmTip takes a confirm listener nested in
 * YgSmsPayAdapterBase.
 */
package com.minovan.sdk.game.smspay;

import android.app.Activity;
import android.content.Context;

import com.minovan.sdk.game.Laya4GameSmsPayListener;

public interface YgISmsPayAdapter {
	
	public void pay(Activity activity, String payKey, Laya4GameSmsPayListener listener);

	public boolean isPaid(Context context, String productId);

	public boolean onPrePay(Context context, String productId);

	public void showConfirmTip(Activity activity, String productId, YgSmsPayAdapterBase.YgIConfirmPayListener listener);
}
