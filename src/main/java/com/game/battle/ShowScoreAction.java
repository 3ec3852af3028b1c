package com.game.battle;

import com.app.game.ui.DialogPanel;
import com.game.reward.ActiveGiftManager;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

final class ShowScoreAction extends Action {
	final BattleScreen level;

	private final DialogPanel target;

	private final Group effectLayer;

	private final Action then;

	ShowScoreAction(BattleScreen level, DialogPanel target, Group effectLayer, Action then) {
		this.level = level;
		this.target = target;
		this.effectLayer = effectLayer;
		this.then = then;
	}

	/**
	 * then goes to BattleScreen.playStarAnimation and is not run here. The HUD shows its energy bar
	 * while the dialog is up.
	 */
	@Override public final boolean act(float delta) {
		BattleScreen.playStarAnimation(level, target, effectLayer, then);
		level.hud.showOverlay(true);
		Group wheelGroup = ActiveGiftManager.getInstance(level
				).createWheel(500, target.getWidth() - 120, target.getHeight() + 80);
		target.addActor(wheelGroup);
		return true;
	}
}
