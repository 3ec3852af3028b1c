package com.minovan.sdk.game.smspay;

import android.app.Activity;

import com.minovan.sdk.game.Laya4GameSmsPayListener;

public interface YgISmsPayAdapter {
	
	/**
	 * The outcome reaches the caller only through the listener.
	 */
	public void pay(Activity activity, String payKey, Laya4GameSmsPayListener listener);
}
