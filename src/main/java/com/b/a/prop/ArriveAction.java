/*
 * Final step of a FlyingItem flight: notifies the listener only if the target still has a parent,
 * then removes the item.
 */
package com.b.a.prop;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ArriveAction extends Action {
	final FlyingItem owner;

	ArriveAction(FlyingItem owner) {
		this.owner = owner;
	}

	@Override public final boolean act(float delta) {
		if (owner.target != null	&& owner.target.hasParent()) {
			owner.listener.onArrive(owner.target);
		}
		owner.remove();
		return true;
	}
}
