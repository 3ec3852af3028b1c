/*
 * Final step of a dialog's exit slide: detaches the panel, then either retints the overlay for the
 * dialog now on top or fades the overlay out and clears it.
 */
package com.app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class RemoveDialogAction extends Action {
	final DialogManager manager;

	RemoveDialogAction(DialogManager manager) {
		this.manager = manager;
	}

	@Override
	public final boolean act(float delta) {
		// Detaches through the parent rather than remove, whose override animates instead of
		// detaching.
		actor.getParent().removeActor(actor);

		if (manager.overlay != null) {
			if (manager.countDialogs() > 0) {
				final DialogPanel topAfterRemoval = manager.topDialog();
				manager.overlay.setColor(0, 0, 0, topAfterRemoval.getAlpha());
				// With two dialogs left, index 1 puts the overlay between them, just under the top
				// one.
				manager.overlay.setZIndex(manager.countDialogs() - 1);
			} else {
				manager.overlay.clearActions();
				manager.overlay.addAction(Actions.sequence(
						Actions.alpha(0f, 0.2f),
						new ClearDialogAction(manager)));
			}
		}
		return true;
	}
}
