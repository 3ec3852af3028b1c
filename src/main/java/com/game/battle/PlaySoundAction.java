/*
 * Plays voiceNames[3] through the shared SoundManager and reports completion on the same call, so
 * in a sequence it adds no delay.
 */
package com.game.battle;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.badlogic.gdx.scenes.scene2d.Action;

final class PlaySoundAction extends Action {
	final BattleScreen level;

	PlaySoundAction(BattleScreen level) {
		this.level = level;
	}

	@Override public final boolean act(float delta) {
		SoundManager.getInstance().playSound(AssetNames.voiceNames[3]);
		return true;
	}
}
