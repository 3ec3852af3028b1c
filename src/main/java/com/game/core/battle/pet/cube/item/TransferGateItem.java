/*
 * Teleport gate item. Triggering looks for another board cube with the same code. If one is found,
 * the player shrinks and fades out, TransferMoveAction moves it to that cube's cell, it fades back
 * in, and TransferEndAction restores WAIT. The player stays in TRSFER state for the whole
 * sequence. The door image is picked from AssetNames.doorNames by value.
 */
package com.game.core.battle.pet.cube.item;

import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.game.cube.Cube;
import com.game.cube.ItemActor;
import com.game.pet.PetState;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;

/**
 * 传送门
 * */
public final class TransferGateItem extends ItemActor {

	public TransferGateItem(BattleScreen game,int row, int col, int value) {
		super(game, row, col, 7, GraphicsHelper.findLinearRegion(
						game.gameAtlas, AssetNames.doorNames[value]), 27);
		this.value = value;
	}

	/**
	 * Activation does nothing, so the gate is neither placed nor removed by it.
	 */
	@Override
	protected void onActivate() {
		
	}

	@Override
	public void onTrigger() {
		// The teleport runs only while the screen's cursor is unset; otherwise the trigger is
		// ignored.
		if (!this.game.isCursorUnset()) {
			return;
		}
		
		Vector2 targetPos = null;
		// lets try to find another teleporter of this color
		Iterator<Cube> allItems = game.getBoard().cubes.iterator();
		while (allItems.hasNext()) {
			Cube block = allItems.next();
			if (block == null)
				continue;
			// 除了自身，其它相同颜色
			if ((block.getRow() != getRow() || block.getCol() != getCol()) && block.getCode().equals(getCode())) {
				// Stored as (col, row), with x the column and y the row, as TransferMoveAction
				// reads it.
				targetPos = new Vector2(block.getCol(), block.getRow());
				break;
			}
		}

		if (targetPos != null) {
			// Any running player actions are dropped so this sequence alone drives the teleport.
			game.getPlayer().clearActions();
			game.getPlayer().setState(PetState.TRSFER);
			game.getPlayer().addAction(Actions.sequence(
				Actions.parallel(
					Actions.scaleTo(0.5f, 1, 0.5f),
					Actions.alpha(0, 0.5f)
				),
				Actions.visible(false),
				new TransferMoveAction(this, targetPos),
				Actions.visible(true),
				Actions.parallel(
						Actions.scaleTo(1, 1, 0.5f),
						Actions.alpha(1, 0.5f)
				),
				new TransferEndAction(this))
					);
		} else {
			// With no partner gate, the player is left untouched and only an error message is
			// printed.
			System.err.println("未找到传送点，传送门传送失败");
		}
	}

}
