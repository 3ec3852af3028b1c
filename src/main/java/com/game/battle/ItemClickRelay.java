/*
 * Cube listener that forwards each selected cube to the battle screen's goTo.
 */
package com.game.battle;

import com.game.cube.Cube;
import com.game.cube.CubeListener;

final class ItemClickRelay implements CubeListener {
	final BattleScreen level;

	ItemClickRelay( BattleScreen level) {
		this.level = level;
	}

	@Override public final void onSelect(Cube cube) {
		level.goTo(cube);
	}
}
