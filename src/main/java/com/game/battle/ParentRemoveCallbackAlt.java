package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.reward.ActionCallback;

final class ParentRemoveCallbackAlt implements ActionCallback {
	private final Actor target;
	final BattleScreen owner;

	ParentRemoveCallbackAlt(BattleScreen owner, Actor target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void run() {
		// Removes the target's parent, not the target, so the target must still have a parent.
		target.getParent().remove();
	}
}
