/*
 * Callback that detaches the target actor's parent from its own parent. The target must have a
 * parent.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.reward.ActionCallback;

final class ParentRemoveCallback implements ActionCallback {
	private final Actor target;
	final BattleScreen owner;

	ParentRemoveCallback(BattleScreen owner, Actor target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void run() {
		target.getParent().remove();
	}
}
