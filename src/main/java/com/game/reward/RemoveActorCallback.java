/*
 * When run, detaches the given actor's parent from its own parent, taking the actor and its
 * siblings with it.
 */
package com.game.reward;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class RemoveActorCallback implements ActionCallback {
	final ShopDialog owner;
	private final Actor actor;

	RemoveActorCallback(ShopDialog owner, Actor actor) {
		this.owner = owner;
		this.actor = actor;
	}

	@Override
	public final void run() {
		this.actor.getParent().remove();
	}
}
