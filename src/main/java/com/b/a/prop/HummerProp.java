/*
 * Prop button of kind 3 that removes a picked tile with a hammer animation. A tap that
 * PropButton.handle accepts toggles it. On activation, selectPowerTiles highlights the candidate
 * tiles and each gets a HummerHitListener; on deactivation, collectCollectibles runs. Every
 * updateCount stores the charge count under prop_hummer.
 */
package com.b.a.prop;

import com.game.framework.Prefs;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.game.cube.Cube;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public final class HummerProp extends PropButton
{
  public HummerProp(BattleScreen game, OffsetInfo anchor, TextureRegion texture)
  {
    // The arguments are kind 3, mission section 29 on activation, and cost 140; actionId 1 is what
    // the buy dialog receives when the prop has no charges.
    super(game, 3, anchor, texture, 29, 140);

    int defaultValue = Prefs.getInstance().getInt("prop_hummer", 0);
    updateCount(defaultValue);
    // The stored unlock flag is read, but the prop is always unlocked
    Prefs.getInstance().getBoolean("unlock_hummer", false);
    unlock();

    this.actionId = 1;
  }

  @Override
  public final boolean handle(Actor actor)
  {
    if (super.handle(actor))
      return true;

    if (this.active)
    {
      this.game.selectPowerTiles();
      // If no tile qualifies, the selection is cleared and no listener is attached.
      if (this.game.getSelectedTiles().size() == 0)
        this.game.clearSelection();
      else
        for (Cube cube : (ArrayList<Cube>) this.game.getSelectedTiles())
          cube.setCallback(new HummerHitListener(this));
    } else {
      this.game.collectCollectibles();
    }

    return false;
  }

  @Override
  public final void refresh()
  {
    int defaultCount = getCount();
    int count = Prefs.getInstance().getInt("prop_hummer", defaultCount);
    updateCount(count);
  }

  @Override
  public final void updateCount(int count)
  {
    super.updateCount(count);
    Prefs.getInstance().putInt("prop_hummer", getCount());
  }
}
