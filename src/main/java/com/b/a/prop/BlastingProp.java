/*
 * Prop button of kind 4 that fires as soon as it is tapped, without a tile pick. Its count lives
 * in the prop_blasting preference, which every updateCount rewrites and refresh reloads.
 */
package com.b.a.prop;

import com.game.framework.Prefs;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BlastingProp extends PropButton
{
  boolean triggered = false;

  public BlastingProp(BattleScreen game, OffsetInfo offset, TextureRegion icon)
  {
    super(game, 4, offset, icon, 31, 120);
    int count = Prefs.getInstance().getInt("prop_blasting", 0);
    updateCount(count);
    // The stored unlock flag is read, but the prop is always unlocked
    Prefs.getInstance().getBoolean("unlock_blasting", false);
    unlock();

    this.actionId = 2;
  }

  @Override
  public final boolean handle(Actor actor)
  {
    // super.handle returns false only when the tap was accepted: the player can act, and the prop
    // either has a count or was marked used.
    if (!super.handle(actor))
    {
      this.triggered = this.game.consumeRandomFood();
      // super.handle already flipped active, so this flips it back, and the net state matches the
      // state before the tap.
      setActive(!this.active);
      this.game.clearSelection();
      if (this.consumed)
        this.game.getHud().currentStar.setVisible(false);
      int count = getCount();
      // With a count of 0 on a used prop this passes -1, which CountBadge clamps to 0, so 0 is
      // stored.
      updateCount(count - 1);
      return false;
    }
    return true;
  }

  @Override
  public final void refresh()
  {
    int defaultCount = getCount();
    // The current count is the fallback, so a missing key keeps the in-memory value.
    int count = Prefs.getInstance().getInt("prop_blasting", defaultCount);
    updateCount(count);
  }

  @Override
  public final void updateCount(int count)
  {
    super.updateCount(count);
    Prefs.getInstance().putInt("prop_blasting", getCount());
  }
}
