package com.game.battle;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.badlogic.gdx.scenes.scene2d.Action;

final class LoadGuideAction extends Action {
	final BattleScreen owner;

	LoadGuideAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// Plays action sound 14, then loads the lane's guide, all in one call.
		SoundManager.getInstance().playSound(AssetNames.actionNames[14]);
		owner.loadGuide();
		return true;
	}
}
