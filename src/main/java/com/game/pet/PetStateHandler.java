/*
 * Hook that PetActor calls each time the current state's animation finishes.
 */
package com.game.pet;

public interface PetStateHandler {
	public void update();
}
