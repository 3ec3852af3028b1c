/*
 * A 720 by 220 scene2d group that shows story text, one line of lines per call to showNextLine, in
 * a single label.
 */
package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.game.battle.BattleScreen;

public final class StoryDialog extends Group
{
  String[] lines;
  int lineIndex;
  String roleName;
  int rolePicIndex;
  Image faceImage;
  Image frameImage;
  Label nameLabel;
  Label contentLabel;
  float offsetY;
  boolean fromLeft;
  private final float dimAlpha = 0.25F;
  BattleScreen game;
  Label.LabelStyle labelStyle;

  public StoryDialog(BattleScreen game)
  {
    this.game = game;
    this.labelStyle = new Label.LabelStyle(game.getGame().fontHeiti, Color.WHITE);

    setWidth(720.0F);
    setHeight(220.0F);
  }

  public final void showNextLine()
  {
    // Nothing is shown until lines is set.
    if ((this.lines != null) && (!this.lines.equals("")))
    {
      if (this.contentLabel == null)
      {
        // The label is created on the first call, centered because alignment 1 is Align.center,
        // and reused for every later line.
        this.contentLabel = new Label("", this.labelStyle);
        // No wrap: the label has no width, and libGDX 1.x would break it after every glyph.
        this.contentLabel.setAlignment(1);
        addActor(this.contentLabel);

      }

      this.contentLabel.setText(this.lines[this.lineIndex]);

      // lineIndex must stay below lines.length; a call after the last line throws
      // ArrayIndexOutOfBoundsException.
      this.lineIndex += 1;
    }
  }
}
