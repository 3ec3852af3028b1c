/*
 * Builds one rank button on the rank map. buildContent reads saved progress to decide whether the
 * rank is open, then adds either a 1-based number label, optional stars and a click listener, or a
 * lock icon. refresh rebuilds only cells that were locked, so a rank opened later gains its label
 * and listener.
 */
package com.game.battle;

import com.game.framework.ButtonClickListener;
import com.game.framework.Prefs;
import com.game.reward.StarRank;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class RankCell extends Group
{
  final RankMapScreen screen;
  int rank;
  Image background;
  Group starsGroup;
  Image lockIcon;
  boolean unlocked;
  Label label;

  public RankCell(RankMapScreen owner, int currentRank, float posX, float posY)
  {
    screen = owner;
    rank = currentRank;
    setPosition(posX, posY);
    background = new Image(GraphicsHelper.findLinearRegion(owner.atlas, "rankBack"));
    addActor(background);

    setWidth(background.getWidth());
    setHeight(background.getHeight());
    setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
    starsGroup = new Group();
    starsGroup.setPosition(50.0F, 5.0F);
    // 10000 equals RANK_CELL_ID, which is how RankMapScreen.handle recognises a cell click.
    setName(String.valueOf(10000));

    buildContent();
  }

  private void buildStars(int starCount)
  {
    starsGroup.clear();
    // With zero stars and a saved score of zero for this rank, no stars are drawn at all.
    if (starCount == 0)
    {
      Prefs.getInstance();
      if (Prefs.getRankScore(BattleScreen.worldIndex, rank) == 0)
        return;
    }
    for (int i = 1; i <= 3; ++i)
    {
      // Stars past the earned count use the _a image and the rest use _b. With two stars, stars
      // one and two get _b and star three gets _a, at x 15, 30 and 45.
      String localImage = i > starCount ? "MapLevelStar_Middle_a" : "MapLevelStar_Middle_b";
      Image localStar = new Image(GraphicsHelper.findLinearRegion(screen.atlas, localImage));
      localStar.setOrigin(localStar.getWidth() / 2.0F, localStar.getHeight() / 2.0F);
      localStar.setPosition(15 * i, 0.0F);
      starsGroup.addActor(localStar);

      localStar.toBack();
    }

    addActor(starsGroup);
  }

  private void buildContent()
  {
    Prefs.getInstance();
    boolean giftBought = Prefs.getBoolean("gift_buy_3", false);

    // A rank opens if its world is below the highest unlocked world, if the rank does not exceed
    // the saved highest unlocked rank, or if the gift flag is set. Rank 0 is always open.
    if ((screen.maxUnlockedWorld > BattleScreen.worldIndex) ||
      (screen.unlockMaxRank >= rank) || giftBought) {
      this.unlocked = true;
    }
    if (rank == 0) {
      this.unlocked = true;
    }

    if (unlocked) {
      TextureRegion stars = GraphicsHelper.findLinearRegion(screen.atlas, "rankBg");
      lockIcon = new Image(stars);
      lockIcon.setPosition((getWidth() - lockIcon.getWidth()) / 2.0F - 3.0F, (getHeight() - lockIcon.getHeight()) / 2.0F + 5.0F);
      addActor(lockIcon);
      Label.LabelStyle labelStyle = new Label.LabelStyle(screen.getGame().fontDefault, screen.getGame().fontDefault.getColor());
      label = new Label("", labelStyle);
      label.setText("" + (rank + 1));
      label.setAlignment(1);
      label.setPosition(getWidth() / 2.0F, getHeight() / 2.0F + 8.0F);
      addActor(label);

      StarRank.getInstance();
      int score = StarRank.getRankStars(BattleScreen.worldIndex, rank);
      // Stars are drawn for every rank of an earlier world, and for ranks below unlockMaxRank in
      // the highest unlocked world.
      if ((BattleScreen.worldIndex < screen.maxUnlockedWorld) || ((BattleScreen.worldIndex == screen.maxUnlockedWorld) && (rank < screen.unlockMaxRank))) {
        buildStars(score);
      }
      addListener(new ButtonClickListener(screen, true));
    } else {
      TextureRegion lock = GraphicsHelper.findLinearRegion(screen.atlas, "lock");
      lockIcon = new Image(lock);
      lockIcon.setPosition((getWidth() - lockIcon.getWidth()) / 2.0F - 3.0F, (getHeight() - lockIcon.getHeight()) / 2.0F + 5.0F);
      addActor(lockIcon);
    }
  }

  public final boolean isUnlocked()
  {
    return unlocked;
  }

  public final void refresh()
  {
    // unlocked is only ever set to true, so a cell that was open when built is left as it is.
    if (!unlocked) {
      if (lockIcon != null)
        lockIcon.remove();
      if (label != null)
        label.remove();
      buildContent();
    }
  }
}
