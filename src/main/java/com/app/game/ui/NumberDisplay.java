/*
 * Renders a non-negative integer from a strip of digit images, rebuilding its child images on
 * every value change. setValueWithScale sizes the group, re-applies any stored anchor, then places
 * digits right to left with an optional separator. A separator set later only shows after the next
 * rebuild, and a colour set earlier does not reach the freshly built images.
 */
package com.app.game.ui;

import com.alvaza.game.ui.OffsetInfo;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A Group that draws a number with digit images, optionally inserting a separator
 * image after every three digits.
 */
public final class NumberDisplay extends Group {
  TextureRegion separator;
  OffsetInfo anchor;
  private int value;
  /**
   * Row 0 of the split must hold the glyphs 0 to 9 in order, since a digit character minus '0'
   * indexes it; a minus sign would give a negative index.
   */
  TextureRegion[][] digits;
  int digitSpacing;

  public NumberDisplay(TextureRegion entireTextureRegion, int digitWidth, int digitHeight,
      int digitSpacing) {
    digits = entireTextureRegion.split(digitWidth, digitHeight);
    this.digitSpacing = digitSpacing;
  }

  public static Action pulseAction() {
    return Actions.sequence(
        Actions.scaleTo(1.3f, 1.3f, 0.1f),
        Actions.scaleTo(1.0f, 1.0f, 0.1f));
  }

  public final void setValue(int newValue) {
    // Only this entry point records the value that getValue returns.
    this.value = newValue;
    this.setValueWithScale(newValue, 1f);
  }

  public final void setValueWithScale(int newValue, float scale) {
    clearChildren();
    final char[] digits = String.valueOf(newValue).toCharArray();
    float totalWidth = digitSpacing * digits.length;
    if (separator != null) {
      // Adds one separator per full group of three beyond the first: 7 digits need ceil(7/3) - 1 =
      // 2.
      totalWidth += (Math.ceil(digits.length / 3f) - 1) * (separator.getRegionWidth());
    }
    float totalHeight = this.digits[0][0].getRegionHeight();
    this.setWidth(totalWidth);
    this.setHeight(totalHeight);
    this.setOrigin(getWidth() / 2, getHeight() / 2);
    this.setScale(scale);
    // The size changed, so the stored anchor is resolved again.
    if (anchor != null) {
      setAnchor(anchor);
    }
    // lay out digits right to left
    for (int i = digits.length - 1; i >= 0; i--) {
      Image image = new Image(this.digits[0][digits[i] - '0']);
      image.setWidth(image.getWidth());
      image.setHeight(image.getHeight());
      // Each image is right-aligned to the running edge, so glyphs narrower than the spacing hug
      // the right side of their slot.
      float x =
          totalWidth - image.getWidth();
      image.setPosition(x, 0);
      addActor(image);
      totalWidth -= digitSpacing;
      // Fires after every third digit counted from the right, except past the leftmost. Tracing
      // 12345 with spacing and glyph width 20 and a separator 8 wide: the width is 108, digits 5,
      // 4 and 3 end at 108, 88 and 68, the separator sits at 40, and digits 2 and 1 end at 40 and
      // 20.
      if ((digits.length - i) % 3 == 0 && i > 0) {
        if (separator != null) {
          totalWidth -= separator.getRegionWidth();
          image = new Image(separator);
          image.setWidth(image.getWidth());
          image.setHeight(image.getHeight());
          image.setPosition(totalWidth, 0);
          addActor(image);
        }
      }
    }
  }

  /**
   * Stored so each later rebuild re-anchors with the new size.
   */
  public final void setAnchor(OffsetInfo offsetInfo) {
    anchor = offsetInfo;
    final Vector2 position =
        GraphicsHelper.computeAnchorPosition(offsetInfo, getWidth(), getHeight());
    setPosition(position.x, position.y);
  }

  public final void setSeparator(TextureRegion separator) {
    this.separator = separator;
  }

  public final int getValue() {
    return this.value;
  }

  /**
   * Reaches only the images present now; a rebuild creates new default-coloured images, so the
   * colour must be reapplied after changing the value.
   */
  @Override
  public final void setColor(Color color) {
    super.setColor(color);
    for (Actor actor : getChildren()) {
      actor.setColor(color);
    }
  }
}
