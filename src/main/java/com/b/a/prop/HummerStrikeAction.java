package com.b.a.prop;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.b.a.effect.EffectManager;
import com.game.cube.Cube;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * act returns true, so the action finishes on its first call and sound, effects and cube removal
 * happen once.
 */
final class HummerStrikeAction extends Action
{
  private final Vector2 v2;
  private final Cube cube;
  final HummerHitListener hummerHit;

  HummerStrikeAction(HummerHitListener paramHummerHitListener, Cube cube1, Vector2 vector2)
  {
    this.hummerHit = paramHummerHitListener;
    this.cube = cube1;
    this.v2 = vector2;
  }

  @Override
  public final boolean act(float paramFloat)
  {
    SoundManager.getInstance().playSound(AssetNames.voiceNames[4]);
    // obtainBlockEffect returns null for unmapped cube types or subtypes. obtainSpecialEffect(4)
    // plays effectNames[8].
    this.hummerHit.hummerProp.game.addToBase(EffectManager.getInstance().obtainBlockEffect(this.cube, this.v2.x, this.v2.y));
    this.hummerHit.hummerProp.game.addToBase(EffectManager.getInstance().obtainSpecialEffect(4, this.v2.x, this.v2.y));
    this.hummerHit.hummerProp.game.getBoard().onCubeRemoved(this.cube);

    return true;
  }
}
