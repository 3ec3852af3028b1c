package com.game.framework.callback;

/**
 * Result of a billing point: called once, on the render thread, when the purchase is paid.
 */
public interface Callback {
	void onPurchase();
}
