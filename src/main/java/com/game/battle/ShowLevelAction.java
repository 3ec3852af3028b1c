package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ShowLevelAction extends Action {
	final BattleScreen owner;

	ShowLevelAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// Returns true, so it calls onLevelPassed once when reached.
		owner.onLevelPassed();
		return true;
	}
}
