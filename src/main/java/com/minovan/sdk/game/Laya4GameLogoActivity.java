/*
 * Reuses the splash activity unchanged, except that its setIsFromCmccPay hook sets isFromCmccPay
 * to true.
 */
package com.minovan.sdk.game;

import android.os.Bundle;

public class Laya4GameLogoActivity extends Laya4GameSplashActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setIsFromCmccPay() {
		isFromCmccPay = true;
	}
}
