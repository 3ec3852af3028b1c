package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ShowPanelAction extends Action {
	final BattleScreen owner;

	ShowPanelAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// Ends the celebration and lets the hero leave through the drop column, in one act call.
		owner.hero.celebrate(false);
		owner.hero.tryEat();
		return true;
	}
}
