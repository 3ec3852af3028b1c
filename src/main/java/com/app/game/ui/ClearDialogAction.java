/*
 * Finishes in a single act call by detaching its actor and nulling the manager's overlay, so the
 * next dialog shown builds a fresh overlay.
 */
package com.app.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ClearDialogAction extends Action {
	final DialogManager manager;

	ClearDialogAction(DialogManager manager) {
		this.manager = manager;
	}

	@Override
	public final boolean act(float delta) {
		actor.remove();
		manager.overlay = null;
		return true;
	}
}
