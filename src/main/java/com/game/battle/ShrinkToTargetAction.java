/*
 * Queues a reward collection on the container and finishes at once: fade in, then shrink to half
 * size while moving onto the number display's centre and fading out, then RewardCollectAction,
 * which receives isBonus as its firstTime flag.
 */
package com.game.battle;

import com.app.game.ui.DialogPanel;
import com.app.game.ui.NumberDisplay;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 缩小并移动到目标中心
 */
final class ShrinkToTargetAction extends Action {
	final BattleScreen level;

	private final Group container;

	private final NumberDisplay target;

	private final int amount;

	private final boolean isBonus;

	private final DialogPanel reward;

	ShrinkToTargetAction(BattleScreen level, Group container, NumberDisplay target, int amount, boolean isBonus, DialogPanel reward) {
		this.level = level;
		this.container = container;
		this.target = target;
		this.amount = amount;
		this.isBonus = isBonus;
		this.reward = reward;
	}

	@Override public final boolean act(float delta) {
		Interpolation.PowOut interp = new Interpolation.PowOut(2);
		// moveTo places the container's lower-left corner, so half its size is taken off the
		// target centre; e.g. target at (100, 200) sized 60x40 and container 80x80 gives (130 -
		// 40, 220 - 40) = (90, 180).
		container.addAction(Actions.sequence(
				Actions.alpha(1, 0.5f),
				Actions.parallel(
						Actions.scaleTo(0.5f, 0.5f, 0.5f, interp),
						Actions.moveTo(target.getX() + target.getWidth() / 2 - container.getWidth() / 2,
								target.getY() + target.getHeight() / 2 - container.getHeight() / 2, 0.5f, interp),
						Actions.alpha(0, 0.5f, interp)),
				new RewardCollectAction(this, target, amount, isBonus, this.reward)
		));
		return true;
	}
}
