/*
 * Redraws one GiftItemCard's owned-count label when run, e.g. after a purchase adds props.
 */
package com.game.reward;

final class RefreshCallback implements ActionCallback {
	final ShopDialog owner;
	private final GiftItemCard panel;

	RefreshCallback(ShopDialog owner, GiftItemCard panel) {
		this.owner = owner;
		this.panel = panel;
	}

	@Override
	public final void run() {
		this.panel.refreshOwnedLabel();
	}
}
