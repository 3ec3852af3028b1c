/*
 * Stage action that makes the target's parent visible and turns on the HUD overlay, finishing in
 * one step. The target needs a parent.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

final class ShowParentAction extends Action {
	private final Actor target;
	final BattleScreen owner;

	ShowParentAction(BattleScreen owner, Actor target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public boolean act(float delta) {
		target.getParent().setVisible(true);
		owner.hud.showOverlay(true);
		return true;
	}
}
