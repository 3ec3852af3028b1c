package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RightDialogInAction extends Action
{
  final StoryDialog dialog;

  RightDialogInAction(StoryDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Like LeftDialogInAction, this shows the hint and finishes after a single call.
   */
  @Override
public final boolean act(float delta)
  {
    this.dialog.game.getMissionController().showHint();
    return true;
  }
}
