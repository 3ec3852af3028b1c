/*
 * Closes a gift pack dialog after a purchase: when run, it performs the dialog's close action, if
 * one is set, and then removes the buy button's parent panel.
 */
package com.game.reward;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class PurchaseCallback implements ActionCallback {
	final GiftPackageDialog owner;

	private final Actor actor;
	
	PurchaseCallback(GiftPackageDialog owner, final Actor actor) {
		this.owner = owner;
		this.actor = actor;
	}
	
	@Override
	public final void run() {
		
		//购买成功后关闭窗口
		if(owner.closeAction != null) {
			owner.closeAction.act(0);
		}
		
		actor.getParent().remove();
	}
}
