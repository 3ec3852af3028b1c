/*
 * Prop button whose count lives in Prefs under "prop_nut": every updateCount writes the badge
 * count back, and refresh reloads it from Prefs. When super.handle returns false, using it makes
 * the player invincible, toggles the active state, clears the selection and spends one.
 */
package com.b.a.prop;

import com.game.framework.Prefs;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class PropNut extends PropButton {
	boolean usable =false;

	public PropNut(BattleScreen game, OffsetInfo offset,
			TextureRegion region) {
		super(game, 6, offset, region, 34, 120);
		int count = Prefs.getInstance().getInt("prop_nut", 0);
		updateCount(count);
		unlock();
		this.actionId = 0;
	}

	@Override public final void updateCount(int count) {
		super.updateCount(count);
		Prefs.getInstance().putInt("prop_nut", countBadge.getCount());
	}

	@Override public final boolean handle(Actor actor) {
		if (!super.handle(actor)) {
			game.getPlayer().setInvincible(true);
			setActive(!active);
			game.clearSelection();
			updateCount(countBadge.getCount()-1);
			return false;
		}

		return true;
	}

	@Override public final void refresh() {
		int count = Prefs.getInstance().getInt("prop_nut", countBadge.getCount());
		updateCount(count);
	}
}
