/*
 * Counts down the unlimited-energy period held in ShopHud.timerMillis, ending it at zero and
 * showing the time left as days, hours or minutes:seconds.
 */
package com.game.reward;

import com.game.framework.Prefs;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

final class EnergyCountdownLabel extends Label {
	final ShopHud panel;

	EnergyCountdownLabel(ShopHud panel, CharSequence text, LabelStyle style) {
		super(text, style);
		this.panel = panel;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Frame time is converted to milliseconds before subtracting.
		this.panel.timerMillis -= delta * 1000.0F;
		if (this.panel.timerMillis <= 0.0F) {
			this.panel.timerMillis = 0.0F;
			Prefs.getInstance().putLong("max_energy_time", 0L);
			Energy.getInstance().recalculate();
			remove();
			this.panel.refreshTimer();
			this.panel.refreshEnergyText();
		}
		// Hours round up, so 90,000,000 ms gives 25 hours and "1天", 7,200,001 ms gives 3 and
		// "3小时", and only at one hour or less does it show mm:ss such as 59:59 for 3,599,000 ms.
		int remainHours = (int) Math.ceil(this.panel.timerMillis / 1000.0F
				/ 60.0F / 60.0F);
		if (remainHours > 24)
			setText(remainHours / 24 + "天");
		else if (remainHours > 1) {
			setText(remainHours + "小时");
		} else
			setText(String.format("%02d", new Object[] { Integer
					.valueOf((int) (this.panel.timerMillis / 1000.0F / 60.0F)) })
					+ ":"
					+ String.format("%02d",
							new Object[] { Integer
									.valueOf((int) (this.panel.timerMillis / 1000.0F % 60.0F)) }));
	}
}
