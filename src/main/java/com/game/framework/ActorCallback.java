/*
 * Callback invoked with the pressed actor; ButtonClickListener ignores its boolean result.
 */
package com.game.framework;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract interface ActorCallback {
	public abstract boolean handle(Actor actor);
}
