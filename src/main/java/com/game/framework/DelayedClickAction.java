/*
 * Final step of the release animation: if the listener is still pressed it clears the flag and
 * replays clicked with the saved event and coordinates, and either way it finishes at once.
 */
package com.game.framework;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class DelayedClickAction extends Action {
	final ButtonClickListener owner;
	private final InputEvent event;
	private final float x;
	private final float y;

	DelayedClickAction(ButtonClickListener listener, InputEvent event, float posX, float posY) {
		this.owner = listener;
		this.event = event;
		this.x = posX;
		this.y = posY;
	}

	@Override
	public final boolean act(float delta) {
		if (this.owner.pressed) {
			this.owner.pressed = false;
			this.owner.clicked(this.event, this.x, this.y);
		}
		return true;
	}
}
