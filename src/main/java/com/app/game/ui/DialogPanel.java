/*
 * A popup container whose removal is animated: remove slides it down and then hands off to
 * RemoveDialogAction, which detaches it and updates the manager's overlay. Alpha tells the manager
 * how dark that overlay should be while this panel is on top.
 */
package com.app.game.ui;

import com.dalretec.candy.util.DebugLog;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class DialogPanel extends Group {
	private boolean closing;
	private float alpha;
	private final float defaultScale;

	public DialogPanel() {
		defaultScale = 0.7f;
		alpha = 0.7f;
	}

	/**
	 * Any transition type yields a fully transparent overlay.
	 */
	public DialogPanel(byte transitionType) {
		this();
		alpha = 0.0f;
	}

	public final boolean isClosing() {
		return closing;
	}

	public final float getAlpha() {
		return alpha;
	}

	/**
	 * Returns whether the panel was attached. While any action is running, a further call queues
	 * nothing, so repeated calls don't stack exit slides.
	 */
	@Override
	public final boolean remove() {
		final boolean isShowing = hasParent();

		if (isShowing) {
			final DialogManager dialogManager = DialogManager.getInstance();
			if (this == null) {
				System.out.println("remove dialog which is null result error ");
			} else if (getActions().size == 0) {
				DebugLog.print("dialog remove");
				// slide out, then detach and update the overlay
				addAction(Actions.sequence(
						Actions.moveBy(0f, -(1280 + dialogManager.getHeight()) / 2f, 0.2f),
						new RemoveDialogAction(dialogManager)));
			}
		}
		return isShowing;
	}
}
