/*
 * Small badge beside a prop button that shows how many charges remain, or a plus icon when none
 * are left. updateCount clamps the count, resizes the badge around the label, repositions it from
 * anchorX and anchorY, and swaps between the label and the plus icon. The stored count, read
 * through getCount, is the number that PropButton and the hit listeners treat as the prop's
 * charges.
 */
package com.b.a.prop;

import com.alvaza.game.ui.OffsetInfo;
import com.app.game.ui.CounterLabel;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CountBadge extends Group
{
  final PropButton owner;
  float anchorY;
  float anchorX;
  CounterLabel countLabel;
  Image addIcon;
  Image background;
  int count;

  public CountBadge(PropButton owner, BattleScreen game, float anchorX)
  {
    this.owner = owner;
    Label.LabelStyle style = new Label.LabelStyle(game.getGame().fontDefault, game.getGame().fontDefault.getColor());

    this.countLabel = new CounterLabel(style, 0.75F);
    this.background = new Image(new NinePatch(GraphicsHelper.findLinearRegion(game.gameUiAtlas, "SkillNumberBack"), 13, 13, 13, 13));

    this.addIcon = new Image(GraphicsHelper.findLinearRegion(game.gameUiAtlas, "SkillNumberAdd"));

    addActor(this.background);
    this.anchorX = anchorX;
    this.anchorY = -15.0F;
  }

  void updateCount(int count)
  {
    // Negative counts, such as a decrement from 0, are shown and stored as 0.
    if (count < 0)
      count = 0;
    this.countLabel.setCount(count);
    // The badge is at least 37 wide and otherwise the label width plus 16: a 30-wide label gives
    // 46, and a 15-wide label gives 37.
    setWidth(Math.max(this.countLabel.getWidth() + 16.0F, 37.0F));
    setHeight(34.0F);
    this.countLabel.setPosition(getWidth() / 2.0F, getHeight() / 2.0F + 1.0F);
    // The position is recomputed after each resize, so the anchor holds as the width changes.
    Vector2 anchor = GraphicsHelper.computeAnchorPosition(new OffsetInfo(this.anchorX, this.anchorY, 16), getWidth(), getHeight());

    setPosition(anchor.x, anchor.y);

    // With no charges, the label is removed and the plus icon is centred on a 37-wide background,
    // shifted 2 left and 1 up.
    if (count == 0) {
      this.background.setWidth(37.0F);
      this.addIcon.setPosition(this.background.getX() + this.background.getWidth() / 2.0F - this.addIcon.getWidth() / 2.0F - 2.0F, this.background.getY() + this.background.getHeight() / 2.0F - this.addIcon.getHeight() / 2.0F + 1.0F);

      addActor(this.addIcon);
      this.countLabel.remove();
    } else {
      this.addIcon.remove();
      addActor(this.countLabel);

      this.background.setWidth(Math.max(getWidth(), 37.0F));
    }

    // The pulse plays only when the value changes; since count starts at 0, an initial update to 0
    // shows no pulse.
    if (this.count != count)
    {
      this.count = count;
      this.countLabel.addAction(CounterLabel.pulseAction());
    }
  }

  public final int getCount()
  {
    return this.count;
  }
}
