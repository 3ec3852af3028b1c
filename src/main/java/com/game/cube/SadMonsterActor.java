package com.game.cube;

import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.game.pet.PetState;
import com.dalretec.candy.util.GraphicsHelper;

public final class SadMonsterActor extends BlockCube {

	public SadMonsterActor(BattleScreen gameScreen, int row, int col) {
		super(gameScreen, row, col, 3, 
				GraphicsHelper.findLinearRegion(gameScreen.gameAtlas, AssetNames.tileNames[0]), 
				6);
		activatable = true;
		interactive = true;
		points = 1;
	}	
	
	@Override
	protected void onActivate() {
		// It is placed on the board before it is removed from its parent.
		this.placeOnBoard();
		this.remove();
	}	
	
	@Override
	public void onTrigger() {
		// Each trigger reports 6 to the mission controller, takes its points (1) off the pet's life and
		// sets the pet SAD.
		game.getMissionController().onTriggerReached(6);
		game.getPlayer().loseLife(points);
		game.getPlayer().setState(PetState.SAD);
	}
}
