/*
 * An image button that takes its name from the numeric id and is placed through the anchor helper
 * using its style-derived size, with transforms on so scale actions act around its centre.
 */
package com.app.game.ui;

import com.alvaza.game.ui.OffsetInfo;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;

/**
 * An {@link com.badlogic.gdx.scenes.scene2d.ui.ImageButton} that can be positioned with {@link OffsetInfo}.
 */
public final class PositionedButton extends ImageButton {
  public PositionedButton(int buttonId, OffsetInfo offsetInfo, ImageButtonStyle imageButtonStyle) {
    super(imageButtonStyle);
    setName(String.valueOf(buttonId));
    setSize(getWidth() * 1f, getHeight() * 1f);
    setOrigin(getWidth() / 2, getHeight() / 2);
    final Vector2 position =
        GraphicsHelper.computeAnchorPosition(offsetInfo, getWidth(), getHeight());
    this.setPosition(position.x, position.y);
    // Without transform enabled, scale and rotation set on the button would not affect how its
    // children are drawn.
    setTransform(true);
  }
}
