/*
 * Middle step of the gate teleport, run while the player is hidden. It moves the cursor and the
 * player's target to the partner cell and starts the player's move there.
 */
package com.game.core.battle.pet.cube.item;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

final class TransferMoveAction extends Action
{

	final TransferGateItem gate;
	
	private final Vector2 target;
	
	TransferMoveAction(TransferGateItem gate, Vector2 target)
	{
		this.gate = gate;
		this.target = target;
	}

	@Override
	public boolean act(float delta)
	{
		this.gate.game.setCursorPos(target.x,  target.y);
		this.gate.game.getPlayer().setTargetPosition(target.x, target.y);

		// target holds the column in x and the row in y, so moveTo receives (row, col).
		this.gate.game.getPlayer().moveTo((int)target.y, (int)target.x, null);

		return true;
	}

}
