package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.scenes.scene2d.Action;

final class DialogCloseAction extends Action
{
  final StoryDialog dialog;

  DialogCloseAction(StoryDialog StoryDialog)
  {
    this.dialog = StoryDialog;
  }

  /**
   * Returns true, so the action finishes after a single call.
   */
  @Override
public final boolean act(float delta)
  {
	  this.dialog.game.getMissionController().showHint();
    return true;
  }
}
