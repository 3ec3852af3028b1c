/*
 * Last step of the reward fly-in queued by ShrinkToTargetAction: adds the amount to the counter
 * with a pulse, removes the flown actor, credits 30 active points, resets HUD skill states, may
 * show a guide, re-enables touch on the reward dialog and runs triggers.
 */
package com.game.battle;

import com.game.framework.Prefs;
import com.game.pet.screen.ui.guide.StoryData;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.NumberDisplay;
import com.game.reward.ActiveGiftManager;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class RewardCollectAction extends Action {
	final ShrinkToTargetAction owner;

	private final NumberDisplay target;

	private final int amount;

	private final boolean firstTime;

	private final DialogPanel reward;

	RewardCollectAction(ShrinkToTargetAction owner, NumberDisplay target, int amount, boolean firstTime, DialogPanel reward) {
		this.owner = owner;
		this.target = target;
		this.amount = amount;
		this.firstTime = firstTime;
		this.reward = reward;
	}

	@Override public final boolean act(float delta) {
		// amount is added to the displayed number.
		target.setValue(target.getValue() + amount);
		target.addAction(NumberDisplay.pulseAction());
		actor.remove();
		ActiveGiftManager.getInstance(
				owner.level).addActiveNum(30);
		owner.level.hud.resetSkillStates();
		boolean isFirstTime = Prefs.getInstance().getBoolean("1stTimeActiveReward", true);
		// The guide shows only when the Prefs flag "1stTimeActiveReward" (true when absent) and
		// the constructor's firstTime are both true.
		if (isFirstTime && firstTime) {
			owner.level.showGuide(StoryData.activeRewardSections,-1);
		}
		reward.setTouchable(Touchable.enabled);
		owner.level.runTriggers();
		return true;
	}
}
