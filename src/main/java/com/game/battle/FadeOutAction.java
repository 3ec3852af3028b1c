/*
 * Queues on the story content a 0.1 s fade to transparent then a ClearAction, and finishes
 * immediately.
 */
package com.game.battle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FadeOutAction extends Action {
	final StoryScreen owner;

	FadeOutAction(StoryScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.content.addAction(sequence(alpha(0f, 0.1f), new ClearAction(this)));
		return true;
	}
}
