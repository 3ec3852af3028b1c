package com.game.battle;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.badlogic.gdx.scenes.scene2d.Action;

final class PlaySoundAction2 extends Action {
	final BattleScreen owner;

	PlaySoundAction2(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// Plays action sound 14, then loads the mission tiles, all in one call.
		SoundManager.getInstance().playSound(AssetNames.actionNames[14]);
		owner.loadGuide();
		return true;
	}
}
