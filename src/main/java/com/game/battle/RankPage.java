/*
 * Builds one page of rank buttons for the rank map, with up to twelve RankCells laid out in rows
 * of four. When the current world is still locked, it also adds a clickable mask over the cells
 * that shows the star requirement. The mask is registered in the screen's extraGroups so that
 * RankMapScreen.refresh can remove it. Pages are placed side by side, 720 wide each.
 */
package com.game.battle;

import com.game.framework.ButtonClickListener;
import com.alvaza.game.ui.OffsetInfo;
import com.game.reward.StarRank;
import com.app.game.ui.NumberDisplay;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

final class RankPage extends Group
{
  final RankMapScreen owner;
  RankCell[] cells;
  int page;
  final float pageHeight = 1280.0F;
  float scrollOffset = 0.0F;

  public RankPage(RankMapScreen owner, int currentPage)
  {
    this.owner = owner;
    page = currentPage;
    setWidth(720.0F);
    setHeight(pageHeight);

    // Ranks left from this page onward. At least 12 fill the page; otherwise the remainder is
    // used. With 50 ranks, page 4 gets 2 cells and page 3 gets 12.
    int count = owner.rankCount - page * 12;
    int rows = count / 12 > 0 ? 12 : count % 12;
    cells = new RankCell[rows];
    for (int i = 0; i < cells.length; ++i)
    {
      // Column i % 4 and row i / 4 give x = 50 + 160 × column and y = 900 - 240 × row. For
      // example, i = 5 lands at (210, 660).
      RankCell cell = new RankCell(owner, page * 12 + i, 50.0F + 160.0F * (i % 4), 900.0F + -240.0F * (i / 4));
      cells[i] = cell;
      addActor(cell);
    }

    // Places the mask 40 below the last cell. Its height is 240 on page 0, otherwise 240 per row
    // of four cells; for example, 12 cells give 720.
    float posY = cells[(cells.length - 1)].getY() - 40.0F;
    posY = (int)posY;
    float bgHeight = page == 0 ? 240.0F : 240.0F * Math.max((int)Math.ceil(cells.length / 4.0), 1);

    // A locked world gets a mask that shows how many stars are needed to open it.
    StarRank.getInstance();
    if (!StarRank.isWorldUnlocked(BattleScreen.worldIndex))
    {
      if (owner.extraGroups == null) {
        owner.extraGroups = new ArrayList();
      }

      Group lockMask = new Group();
      owner.extraGroups.add(lockMask);
      // 400 equals MORE_STAR_ACTION, so a click on the mask opens the more-stars dialog.
      lockMask.setName(String.valueOf(400));
      lockMask.addListener(new ButtonClickListener(owner));
      addActor(lockMask);
      lockMask.setPosition(20.0F, posY);
      lockMask.setWidth(680.0F);
      lockMask.setHeight(bgHeight);

      NinePatch localNinePatch = new NinePatch(GraphicsHelper.findLinearRegion(owner.atlas, "lockmask"), 48, 47, 47, 48);
      Image localImage = new Image(localNinePatch);
      localImage.setWidth(lockMask.getWidth());
      localImage.setHeight(lockMask.getHeight());
      lockMask.addActor(localImage);

      Image starBg = new Image(GraphicsHelper.findLinearRegion(owner.atlas, "lockStarBg"));
      starBg.setPosition(localImage.getX() + localImage.getWidth() / 2.0F - starBg.getWidth() / 2.0F, localImage.getY());
      lockMask.addActor(starBg);

      Group starNeedGroup = new Group();
      lockMask.addActor(starNeedGroup);
      TextureRegion localTextureRegion = GraphicsHelper.findLinearRegion(owner.uiAtlas, "num1");
      NumberDisplay localNumberDisplay = new NumberDisplay(localTextureRegion, 47, 44, 40);
      localNumberDisplay.setAnchor(new OffsetInfo(0.0F, 0.0F));
      StarRank.getInstance();
      localNumberDisplay.setValue(StarRank.getStarRequirement(BattleScreen.worldIndex));
      starNeedGroup.addActor(localNumberDisplay);
      starNeedGroup.setWidth(localNumberDisplay.getWidth() + 0.0F);
      starNeedGroup.setHeight(0.0F);
      starNeedGroup.setOrigin(starNeedGroup.getWidth() / 2.0F, starNeedGroup.getHeight() / 2.0F);
      // Scaled to half size around its centre, then set 115 right and 25 up from the star
      // background's corner, less half its width.
      starNeedGroup.setScale(0.5F);
      starNeedGroup.setPosition(starBg.getX() + 115.0F - starNeedGroup.getWidth() / 2.0F, starBg.getY() + 25.0F);
    }

    setPosition(page * 720.0F, 0.0F);
  }
}
