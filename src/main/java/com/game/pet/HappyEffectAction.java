/*
 * Plays one sound from AssetNames.actionNames and finishes at once, so the celebration sequence in
 * setActive carries on in the same frame.
 */
package com.game.pet;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.badlogic.gdx.scenes.scene2d.Action;

final class HappyEffectAction extends Action {
	final PetActor pet;

	HappyEffectAction(PetActor pet) {
		this.pet = pet;
	}

	public final boolean act(float delta) {
		SoundManager.getInstance().playSound(AssetNames.actionNames[14]);
		return true;
	}
}
