/*
 * Runs once, between the hole icon's fade-out and fade-in, to reparent the icon onto the chosen
 * island at its hole offset, restart its bobbing, give the island a fresh pulse and let the map
 * take touches again.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class IslandArrivalAction extends Action {
	final WorldMapScreen owner;
	private final int islandIndex;
	private final WorldNode island;

	IslandArrivalAction(WorldMapScreen screen, int index, WorldNode island) {
		owner = screen;
		islandIndex = index;
		this.island = island;
	}

	@Override
	public final boolean act(float delta) {
		owner.holeIcon.setPosition(owner.getHoleX(islandIndex), owner.getHoleY(islandIndex));
		island.addActor(owner.holeIcon);
		owner.holeIcon.addAction(WorldMapScreen.createFloatAction());
		island.clearActions();
		island.addAction(WorldMapScreen.createPulseAction());
		owner.mapGroup.setTouchable(Touchable.enabled);
		return true;
	}
}
