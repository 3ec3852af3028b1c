/*
 * Prop button of kind 2 whose charge count is kept under prop_boom. Activating it highlights food
 * tiles and gives each one a BoomHitListener, so the next tile the player picks receives the boom.
 * Deactivating it calls collectCollectibles. The constructor reads the stored count and unlocks
 * the button.
 */
package com.b.a.prop;

import com.game.framework.Prefs;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.game.cube.Cube;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public final class BoomProp extends PropButton
{
	public BoomProp(BattleScreen game, OffsetInfo anchor, TextureRegion texture)
	{
		super(game, 2, anchor, texture, 32, 160);
		int defaultValue = Prefs.getInstance().getInt("prop_boom", 0);
		updateCount(defaultValue);
		// The stored unlock flag is read, but the prop is always unlocked
		Prefs.getInstance().getBoolean("unlock_boom", false);
		unlock();
		actionId = 3;
	}

	@Override
	public final boolean handle(Actor actor)
	{
		// A true result from super.handle means the tap was refused or went to the tutorial grant
		// or the buy dialog, so nothing is selected.
		if (super.handle(actor))
			return true;

		if (active)
		{
			game.selectFoodTiles();
			// With no food tile on the board, the selection is cleared at once and no listener is
			// attached.
			if (game.getSelectedTiles().size() == 0)
				game.clearSelection();
			else
				for (Cube cube : (ArrayList<Cube>) game.getSelectedTiles())
					cube.setCallback(new BoomHitListener(this));
		} else
		{
			game.collectCollectibles();
		}
		return false;
	}

	@Override
	public final void refresh()
	{
		int defaultCount = getCount();
		int count = Prefs.getInstance().getInt("prop_boom", defaultCount);
		updateCount(count);
	}

	@Override
	public final void updateCount(int count)
	{
		super.updateCount(count);
		Prefs.getInstance().putInt("prop_boom", getCount());
	}
}
