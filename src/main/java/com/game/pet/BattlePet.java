/*
 * Pet actor for the battle screen, using variant 1, a 15-unit vertical offset and the screen's
 * role animations.
 */
package com.game.pet;

import com.game.battle.BattleScreen;

public final class BattlePet extends PetActor {

	public BattlePet(BattleScreen game) {
		super(game);
		this.variant = 1;
		this.offsetY = 15.0F;

		this.animations = game.getRoleAnimations();
	}
}
