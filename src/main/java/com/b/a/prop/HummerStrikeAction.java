/*
 * One-shot scene2d action that performs the hammer's hit. It plays voiceNames[4], adds the cube's
 * block effect and special effect 4 at the strike point, then tells the board the cube is removed.
 */
package com.b.a.prop;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.b.a.effect.EffectManager;
import com.game.cube.Cube;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

final class HummerStrikeAction extends Action
{
  private final Vector2 target;
  private final Cube cube;
  final HummerHitListener hummerHit;

  HummerStrikeAction(HummerHitListener hummerHit, Cube cube, Vector2 target)
  {
    this.hummerHit = hummerHit;
    this.cube = cube;
    this.target = target;
  }

  @Override
  public final boolean act(float delta)
  {
    SoundManager.getInstance().playSound(AssetNames.voiceNames[4]);
    this.hummerHit.hummerProp.game.addToBase(EffectManager.getInstance().obtainBlockEffect(this.cube, this.target.x, this.target.y));
    this.hummerHit.hummerProp.game.addToBase(EffectManager.getInstance().obtainSpecialEffect(4, this.target.x, this.target.y));
    this.hummerHit.hummerProp.game.getBoard().onCubeRemoved(this.cube);

    // Returning true ends the action after its first act call, so the hit runs exactly once and
    // the enclosing sequence moves on.
    return true;
  }
}
