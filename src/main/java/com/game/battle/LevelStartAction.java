/*
 * One-call level opening: slides the HUD in, puts the player on the active layer, shows the hero
 * and clears the board.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 类说明：关卡开始动画
 */
final class LevelStartAction extends Action {
	final BattleScreen level;

	LevelStartAction( BattleScreen level) {
		this.level = level;
	}

	@Override public final boolean act(float delta) {
		level.getHud().slideIn();
		level.activeLayer.addActor(level.getPlayer());
		level.showHero();
		level.clearBoard();
		return true;
	}
}
