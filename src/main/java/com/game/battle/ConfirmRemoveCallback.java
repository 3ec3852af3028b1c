/*
 * Callback that revives the battle screen and then detaches the target actor's parent from the
 * stage tree. The target must have a parent.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.reward.ActionCallback;

final class ConfirmRemoveCallback implements ActionCallback {
	private final Actor target;
	final BattleScreen owner;

	ConfirmRemoveCallback(BattleScreen owner, Actor target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void run() {
		owner.revive();
		target.getParent().remove();
	}
}
