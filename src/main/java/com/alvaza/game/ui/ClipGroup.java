/*
 * Group that can limit the drawing of its children to a rectangle placed relative to the group's
 * own position. Clipping stays off until setClip is first called.
 */
package com.alvaza.game.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ClipGroup extends Group {
	
	float clipX;
	float clipY;
	float clipWidth;
	float clipHeight;
	boolean clipEnabled;

	/**
	 * 设置剪切区域
	 * */
	public final void setClip(float x, float y, float width, float height) {
		clipEnabled = true;
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// With clipping on, a region narrower or shorter than one unit draws nothing, children
		// included.
		if (clipEnabled&&(clipWidth<1||clipHeight<1)) {
			return ;
		}
		// Ending and restarting the batch flushes pending sprites, so the scissor set next covers
		// only this group's children.
		batch.end();
		batch.begin();
		boolean clipBegan = false;
		if (clipEnabled) {
			clipBegan = clipBegin(clipX + getX(), clipY + getY(), clipWidth, clipHeight);
		}
		super.draw(batch, parentAlpha);

		if (clipBegan) {
			// The batch is flushed before clipEnd so the clipped sprites are drawn while the
			// scissor is still active.
			batch.end();
			clipEnd();
			batch.begin();
		}
	}
}
