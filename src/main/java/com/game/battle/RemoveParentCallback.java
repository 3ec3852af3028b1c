/*
 * Shop purchase callback that, when run, removes the stored actor's parent from the stage.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.reward.ActionCallback;

final class RemoveParentCallback implements ActionCallback {
	final RankMapScreen owner;
	private final Actor actor;

	RemoveParentCallback(RankMapScreen owner, Actor actor) {
		this.owner = owner;
		this.actor = actor;
	}

	@Override
	public void run() {
		actor.getParent().remove();
	}
}
