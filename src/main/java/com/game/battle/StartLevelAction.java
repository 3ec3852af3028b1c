package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Runs once while the first fade of a level covers the screen and gives the hero the power the
 * level data sets.
 */
final class StartLevelAction extends Action {
	final BattleScreen level;

	StartLevelAction(BattleScreen level) {
		this.level = level;
	}

	@Override
	public boolean act(float delta) {
		level.hero.reset();
		return true;
	}
}
