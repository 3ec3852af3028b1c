/*
 * Runs when the player picks a tile that HummerProp highlighted. It hides the HUD's currentStar if
 * the prop was marked used, spends one charge, clears the selection and reports the cube's level
 * to the mission controller. It then plays a hammer swing on an image of the prop icon, placed
 * over the cube's centre in stage coordinates. The removal itself is deferred to the
 * HummerStrikeAction inside that sequence.
 */
package com.b.a.prop;

import com.alvaza.game.constants.AssetNames;
import com.game.cube.Cube;
import com.game.cube.CubeListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalretec.candy.util.GraphicsHelper;

final class HummerHitListener
  implements CubeListener
{
  final HummerProp hummerProp;

  HummerHitListener(HummerProp hummerProp)
  {
    this.hummerProp = hummerProp;
  }

  @Override
  public final void onSelect(Cube cube)
  {
    if (this.hummerProp.consumed)
    {
      this.hummerProp.game.getHud().currentStar.setVisible(false);
    }
    this.hummerProp.updateCount(this.hummerProp.countBadge.getCount() - 1);

    this.hummerProp.game.clearSelection();

    this.hummerProp.game.getMissionController().onSectionReady(cube.getLevel());

    TextureAtlas gameAtlas = this.hummerProp.game.commonAtlas;
    String propName = AssetNames.itemNames[(this.hummerProp.getPropKind() - 1)];
    TextureRegion iconRegion = GraphicsHelper.findLinearRegion(gameAtlas, propName);
    Image icon = new Image(iconRegion);
    // The pivot sits 10 in from the icon's right edge and 10 up from its bottom, so each rotation
    // swings the icon around that corner.
    icon.setOrigin(icon.getWidth() - 10.0F, 10.0F);
    Vector2 target = cube.localToStageCoordinates(new Vector2(cube.getWidth() / 2.0F, cube.getHeight() / 2.0F));

    icon.setPosition(target.x, target.y);
    Interpolation powIn = new Interpolation.PowIn(4);
    Interpolation powOut = new Interpolation.PowOut(3);
    // The image starts at scale 1.2, and the strike phase scales it back to 1.0 over 0.05 s.
    icon.setScale(1.2F);

    // Wind up, strike, then fade the hammer out; the hit itself runs in HummerStrikeAction
    SequenceAction sequence = Actions.sequence(Actions.rotateTo(-60.0F, 0.3F, powOut), Actions.parallel(Actions.rotateTo(30.0F, 0.1F, powIn), Actions.sequence(Actions.delay(0.05F), Actions.scaleTo(1.0F, 1.0F, 0.05F, powIn), new HummerStrikeAction(this, cube, target))), Actions.rotateTo(0.0F, 0.2F), Actions.alpha(0.0F, 0.2F), Actions.removeActor());

    // Timing: a 0.3 s wind-up to -60 degrees, then a 0.1 s swing to 30 degrees, at whose end the
    // strike fires, 0.4 s in. After a 0.2 s return to 0 and a 0.2 s fade, the image removes
    // itself, 0.8 s in all.
    icon.addAction(sequence);

    // The image goes on the base layer, not on layer 1, where the other props put their flying
    // items.
    this.hummerProp.game.addToBase(icon);
  }
}
