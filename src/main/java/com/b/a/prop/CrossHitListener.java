/*
 * Runs when the player picks one of the food tiles that CrossProp highlighted. It hides the HUD's
 * currentStar if the prop was marked used, spends one charge and clears the selection. It then
 * sends a FlyingItem with the prop's icon, itemNames entry 0 for kind 1, from the button to the
 * cube, where CrossCallback makes the cross candy. Unlike BoomHitListener, it reports nothing to
 * the mission controller.
 */
package com.b.a.prop;

import com.alvaza.game.constants.AssetNames;
import com.game.cube.Cube;
import com.game.cube.CubeListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalretec.candy.util.GraphicsHelper;

final class CrossHitListener
  implements CubeListener
{
  final CrossProp crossProp;

  CrossHitListener(CrossProp crossProp)
  {
    this.crossProp = crossProp;
  }

  @Override
  public final void onSelect(Cube cube)
  {
    if (this.crossProp.consumed)
      this.crossProp.game.getHud().currentStar.setVisible(false);
    this.crossProp.updateCount(this.crossProp.countBadge.getCount() - 1);
    this.crossProp.game.clearSelection();
    CrossCallback callback = new CrossCallback(this);
    float x = this.crossProp.getX();
    float y = this.crossProp.getY();
    TextureAtlas gameAtlas = this.crossProp.game.commonAtlas;
    String propName = AssetNames.itemNames[(this.crossProp.getPropKind() - 1)];
    TextureRegion iconRegion = GraphicsHelper.findLinearRegion(gameAtlas, propName);
    FlyingItem flyingItem = new FlyingItem(x, y, iconRegion, cube, callback);
    this.crossProp.game.addToLayer(flyingItem, 1);
  }
}
