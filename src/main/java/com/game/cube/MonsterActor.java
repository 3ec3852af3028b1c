/*
 * A block cube drawn with the tileNames[2] region and marked activatable; activation calls
 * placeOnBoard and then detaches the actor from its parent, and triggering does nothing.
 */
package com.game.cube;

import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;

public final class MonsterActor extends BlockCube {

	public MonsterActor(BattleScreen gameScreen, int row, int col) {
		super(gameScreen, row, col, 2, 
				GraphicsHelper.findLinearRegion(gameScreen.gameAtlas, AssetNames.tileNames[2]), 
				25);
		activatable = true;
	}
	
	@Override
	protected void onActivate() {
		this.placeOnBoard();
		this.remove();
	}	
	
	@Override
	public void onTrigger() {
	}
}
