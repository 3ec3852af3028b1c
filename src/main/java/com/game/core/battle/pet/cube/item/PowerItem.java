/*
 * Energy board item in a small and a big form. Triggering gives the player one life, or two for
 * the big form, and plays a random action sound. Activation only places the item on the board and
 * removes it.
 */
package com.game.core.battle.pet.cube.item;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.game.cube.ItemActor;
import com.dalretec.candy.util.GraphicsHelper;

/**
 * 能量道具
 * */
public final class PowerItem extends ItemActor {

	
	boolean bigPower = false;
	
	public PowerItem(BattleScreen game, int row, int col, boolean bigPower) {
		// The big form passes 3 rather than 1 to the superclass and uses the "bigpower" region
		// instead of "smallpower".
		super(game, row, col, bigPower?3:1,bigPower?
				GraphicsHelper.findLinearRegion(game.commonAtlas, "bigpower")
				: GraphicsHelper.findLinearRegion(
				game.commonAtlas, "smallpower"), 9);
		this.bigPower = bigPower;
	}
	

	@Override
	public void onActivate() {
		placeOnBoard();
		remove();
	}

	@Override
	public void onTrigger() {
		// 增加能量
		int amount = 1;
		if(bigPower){
			amount = 2;
		}
		game.getPlayer().gainLife(amount);
		// The sound index comes from GraphicsHelper.randomUpTo(4), so actionNames needs entries
		// covering that range.
		SoundManager.getInstance().playSound(AssetNames.actionNames[
		                                                            GraphicsHelper.randomUpTo(4)                                       ]);
	}

}
