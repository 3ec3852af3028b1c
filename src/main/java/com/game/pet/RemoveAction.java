/*
 * Final exit step: removes game.getPlayer() from the stage and reports the finished move with the
 * pet's column.
 */
package com.game.pet;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveAction extends Action {
	final PetActor pet;

	RemoveAction(PetActor pet) {
		this.pet = pet;
	}

	public final boolean act(float delta) {
		pet.game.getPlayer().remove();
		pet.game.finishMove(pet.col, true);
		return true;
	}
}
