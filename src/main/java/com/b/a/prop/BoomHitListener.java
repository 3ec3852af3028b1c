/*
 * Runs when the player picks one of the food tiles that BoomProp highlighted. It hides the HUD's
 * currentStar if the prop was marked used, spends one charge, reports the cube's level to the
 * mission controller and clears the selection. It then launches a FlyingItem carrying the prop's
 * icon from the button to the cube, and BoomCallback makes the boom candy on arrival.
 */
package com.b.a.prop;

import com.alvaza.game.constants.AssetNames;
import com.game.cube.Cube;
import com.game.cube.CubeListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalretec.candy.util.GraphicsHelper;

final class BoomHitListener
  implements CubeListener
{
  final BoomProp boomProp;

  BoomHitListener(BoomProp boomProp)
  {
    this.boomProp = boomProp;
  }

  @Override
  public final void onSelect(Cube cube)
  {
    if (this.boomProp.consumed)
      this.boomProp.game.getHud().currentStar.setVisible(false);
    this.boomProp.updateCount(this.boomProp.countBadge.getCount() - 1);
    this.boomProp.game.getMissionController().onSectionReady(cube.getLevel());
    this.boomProp.game.clearSelection();
    BoomCallback callback = new BoomCallback(this);
    float x = this.boomProp.getX();
    float y = this.boomProp.getY();
    TextureAtlas gameAtlas = this.boomProp.game.commonAtlas;
    // itemNames is indexed by prop kind minus one, so BoomProp's kind 2 uses entry 1.
    String propName = AssetNames.itemNames[(this.boomProp.getPropKind() - 1)];
    TextureRegion iconRegion = GraphicsHelper.findLinearRegion(gameAtlas, propName);
    FlyingItem flyingItem = new FlyingItem(x, y, iconRegion, cube, callback);
    this.boomProp.game.addToLayer(flyingItem, 1);
  }
}
