/*
 * Stage action that resets level, board, HUD and hero and rebuilds the lane in a fixed order, all
 * in one act call. Unlike RestartGameAction it never resets the stars.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ResetGameAction extends Action {
	final BattleScreen owner;

	ResetGameAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.resetLevel();
		owner.resetBoard();
		owner.hud.reset();
		owner.getBoard().build();
		owner.clearOutActors();
		owner.enterLane(false);
		owner.getBoard().selectFirst();
		owner.hero.reset();
		return true;
	}
}
