/*
 * Draws one texture region centred across the 720-wide layout and 200 units above the vertical
 * centre of the 1280-high one. Until setRegion is called, draw renders nothing. setRegion stores
 * the region, places the actor and caches the region's size, which draw then uses as the drawn
 * extent and as a centred pivot for scale and rotation.
 */
package com.game.pet;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class PraiseBanner extends Actor {
	private float regionWidth;
	private float regionHeight;
	TextureRegion region;

	public final void setRegion(TextureRegion textureRegion) {
		this.region = textureRegion;
		setX((720.0F - this.region.getRegionWidth()) / 2.0F);
		setY(200.0F + (1280.0F - this.region.getRegionHeight()) / 2.0F);

		this.regionWidth = this.region.getRegionWidth();
		this.regionHeight = this.region.getRegionHeight();
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (this.region != null) {
			super.draw(batch, parentAlpha);
			batch.setColor(getColor());
			batch.draw(this.region, getX(), getY(), this.regionWidth / 2.0F, this.regionHeight / 2.0F,
					this.regionWidth, this.regionHeight, getScaleX(), getScaleY(), getRotation());
		}
	}
}
