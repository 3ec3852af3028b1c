/*
 * Prop button of kind 1 whose charge count is kept under prop_cross and rewritten on every
 * updateCount. A tap that PropButton.handle accepts toggles the prop. When it becomes active, the
 * food tiles are highlighted and each gets a CrossHitListener; when it turns off,
 * collectCollectibles runs. refresh reloads the stored count and keeps the current one when the
 * key is missing.
 */
package com.b.a.prop;

import com.game.framework.Prefs;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.game.cube.Cube;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public final class CrossProp extends PropButton
{
  public CrossProp(BattleScreen game, OffsetInfo offset, TextureRegion icon)
  {
    // The arguments are kind 1, mission section 30 reported on activation, and cost 160.
    super(game, 1, offset, icon, 30, 160);
    int count = Prefs.getInstance().getInt("prop_cross", 0);
    updateCount(count);
    // The stored unlock flag is read, but the prop is always unlocked
    Prefs.getInstance().getBoolean("unlock_cross", false);
    unlock();

    this.actionId = 4;
  }

  @Override
  public final void updateCount(int count)
  {
    super.updateCount(count);
    Prefs.getInstance().putInt("prop_cross", getCount());
  }

  @Override
  public final boolean handle(Actor actor)
  {
    if (!super.handle(actor))
    {
      if (this.active)
      {
        this.game.selectFoodTiles();
        // An empty selection is cleared straight away, and the prop stays active with no tile to
        // pick.
        if (this.game.getSelectedTiles().size() == 0)
          this.game.clearSelection();
        else
          for (Cube tile : (ArrayList<Cube>) this.game.getSelectedTiles())
          {
            tile.setCallback(new CrossHitListener(this));
          }
      }
      else
      {
        this.game.collectCollectibles();
      }
      return false;
    }

    return true;
  }

  @Override
  public final void refresh()
  {
    int defaultCount = getCount();
    int count = Prefs.getInstance().getInt("prop_cross", defaultCount);
    updateCount(count);
  }
}
