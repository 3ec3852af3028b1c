package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.scenes.scene2d.Action;

final class DialogNextAction extends Action
{
  final StoryDialog dialog;

  DialogNextAction(StoryDialog StoryDialog)
  {
    this.dialog = StoryDialog;
  }

  /**
   * Like DialogCloseAction, this closes the dialog and finishes after a single call.
   */
  @Override
public final boolean act(float delta)
  {
    this.dialog.game.getMissionController().showHint();
    return true;
  }
}
