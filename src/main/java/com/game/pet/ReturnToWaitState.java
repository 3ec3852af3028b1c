/*
 * After one EAT animation loop, returns the pet to WAIT.
 */
package com.game.pet;

final class ReturnToWaitState implements PetStateHandler {
	final PetActor pet;

	ReturnToWaitState(PetActor pet) {
		this.pet = pet;
	}

	public final void update() {
		pet.setState(PetState.WAIT);
	}
}
