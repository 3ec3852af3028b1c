/*
 * Plays one voice clip and finishes immediately; the celebration uses it after the pet drops back
 * above the board.
 */
package com.game.pet;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.badlogic.gdx.scenes.scene2d.Action;

final class HappyEndAction extends Action {
	final PetActor pet;

	HappyEndAction(PetActor pet) {
		this.pet = pet;
	}

	public final boolean act(float delta) {
		SoundManager.getInstance().playSound(AssetNames.voiceNames[4]);
		return true;
	}
}
