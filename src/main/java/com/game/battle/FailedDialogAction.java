/*
 * Stage action that shows the battle screen's failed dialog and finishes in the same act call.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FailedDialogAction extends Action {
	final BattleScreen owner;

	FailedDialogAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.showFailedDialog();
		return true;
	}
}
