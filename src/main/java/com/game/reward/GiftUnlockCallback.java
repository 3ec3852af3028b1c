/*
 * Opens the 冒险礼包 gift panel when run, but only if the owner's selected gift is 新手礼包.
 */
package com.game.reward;

final class GiftUnlockCallback implements ActionCallback {
	final ShopDialog owner;

	GiftUnlockCallback(ShopDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.selectedGift.equals("新手礼包")) {
			this.owner.showGiftPanel("冒险礼包");
		}
	}
}
