/*
 * Callback for an SMS payment's outcome: success, failure or cancellation.
 */
package com.minovan.sdk.game;

public interface Laya4GameSmsPayListener {
	public void onSuccess();

	public void onFailed();

	public void onCanceled();
}
