/*
 * An image group with fixed id 505 and 1.2 scale that centres a text label on top, with act
 * keeping the label's colour in step with the group's.
 */
package com.app.game.ui;

import com.alvaza.game.ui.OffsetInfo;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

/**
 * An image group with a centred text label on top.
 */
public final class LabeledImage extends ImageGroup {
  Label label;

  public LabeledImage(OffsetInfo offsetInfo, String text,
  BitmapFont font,
  TextureRegion textureRegion) {
    super(505, offsetInfo, textureRegion, 1.2f);
    // The label starts in the font's current colour.
    final LabelStyle labelStyle = new LabelStyle(font, font.getColor());
    label = new Label(text, labelStyle);
    addActor(label);
    // Centred on the image, then raised 5.
    label.setPosition((getWidth() - label.getWidth()) / 2, (getHeight() - label.getHeight()) / 2
        + 5);
  }

  /**
   * Moves the label right 85 and up 10 from wherever it currently sits, so each call shifts it
   * again.
   */
  public final void shiftLabel() {
    label.setPosition(label.getX() + 85, label.getY() + 10);
  }

  @Override
  public final void act(float delta) {
    super.act(delta);
    // Compares Color objects by reference; the two actors hold separate objects, so the copy runs
    // every frame and follows colour actions on the group.
    if (label.getColor() != getColor()) {
      label.setColor(getColor());
    }
  }
}
