/*
 * Sets TRSFER and finishes at once; isBusy counts that state, so input and item triggers stop.
 */
package com.game.pet;

import com.badlogic.gdx.scenes.scene2d.Action;

final class TransferAction extends Action {
	final PetActor pet;

	TransferAction(PetActor pet) {
		this.pet = pet;
	}

	public final boolean act(float delta) {
		pet.setState(PetState.TRSFER);
		return true;
	}
}
