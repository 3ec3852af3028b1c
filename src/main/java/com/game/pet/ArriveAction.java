/*
 * Ends a tryStep drop: commits the target cell as both position and destination, turns HAPPY, and
 * exits through tryEat if it can; otherwise it shakes, collects, flags a stuck board and moves on.
 */
package com.game.pet;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ArriveAction extends Action {
	final PetActor pet;

	ArriveAction(PetActor pet) {
		this.pet = pet;
	}

	public final boolean act(float delta) {
		pet.setRow(pet.targetRow);
		pet.setCol(pet.targetCol);
		pet.setTargetPosition(pet.targetCol, pet.targetRow);

		pet.setState(PetState.HAPPY);

		if (pet.tryEat())
			return true;

		pet.addAction(PetActor.shakeAction());

		pet.game.collectCollectibles();

		// 没有了, shake按钮
		if (pet.game.isStuck())
			pet.game.getHud().showAlert(true);

		pet.game.moveToNearbyTile();
		return true;
	}
}
