/*
 * Stage action that WorldSelectListener.touchUp queues after its release pulse, so the saved click
 * reaches clicked only once the pulse has played.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ClickDelayAction extends Action {
	final WorldSelectListener listener;
	private final InputEvent event;
	private final float touchX;
	private final float touchY;

	ClickDelayAction(WorldSelectListener listener, InputEvent event, float x, float y) {
		this.listener = listener;
		this.event = event;
		touchX = x;
		touchY = y;
	}

	@Override
	public boolean act(float delta) {
		// Clears the actor's actions first, which drops the sequence this action belongs to before
		// the click runs.
		actor.clearActions();
		listener.clicked(event, touchX, touchY);
		return true;
	}
}
