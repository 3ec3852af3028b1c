/*
 * A single group that stacks popup panels above one shared dimming overlay. Every show variant
 * funnels into showDialog, which positions or animates the panel, tints the overlay with the
 * panel's alpha and appends both. topDialog and countDialogs scan the children, and the removal
 * actions in this package read and reset the overlay field.
 */
package com.app.game.ui;

import com.alvaza.game.ui.ShapeGroup;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class DialogManager extends Group {
	
	private static DialogManager instance;
	ShapeGroup overlay;

	private DialogManager() {
	}

	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * A null dialog is ignored. When animated, the panel starts just below the screen and rises
	 * past its resting spot by 50 before settling back: a 420-high panel starts at -420, rises 900
	 * to 480, then drops to 430, the centred y, plus verticalOffset.
	 */
	private void showDialog(DialogPanel dialog, float verticalOffset, boolean animate, Action action) {
		if (dialog != null) {
			final int VERTICAL_ANIMATION_OFFSET = 50;

			if (animate) {
				// start below the screen, overshoot upwards, then settle back
				dialog.setPosition((720 - dialog.getWidth()) / 2.0f, -dialog.getHeight());
				if (action == null) {
					dialog.addAction(Actions.sequence(
							Actions.moveBy(0.0f, (dialog.getHeight() + 1280) / 2.0f + VERTICAL_ANIMATION_OFFSET + verticalOffset,
									0.4f, new Interpolation.PowOut(2)),
							Actions.moveBy(0.0f, -VERTICAL_ANIMATION_OFFSET, 0.25f)));
				} else {
					// The caller's action runs after the settle move ends.
					dialog.addAction(Actions.sequence(
							Actions.moveBy(0f, (dialog.getHeight() + 1280) / 2.0f + VERTICAL_ANIMATION_OFFSET + verticalOffset,
									0.4f, new Interpolation.PowOut(2)),
							Actions.moveBy(0f, -VERTICAL_ANIMATION_OFFSET, 0.25f), action));
				}
			} else {
				// Without animation the panel is placed at once, 50 above centre.
				dialog.setPosition((720 - dialog.getWidth()) / 2.0f,
						(1280 - dialog.getHeight()) / 2.0f + VERTICAL_ANIMATION_OFFSET);
			}
			// full-screen dimming rectangle behind the dialog
			if (overlay == null) {
				overlay = new ShapeGroup();
				overlay.setFilledRect(0, 0, 720, 1280);
			}
			// Stops any fade-out still running from the last dismissal before retinting.
			overlay.clearActions();
			overlay.setColor(0, 0, 0, dialog.getAlpha());
			// Re-adding moves the overlay to the end of the children, so it lies directly beneath
			// the new dialog and above older ones.
			addActor(overlay);
			addActor(dialog);
		}
	}

	/**
	 * The last panel among the children is the most recently shown one; returns null when there is
	 * none.
	 */
	final DialogPanel topDialog() {
		for (int i = getChildren().size - 1; i >= 0; i--) {
			Actor child = getChildren().get(i);
			if (child instanceof DialogPanel) {
				return (DialogPanel) child;
			}
		}
		return null;
	}

	public final int countDialogs() {
		int count = 0;
		for (Actor child : getChildren()) {
			if (child instanceof DialogPanel) {
				count++;
			}
		}
		return count;
	}

	public final void show(DialogPanel dialog) {
		showWithOptions(dialog, 0.0f, true);
	}

	public final void showWithOptions(DialogPanel dialog, float verticalOffset, boolean animate) {
		showDialog(dialog, verticalOffset, animate, null);
	}

	public final void showAtOffset(DialogPanel dialog, int offsetY) {
		showWithOptions(dialog, offsetY, true);
	}

	public final void showWithAction(DialogPanel dialog, Action action) {
		showDialog(dialog, 0.0f, true, action);
	}

	public final boolean hasActor(String actorName) {
		return findActor(actorName) != null;
	}

	/**
	 * Starts the top panel's exit only if it reports closing. Because the exit is an animation,
	 * the panel stays counted until its slide finishes, so the count returned right after may
	 * still include it.
	 */
	public final boolean dismissTop() {
		final boolean topIsClosing = countDialogs() != 0 && topDialog().isClosing();
		if (topIsClosing) {
			topDialog().remove();
		}
		return countDialogs() > 0;
	}
}
