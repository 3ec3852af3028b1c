/*
 * Last step of the gate teleport sequence: sets the player back to WAIT once it has faded back in.
 */
package com.game.core.battle.pet.cube.item;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.game.pet.PetState;

final class TransferEndAction extends Action
{
	final TransferGateItem gate;
	TransferEndAction(TransferGateItem gate)
	{
		this.gate=gate;
	}

	@Override
	public boolean act(float delta)
	{
		this.gate.game.getPlayer().setState(PetState.WAIT);
		return true;
	}

}
