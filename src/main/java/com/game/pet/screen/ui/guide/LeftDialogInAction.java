/*
 * A scene2d action that shows the mission hint once and then ends, because act returns true.
 */
package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.scenes.scene2d.Action;

final class LeftDialogInAction extends Action
{
  final StoryDialog dialog;

  LeftDialogInAction(StoryDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
public final boolean act(float delta)
  {
	  this.dialog.game.getMissionController().showHint();
    return true;
  }
}
