package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RestartGameAction extends Action {
	final BattleScreen owner;

	RestartGameAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.resetLevelState();
		owner.resetBoard();
		owner.hud.reset();
		// Unlike ResetGameAction, this also resets progress, before the view is cleared and
		// rebuilt.
		owner.resetProgress();
		owner.boardView.clear();
		owner.clearOutLayer();
		owner.transitionLayers(false);
		owner.boardView.rebuild();
		owner.hero.reset();
		return true;
	}
}
