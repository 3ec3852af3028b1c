/*
 * One-shot action in the frog hop sequence: if flagged, it starts the hole icon's move to the
 * target island, then finishes at once.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FlyOnFinishAction extends Action {
	final WorldMapScreen owner;
	private final boolean flyOnFinish;
	private final int islandIndex;

	FlyOnFinishAction(WorldMapScreen screen, boolean flyOnFinish,
			int islandIndex) {
		owner = screen;
		this.flyOnFinish = flyOnFinish;
		this.islandIndex = islandIndex;
	}

	@Override
	public final boolean act(float delta) {
		if (flyOnFinish) {
			owner.moveHoleIconTo(islandIndex);
		}
		return true;
	}
}
