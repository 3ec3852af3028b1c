/*
 * Stage action that deactivates the hero and then refreshes it, finishing in a single act call.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class EndCelebrationAction extends Action {
	final BattleScreen owner;

	EndCelebrationAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.hero.setActive(false);
		owner.hero.refresh();
		return true;
	}
}
