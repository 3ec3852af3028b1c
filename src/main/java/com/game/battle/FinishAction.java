package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FinishAction extends Action {
	final BattleScreen owner;

	FinishAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// Shows the fail dialog once, then the action completes.
		owner.showFailedDialog();
		return true;
	}
}
