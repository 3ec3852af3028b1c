/*
 * One-shot step after the hero enters: sets it facing front and happy, refreshes targets, raises
 * the HUD alert when stuck, resets the hero, shows the dead line, runs triggers.
 */
package com.game.battle;

import com.game.pet.Facing;
import com.game.pet.PetState;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 类说明：出场动作
 */
final class HeroEnteredAction extends Action {
	final BattleScreen level;

	HeroEnteredAction(BattleScreen level) {
		this.level = level;
	}

	@Override public final boolean act(float delta) {
		level.hero.setFacing(Facing.FRONT);
		level.hero.setState(PetState.HAPPY);
		level.refreshTargets();
		if (level.isStuck()) {
			level.getHud().showAlert(true);
		}
		level.hero.reset();
		BattleScreen.showDeadLine(level);
		level.runTriggers();
		return true;
	}
}
