/*
 * Draws a half-transparent white outline around a rectangle, pausing the sprite batch to draw with
 * a shared shape renderer and then resuming it.
 */
package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalretec.candy.util.GraphicsHelper;

public final class HighlightRectActor extends Actor {
	Rectangle area;

	public HighlightRectActor() {
		setColor(new Color(1, 1, 1, .5f));
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (area == null) {
			return;
		}
		ShapeRenderer render = GraphicsHelper.getShapeRenderer();
		// The batch must end before the shape renderer begins and restart afterwards; copying its
		// matrices keeps the outline in the stage's space.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		render.setProjectionMatrix(batch.getProjectionMatrix());
		render.setTransformMatrix(batch.getTransformMatrix());
		Color color = getColor();
		// Multiplying by parentAlpha lets the outline fade with its parent group.
		render.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		render.begin(ShapeRenderer.ShapeType.Line);
		render.rect(area.x, area.y, area.width, area.height);
		render.end();
		batch.begin();
	}
}
