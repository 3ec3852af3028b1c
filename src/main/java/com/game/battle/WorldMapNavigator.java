/*
 * Back handler for the rank map: it switches the game to the world map screen.
 */
package com.game.battle;

import com.game.framework.ScreenType;
import com.app.game.render.Config;

final class WorldMapNavigator implements BackListener {
	final RankMapScreen owner;

	WorldMapNavigator(RankMapScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onBack() {
		owner.getGame().changeScreen(ScreenType.WORLDMAP, Config.getInstance());
	}
}
