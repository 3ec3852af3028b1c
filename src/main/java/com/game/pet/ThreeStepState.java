/*
 * Replays the animation from the start until three loops have finished, then resets the counter
 * and returns the pet to WAIT.
 */
package com.game.pet;

final class ThreeStepState implements PetStateHandler {
	final PetActor pet;

	ThreeStepState(PetActor pet) {
		this.pet = pet;
	}

	public final void update() {
		pet.stateCounter++;
		pet.stateTime = 0;

		if (pet.stateCounter == 3) {
			pet.stateCounter = 0;
			pet.setState(PetState.WAIT);
		}
	}
}
