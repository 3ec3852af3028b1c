/*
 * Runs once the player is hidden. It starts the screen's fade with TransferFinishAction as its
 * follow-up and resets the player's scale to 1.
 */
package com.game.core.battle.pet.cube.item;

import com.badlogic.gdx.scenes.scene2d.Action;

final class TransferScaleAction extends Action {

	final TransferPointItem point;

	TransferScaleAction(TransferPointItem point) {
		this.point = point;
	}

	@Override
	public boolean act(float delta) {
		point.game.fadeWith(new TransferFinishAction(this));
		point.game.getPlayer().setScale(1);
		return true;
	}

}
