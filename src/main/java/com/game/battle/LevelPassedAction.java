package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class LevelPassedAction extends Action {
	final BattleScreen owner;

	LevelPassedAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// Returns true, so it calls onLevelPassed once when reached.
		owner.onLevelPassed();
		return true;
	}
}
