/*
 * Final step of the key image's flight: removes the flying image and sets the screen's pressed
 * slot to 5.
 */
package com.game.core.battle.pet.cube.item;

import com.badlogic.gdx.scenes.scene2d.Action;

final class KeyCollectAction extends Action {

	final KeyItem item;

	KeyCollectAction(KeyItem item) {
		this.item = item;
	}

	@Override
	public boolean act(float delta) {
		actor.remove();
		this.item.game.setPressedSlot(5);
		return true;
	}

}
