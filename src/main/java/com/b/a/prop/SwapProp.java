/*
 * Free prop button of kind 5 that needs no charges. Its handle skips PropButton.handle, so it
 * toggles even when the player cannot act. When active, it highlights reachable tiles and gives
 * each one a SwapHitListener; when inactive, it calls collectCollectibles.
 */
package com.b.a.prop;

import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.game.cube.Cube;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public final class SwapProp extends PropButton
{
  public SwapProp(BattleScreen game, OffsetInfo offset, TextureRegion icon)
  {
    super(game, 5, offset, icon, 33, 0);
    // The flag is set directly instead of through unlock(), so the lock image and the badge keep
    // the visibility the base constructor gave them.
    this.unlocked = true;
    placeAt(icon.getRegionWidth(), icon.getRegionHeight(), offset);
  }

  @Override
  public final boolean handle(Actor actor)
  {
    boolean flag = this.active;
    this.game.getHud().resetSkillStates();
    setActive(!flag);

    if (this.active)
    {
      this.game.selectReachableTiles();
      // Listeners are attached even when the selection is empty, and in that case the prop stays
      // active.
      for (Cube tile : (ArrayList<Cube>) this.game.getSelectedTiles())
      {
        tile.setCallback(new SwapHitListener(this));
      }
    }
    else
    {
      this.game.collectCollectibles();
    }

    return false;
  }
}
