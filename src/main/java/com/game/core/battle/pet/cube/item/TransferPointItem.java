/*
 * Transfer point item. Triggering sets the player to TRSFER, squeezes it to half width over 0.5 s,
 * hides it and then runs TransferScaleAction. Activation only places the item on the board and
 * removes it.
 */
package com.game.core.battle.pet.cube.item;

import com.game.battle.BattleScreen;
import com.game.cube.ItemActor;
import com.game.pet.PetState;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 传送点
 * */
public final class TransferPointItem extends ItemActor {

	public TransferPointItem(BattleScreen game, int row, int col, int value) {
		super(game, row, col, 4, GraphicsHelper.findLinearRegion(game.gameAtlas, "transferpoint"), 12);
		this.value=value;
	}

	@Override
	public void onActivate() {
		placeOnBoard();
		remove();
	}

	@Override
	public void onTrigger() {
		game.getPlayer().setState(PetState.TRSFER);
		game.getPlayer().addAction(Actions.sequence(Actions.scaleTo(0.5f, 1, 0.5f),Actions.visible(false), new TransferScaleAction(this)));
	}

}
