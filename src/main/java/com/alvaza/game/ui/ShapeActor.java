/*
 * Actor that draws one primitive shape with the shared ShapeRenderer from GraphicsHelper, in the
 * middle of a sprite batch pass. Package code sets shapeType, shapeKind and the extra coordinate
 * fields directly. draw suspends the batch, copies its matrices and tinted colour into the
 * renderer, draws the chosen kind and resumes the batch.
 */
package com.alvaza.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalretec.candy.util.GraphicsHelper;

final class ShapeActor extends Actor {
	/**
	 * Values for shapeKind. Each one selects a single branch of the switch in draw.
	 */
	static final int POINT = 0;
	static final int LINE = 1;
	static final int TRIANGLE = 2;
	static final int RECT = 3;
	static final int CIRCLE = 4;
	static final int CURVE = 5;
	static final int POLYGON = 6;
	static final int POLYLINE = 7;
	static final int ELLIPSE = 8;
	static final int ARC = 9;
	static final int BOX = 10;
	static final int X = 11;
	static final int CONE = 12;

	ShapeRenderer.ShapeType shapeType;
	int shapeKind;
	/**
	 * Extra inputs that only some kinds read. x2/y2 give a second point, x3/y3 a third triangle
	 * point, and points the polygon and polyline vertices. centerX, centerY, startAngle and
	 * endAngle are passed unchanged as extra arguments to curve and arc.
	 */
	float x2;
	float y2;
	float x3;
	float y3;
	float radius;
	float centerX;
	float centerY;
	float startAngle;
	float endAngle;
	float[] points;

	ShapeActor() {
		shapeType = null;
		// A kind of -1 marks an actor with no shape chosen yet. draw prints a message and skips
		// it.
		shapeKind = -1;
	}

	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		if (shapeKind < 0) {
			System.out.println("no set shape !!!!!!!!  " + shapeKind);
			return ;
		}
		ShapeRenderer shapeRenderer = GraphicsHelper.getShapeRenderer();
		// Ends the sprite batch so its pending sprites are drawn before the shape. It is restarted
		// after the renderer ends.
		spriteBatch.end();
		// Blending is turned on so alpha below 1, including a parent's fade, shows through.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Copying the batch's matrices puts the shape in the same coordinates as the surrounding
		// sprites.
		shapeRenderer.setProjectionMatrix(spriteBatch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(spriteBatch.getTransformMatrix());
		Color color = getColor();
		shapeRenderer.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		shapeRenderer.begin(shapeType);
		float x = getX();
		float y = getY();
		float width=getWidth();
		float height=getHeight();
		switch (shapeKind) {
		case POINT:
			shapeRenderer.point(x, y, 0.0F);
			break;
		case LINE:
			shapeRenderer.line(x, y, x2, y2);
			break;
		case TRIANGLE:
			shapeRenderer.triangle(x, y, x2, y2, x3, y3);
			break;
		case RECT:
			shapeRenderer.rect(x, y, width,height);
			break;
		case CIRCLE:
			shapeRenderer.circle(x, y, radius);
			break;
		case CURVE:
			// A segment count of 1 draws the curve as a single segment.
			shapeRenderer.curve(x, y, centerX, centerY, startAngle, endAngle, x2, y2, 1);
			break;
		case POLYGON:
			shapeRenderer.polygon(points);
			break;
		case POLYLINE:
			shapeRenderer.polyline(points);
			break;
		case ELLIPSE:
			shapeRenderer.ellipse(x, y, width,height);
			break;
		case ARC:
			shapeRenderer.arc(x, y, radius, centerX, centerY);
			break;
		case BOX:
			// Box and cone get z 0, and the box also gets depth 0, which keeps both on the 2D
			// plane.
			shapeRenderer.box(x, y, 0, width,height,0);
			break;
		case X:
			shapeRenderer.x(x, y, radius);
			break;
		case CONE:
			shapeRenderer.cone(x, y, 0, radius, height);
			break;
		default:
			break;
		}
		shapeRenderer.end();
		spriteBatch.begin();
	}
}
