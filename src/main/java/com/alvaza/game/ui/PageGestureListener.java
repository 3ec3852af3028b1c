/*
 * Turns gestures on a PagedGroup into page changes by writing the group's package-private fields
 * directly. touchDown resets the drag state. pan moves the offset and, after 50 units of drag,
 * picks a one-page step, which touchUp commits. A fling faster than 150 changes the page straight
 * away.
 */
package com.alvaza.game.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalretec.candy.util.DebugLog;

final class PageGestureListener extends ActorGestureListener {
	final PagedGroup owner;

	PageGestureListener(final PagedGroup group) {
		owner = group;
	}

	@Override
	public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
		super.fling(event, velocityX, velocityY, button);
		if (Math.abs(velocityX) > 150) {
			// A positive, rightward velocity goes to the previous page and a negative one to the
			// next. For example, velocityX 300 gives currentPage - 1.
			owner.setPage(owner.currentPage - ((int) Math.signum(velocityX)) * 1);
			owner.pageStep = 0;
			owner.flingTimer = owner.flingDuration;
			owner.velocityX = velocityX;
			DebugLog.print("flingTimer:"+owner.flingTimer+",velocityX:"+owner.velocityX);
			if (owner.cancelTouch) {
				// Cancels touch focus for every other listener on the stage, so children under the
				// pager stop handling this touch.
				Stage stage = owner.getStage();
				if (stage != null)
					stage.cancelTouchFocusExcept(owner.gestureListener, owner);
			}
		}
	}

	@Override
	public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		super.pan(event, x, y, deltaX, deltaY);
		DebugLog.print("dragX:"+owner.dragX);
		// dragX accumulates the pan distance. Once it passes 50 in either direction, pageStep
		// takes the opposite sign, so dragging right by 60 gives a step of -1.
		if (Math.abs(owner.dragX += deltaX) > 50) {
			owner.pageStep = -(int) Math.signum(owner.dragX) * 1;
		}
		// Moves the offset with the finger, then keeps it between the last page's offset and 0.
		owner.currentX += deltaX;
		owner.clampOffset();
		if (owner.cancelTouch) {
			Stage stage = owner.getStage();
			if (stage != null)
				stage.cancelTouchFocusExcept(owner.gestureListener, owner);
		}
	}

	@Override
	public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
		// Resets drag state for any touch except pointer 0 with a non-primary button, and only
		// while the group is enabled.
		if ((pointer != 0 || button == 0) && owner.enabled) {
			owner.velocityX = 0;
			owner.dragX = 0;
			owner.pageStep = 0;
		}
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		DebugLog.print("addPage:" + owner.pageStep);
		// When pageStep is 0, for example after touchDown or a fling, this keeps the current page
		// but still notifies the listener through setPage.
		owner.setPage(owner.currentPage + owner.pageStep);
	}
}
