/*
 * Stage action that resets the board in one act call, in a fixed order: clear the tile selection,
 * reset the board, rebuild it, re-enter the lane without the flag, then select the first tile.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ClearBoardAction extends Action {
	final BattleScreen owner;

	ClearBoardAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.getSelectedTiles().clear();
		owner.resetBoard();
		owner.getBoard().build();
		owner.enterLane(false);
		owner.getBoard().selectFirst();
		return true;
	}
}
