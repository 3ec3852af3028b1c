/*
 * After one HAPPY animation loop, returns the pet to WAIT.
 */
package com.game.pet;

final class HappyEndState implements PetStateHandler {
	final PetActor pet;

	HappyEndState(PetActor pet) {
		this.pet = pet;
	}

	@Override
	public final void update() {
		pet.setState(PetState.WAIT);
	}
}
