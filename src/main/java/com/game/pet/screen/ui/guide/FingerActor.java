/*
 * Shows a frame animation as an image actor, swapping the shown region on each act by the time
 * gathered so far.
 */
package com.game.pet.screen.ui.guide;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.alvaza.game.ui.ImageActor;

final class FingerActor extends ImageActor {
	Animation<TextureRegion> animation; float elapsed;
	final GuideOverlay owner;

	public FingerActor(GuideOverlay owner, Animation<TextureRegion> anim) {
		super(0, 0, anim.getKeyFrame(0));
		this.owner = owner;
		animation = anim;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		elapsed += delta;
		// Elapsed keeps growing, and the animation's play mode maps it to a frame.
		region = animation.getKeyFrame(elapsed);
	}
}
