/*
 * Replays the BEFORE_DIE animation twice, then opens outcome dialog 3 and sets DIE.
 */
package com.game.pet;

final class TwoStepState implements PetStateHandler {
	final PetActor pet;

	TwoStepState(PetActor pet) {
		this.pet = pet;
	}

	public final void update() {
		pet.stateCounter++;
		pet.stateTime = 0;

		if (pet.stateCounter == 2) {
			pet.stateCounter = 0;
			pet.game.openOutcomeDialog(3);

			pet.setState(PetState.DIE);
		}
	}
}
