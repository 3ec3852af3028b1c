/*
 * Animated pet image fixed at x 247 with a y chosen by the caller, using variant 1 and the
 * screen's role animations.
 */
package com.game.pet;

import com.game.battle.BaseScreen;

public final class PetPortrait extends AnimatedActor
{
  public PetPortrait(BaseScreen screen, float y)
  {
    super(screen);
    this.variant = 1;
    setPosition(247.0F, y);
    this.animations = screen.getRoleAnimations();
  }
  
  @Override
  public final void act(float delta) {
    super.act(delta);
  }
}
