/*
 * Group that wraps one ShapeActor so code outside the package can set a filled rectangle and its
 * colour. The colour setters go to the inner actor rather than the group.
 */
package com.alvaza.game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShapeGroup extends Group{
	private ShapeActor shape;

	public ShapeGroup(){
		shape=new ShapeActor();
		addActor(shape);
	}
	
	/**
	 * 画一个实心矩形
	 * */
	public final void setFilledRect(float x,float y,float width,float height){
		shape.shapeType=ShapeType.Filled;
		shape.shapeKind=ShapeActor.RECT;
		// The bounds are in the group's coordinates, because the shape is the group's child.
		shape.setBounds(x, y, width, height);
	}
	
	@Override
	public final void setColor(float r, float g, float b, float a) {
		// Both colour overloads forward to the shape, so the group's own colour stays at its
		// default.
		shape.setColor(r, g, b, a);
	}

	@Override
	public final void setColor(Color color) {
		shape.setColor(color);
	}
}
