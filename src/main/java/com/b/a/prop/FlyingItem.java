/*
 * Actor that draws a texture region and flies it over 0.2 seconds until its centre sits on a
 * target Cube's centre, then runs ArriveAction to notify the listener and remove itself.
 */
package com.b.a.prop;

import com.game.cube.Cube;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FlyingItem extends Actor {

	/**
	 * 动画关键帧的时间
	 */
	private final static float FRAME_TIME = 0.2f;

	ArriveListener listener;

	Cube target;

	TextureRegion texture;

	public FlyingItem(final float x, final float y, final TextureRegion texture,
					  final Cube target, final ArriveListener listener) {
		this.target = target;
		this.listener = listener;
		this.texture = texture;

		setPosition(x, y);
		setWidth(this.texture.getRegionWidth());
		setHeight(this.texture.getRegionHeight());
		// Target centre converted from its local space to stage space once, so later target
		// movement is not followed; moveTo places the lower-left corner, hence the half-size
		// offsets below.
		Vector2 position = new Vector2(target.getWidth() / 2, target.getHeight() / 2);
		position = target.localToStageCoordinates(position);

		addAction(Actions.sequence(Actions.moveTo(position.x - getWidth() / 2, position.y - getHeight() / 2, FRAME_TIME),
				new ArriveAction(this)
		));
	}

	@Override public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(texture, getX(), getY(),
				getWidth() / 2, getHeight() / 2,
				getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
