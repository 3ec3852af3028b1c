/*
 * Wraps one image in a group of the same size, names the group after the numeric id, and places it
 * through the anchor helper once its size is known. Subclasses stack more actors on top, and
 * setRegion swaps the picture around a fixed centre.
 */
package com.app.game.ui;

import com.alvaza.game.ui.OffsetInfo;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A group holding a single image, named by its id and placed by an {@link OffsetInfo} anchor.
 */
public class ImageGroup extends Group {
  Image image;

  public ImageGroup(int groupId, OffsetInfo offsetInfo, TextureRegion textureRegion) {
    this(groupId, offsetInfo, textureRegion, 1f);
  }

  public ImageGroup(int groupId, OffsetInfo offsetInfo, TextureRegion textureRegion,
      float scale) {
    setName(String.valueOf(groupId));
    image = new Image(textureRegion);
    // The origin is set before scaling, so it stays at the unscaled centre: a 100 by 60 region at
    // scale 0.8 gives an 80 by 48 image with its origin at 50, 30.
    image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
    image.setWidth(image.getWidth() * scale);
    image.setHeight(image.getHeight() * scale);
    addActor(image);
    setWidth(image.getWidth());
    setHeight(image.getHeight());
    // A centred group origin lets scale actions grow around the middle.
    setOrigin(getWidth() / 2, getHeight() / 2);
    final Vector2 position =
        GraphicsHelper.computeAnchorPosition(offsetInfo, getWidth(), getHeight());
    this.setPosition(position.x, position.y);
  }

  /**
   * Keeps the centre fixed: an 80-wide group at x 100 given a 120-wide region moves to x 80. Sizes
   * reset to the region's own, dropping any constructor scale, and halving the int region sizes
   * loses half a pixel for odd widths.
   */
  public final void setRegion(TextureRegion textureRegion) {
    setPosition(getX() + getWidth() / 2 - textureRegion.getRegionWidth() / 2, getY() + getHeight()
        / 2 - textureRegion.getRegionHeight() / 2);
    image.setDrawable(new TextureRegionDrawable(textureRegion));
    image.setWidth(textureRegion.getRegionWidth());
    image.setHeight(textureRegion.getRegionHeight());
    setWidth(textureRegion.getRegionWidth());
    setHeight(textureRegion.getRegionHeight());
    setOrigin(getWidth() / 2, getHeight() / 2);
  }

  /**
   * Copies the colour onto the image too, so the image is tinted directly.
   */
  @Override
  public void setColor(Color color) {
    super.setColor(color);
    image.setColor(color);
  }
}
