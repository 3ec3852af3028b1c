/*
 * An image group with a second image centred over the base; colour changes tint both layers, and
 * shiftOverlay nudges the top layer vertically.
 */
package com.app.game.ui;

import com.alvaza.game.ui.OffsetInfo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class LayeredImageGroup extends ImageGroup {
  public Image overlay;

  /**
   * The overlay may be null here; when given, it keeps its natural size.
   */
  public LayeredImageGroup(int groupId, OffsetInfo offsetInfo,
      TextureRegion baseTextureRegion, TextureRegion overlayTextureRegion) {
    super(groupId, offsetInfo, baseTextureRegion);
    if (overlayTextureRegion != null) {
      overlay = new Image(overlayTextureRegion);
      overlay.setPosition((getWidth() - overlay.getWidth()) / 2,
          (getHeight() - overlay.getHeight()) / 2);
      addActor(overlay);
    }
  }

  /**
   * The overlay must be non-null here and is scaled by the same factor as the base, so both stay
   * in proportion when centred.
   */
  public LayeredImageGroup(int groupId, OffsetInfo offsetInfo,
      TextureRegion baseTextureRegion, TextureRegion overlayTextureRegion, float scale) {
    super(groupId, offsetInfo, baseTextureRegion, scale);
    overlay = new Image(overlayTextureRegion);
    // The origin is taken before scaling, matching the base image's convention.
    overlay.setOrigin(overlay.getWidth() / 2, overlay.getHeight() / 2);
    overlay.setWidth(overlay.getWidth() * scale);
    overlay.setHeight(overlay.getHeight() * scale);
    overlay.setPosition((getWidth() - overlay.getWidth()) / 2, (getHeight() - overlay.getHeight())
        / 2);
    addActor(overlay);
  }

  /**
   * Positive amounts move the overlay up; nothing happens when no overlay was given.
   */
  public final void shiftOverlay(int amount) {
    if (overlay != null) {
      overlay.setPosition(overlay.getX() + 0, overlay.getY() + amount);
    }
  }

  @Override
  public final void setColor(Color color) {
    super.setColor(color);
    if (overlay != null) {
      overlay.setColor(color);
    }
  }
}
