/*
 * Drives manual scrolling of the world map: pans move the map group directly through the screen's
 * clamp, flings seed the inertia speed that the screen's update decays, and a new touch stops any
 * ongoing glide.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalretec.candy.util.DebugLog;

final class MapGestureListener extends ActorGestureListener {
	final WorldMapScreen owner;

	MapGestureListener(WorldMapScreen screen) {
		owner = screen;
	}

	@Override
	public final void fling(InputEvent event, float velocityX, float velocityY,
			int button) {
		super.fling(event, velocityX, velocityY, button);
		// Divide by 100 to get a per-update step, e.g. 1200 becomes 12, which update then decays.
		owner.scrollVelocity = velocityY / 100;
	}

	@Override
	public final void pan(InputEvent event, float x, float y, float deltaX,
			float deltaY) {
		super.pan(event, x, y, deltaX, deltaY);
		// Cancel focus for other listeners, such as buttons under the finger, so a drag does not
		// end in a click.
		owner.clampScrollY(deltaY);
		owner.stage.cancelTouchFocusExcept(owner.mapGestureListener,
				event.getListenerActor());
	}

	@Override
	public final void touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
		owner.scrollVelocity = 0;
		DebugLog.print("x:" + x + ",y:" + y);
	}
}
