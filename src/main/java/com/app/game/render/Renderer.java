/*
 * Abstract drawing step: subclasses render two textures through a batch at a given progress value,
 * with a public duration field beside it.
 */
package com.app.game.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Renderer {
	public float duration;
	public abstract void draw(SpriteBatch batch, Texture texture, Texture texture2, float progress);
}
