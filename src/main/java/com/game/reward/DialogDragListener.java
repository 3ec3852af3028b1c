/*
 * Lets a tall item list be dragged up and down inside the shop dialog. ShopDialog attaches it to
 * the list group only when the content is taller than the visible area. Each pan then moves the
 * group by the drag's deltaY and keeps the result within fixed bounds. The fling and touchDown
 * overrides only forward to the base gesture listener.
 */
package com.game.reward;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class DialogDragListener extends ActorGestureListener {
	final ShopDialog owner;
	private final float dialogHeight;

	@Override
	public final void fling(final InputEvent inputEvent, final float velocityX, final float velocityY, final int button) {
		super.fling(inputEvent, velocityX, velocityY, button);
	}

	@Override
	public final void pan(final InputEvent inputEvent, float x, float y, final float deltaX, float deltaY) {
		super.pan(inputEvent, x, y, deltaX, deltaY);
		final Actor listenerActor = inputEvent.getListenerActor();
		final int padding = 20;
		final int maxPanY = 40;
		// Scroll the list vertically, clamped so it stays within the visible area
		deltaY += listenerActor.getY();
		// With a 650-high dialog, dialogHeight is 580, so the lower bound is 600 minus the group
		// height, which is exactly where buildGiftList first places the group. The upper bound of
		// 40 lets the group rise until its bottom edge is at y 40.
		final float maxY = -listenerActor.getHeight() + this.dialogHeight + padding;
		if (deltaY < maxY) {
			deltaY = maxY;
		}
		else if (deltaY > maxPanY) {
			deltaY = maxPanY;
		}
		listenerActor.setY(deltaY);
	}

	@Override
	public final void touchDown(final InputEvent inputEvent, final float x, final float y, final int pointer, final int button) {
		super.touchDown(inputEvent, x, y, pointer, button);
	}

	DialogDragListener(final ShopDialog owner, final float dialogHeight) {
		this.owner = owner;
		this.dialogHeight = dialogHeight;
	}
}
