/*
 * Back handler for the world map: returns to the menu screen, passing the shared Config instance
 * along.
 */
package com.game.battle;

import com.game.framework.ScreenType;
import com.app.game.render.Config;

final class MenuNavigateCallback implements BackListener {
	final WorldMapScreen owner;

	MenuNavigateCallback(WorldMapScreen screen) {
		owner = screen;
	}

	@Override
	public final void onBack() {
		Config cfg = Config.getInstance();
		owner.getGame().changeScreen(ScreenType.MENU, cfg);
	}
}
