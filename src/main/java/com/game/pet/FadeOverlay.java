/*
 * Actor that paints a translucent rectangle over the whole stage in its own colour, and removes
 * itself once the red component of that colour falls below 0.1. setPosition and hideOverlay both
 * reset the colour to white at alpha 0.1.
 */
package com.game.pet;

import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class FadeOverlay extends Actor {
	public final void hideOverlay() {
		this.setColor(1, 1, 1, 0.1f);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		if (this.getColor().r < 0.1f)
			remove();
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		ShapeRenderer shape = GraphicsHelper.getShapeRenderer();
		// The batch is ended while the ShapeRenderer draws, since the two cannot be active
		// together, and is begun again so later actors draw normally.
		batch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shape.setProjectionMatrix(batch.getProjectionMatrix());
		shape.setTransformMatrix(batch.getTransformMatrix());
		Color color = this.getColor();
		shape.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		shape.begin(ShapeType.Filled);
		// Covers 720 by 1280 from the origin, whatever the actor's own position or size.
		shape.rect(0, 0, 720f, 1280f);
		shape.end();

		batch.begin();
	}

	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		this.setColor(1, 1, 1, 0.1f);
	}
}
