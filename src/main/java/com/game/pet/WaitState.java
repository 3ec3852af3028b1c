package com.game.pet;

/**
 * After one HAPPY animation cycle, returns to WAIT.
 */
final class WaitState implements PetStateHandler {
	final PetActor pet;

	WaitState(PetActor pet) {
		this.pet = pet;
	}

	@Override
	public final void update() {
		pet.setState(PetState.WAIT);
	}
}
