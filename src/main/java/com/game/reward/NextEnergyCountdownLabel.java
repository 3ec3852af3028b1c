package com.game.reward;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * Counts down to the next energy point using ShopHud.timeLeftMillis and shows mm:ss.
 */
final class NextEnergyCountdownLabel extends Label {
	final ShopHud panel;

	NextEnergyCountdownLabel(ShopHud panel, CharSequence text, LabelStyle style) {
		super(text, style);
		this.panel = panel;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		this.panel.timeLeftMillis=(long)(this.panel.timeLeftMillis-1000.0F * delta);
		// At expiry Energy.recalculate grants the point and re-stamps the saved times, so a later
		// recalculate does not grant it again.
		if (this.panel.timeLeftMillis <= 0L) {
			this.panel.timeLeftMillis = 0L;
			Energy.getInstance().recalculate();
			this.panel.refreshEnergyText();
			// While energy is still below full, the countdown restarts from the time Energy has
			// left until the next point.
			if (!Energy.getInstance().isFull()) {
				this.panel.timeLeftMillis = Energy.getInstance().remainMillis;
			} else {
				// When energy becomes full, the timer slides up and is removed, as refreshTimer
				// does.
				this.panel.timerGroup
						.addAction(Actions.sequence(Actions.moveTo(75.0F, 15.0F, 0.5F, new Interpolation.PowOut(2)),
										Actions.removeActor()));
			}

		}
		// Zero-padded, so 65,000 ms shows "01:05".
		setText(String.format("%02d", new Object[] { Integer
				.valueOf((int) (this.panel.timeLeftMillis / 1000L / 60L)) })
				+ ":"
				+ String.format("%02d", new Object[] { Integer
						.valueOf((int) (this.panel.timeLeftMillis / 1000L % 60L)) }));
	}
}
