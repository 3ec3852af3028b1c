/*
 * Removes every child of the story screen's content group on its first act, then finishes.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ClearAction extends Action {
	final FadeOutAction fade;

	ClearAction(FadeOutAction fade) {
		this.fade = fade;
	}

	@Override
	public boolean act(float delta) {
		fade.owner.content.clear();
		return true;
	}
}
