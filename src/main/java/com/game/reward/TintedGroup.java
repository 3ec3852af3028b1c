/*
 * A group that tints its current children whenever its own color is set.
 */
package com.game.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 
 * for tinting
 */
final class TintedGroup extends Group {
	
	final RewardHelper owner;

	TintedGroup(RewardHelper rewardHelper) {
		owner = rewardHelper;
	}

	@Override
	public final void setColor(final Color color) {
		super.setColor(color);
		// Children added after this call keep their own color.
		for (Actor actor : getChildren()) {
			actor.setColor(color);
		}
	}
}
