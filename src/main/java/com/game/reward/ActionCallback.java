/*
 * Parameterless hook; GiftPurchaseHandler runs one after granting a purchase.
 */
package com.game.reward;

public abstract interface ActionCallback {
	public abstract void run();
}
