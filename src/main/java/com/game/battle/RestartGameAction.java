/*
 * Runs the same reset sequence as ResetGameAction, with resetStars added after the HUD reset and
 * before the board is rebuilt, all in one act call.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RestartGameAction extends Action {
	final BattleScreen owner;

	RestartGameAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.resetLevel();
		owner.resetBoard();
		owner.hud.reset();
		BattleScreen.resetStars(owner);
		owner.getBoard().build();
		owner.clearOutActors();
		owner.enterLane(false);
		owner.getBoard().selectFirst();
		owner.hero.reset();
		return true;
	}
}
