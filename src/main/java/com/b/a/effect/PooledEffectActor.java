/*
 * Wraps a pooled particle effect as a scene2d actor. act moves the effect to the actor's position
 * and records the frame delta, and draw hands that delta to the effect, which advances and renders
 * it in one call.
 */
package com.b.a.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class PooledEffectActor extends Actor
{
	protected ParticleEffectPool.PooledEffect effect;
	float lastDelta;

	public PooledEffectActor(float x, float y, ParticleEffectPool.PooledEffect effect)
	{
		setPosition(x, y);
		this.effect = effect;
	}

	@Override
	public final void act(float delta)
	{
		super.act(delta);
		this.effect.setPosition(getX(), getY());
		this.lastDelta = delta;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha)
	{
		// A hidden actor skips drawing, so its effect also stops advancing until it is shown
		// again.
		if (!isVisible())
			return;
		super.draw(batch, parentAlpha);
		effect.draw(batch, lastDelta);
	}
}
