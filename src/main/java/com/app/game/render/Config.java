package com.app.game.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The screen transition: cross-fades from the outgoing screen's snapshot to the incoming screen.
 * duration holds its length in seconds.
 */
public final class Config extends Renderer {
	private static final Config instance = new Config();

	private Config() {
		duration = 0.5f;
	}

	public static Config getInstance() {
		return instance;
	}

	/**
	 * Both textures are frame buffer snapshots of the whole window, so they are drawn over the
	 * whole window and flipped vertically.
	 */
	@Override
	public void draw(SpriteBatch batch, Texture from, Texture to, float progress) {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		batch.draw(from, 0, 0, w, h, 0, 0, from.getWidth(), from.getHeight(), false, true);
		batch.setColor(1, 1, 1, progress);
		batch.draw(to, 0, 0, w, h, 0, 0, to.getWidth(), to.getHeight(), false, true);
		batch.end();
		batch.setColor(1, 1, 1, 1);
	}
}
