package com.game.reward;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Drags the card list vertically. It is attached only when the list is taller than the visible
 * window.
 */
final class DialogDragListener extends ActorGestureListener {
	final ShopDialog owner;
	private final float dialogHeight;

	@Override
	public final void fling(final InputEvent inputEvent, final float float2, final float float3, final int integer) {
		super.fling(inputEvent, float2, float3, integer);
	}

	@Override
	public final void pan(final InputEvent inputEvent, float float2, float float3, final float float4, float float5) {
		super.pan(inputEvent, float2, float3, float4, float5);
		final Actor listenerActor = inputEvent.getListenerActor();
		final int padding = 20;
		final int maxPanY = 40;
		// Scroll the list vertically, clamped so it stays within the visible area
		float5 += listenerActor.getY();
		final float maxY = -listenerActor.getHeight() + this.dialogHeight + padding;
		if (float5 < maxY) {
			float5 = maxY;
		}
		else if (float5 > maxPanY) {
			float5 = maxPanY;
		}
		listenerActor.setY(float5);
	}

	@Override
	public final void touchDown(final InputEvent inputEvent, final float float2, final float float3, final int integer4, final int integer5) {
		super.touchDown(inputEvent, float2, float3, integer4, integer5);
	}

	DialogDragListener(final ShopDialog owner, final float dialogHeight) {
		this.owner = owner;
		this.dialogHeight = dialogHeight;
	}
}
