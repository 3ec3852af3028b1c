/*
 * Follow-up that TransferScaleAction hands to fadeWith; it calls finishMove with the screen's
 * first drop column and false.
 */
package com.game.core.battle.pet.cube.item;

import com.badlogic.gdx.scenes.scene2d.Action;

final class TransferFinishAction extends Action
{

	final TransferScaleAction scale;
	
	TransferFinishAction(TransferScaleAction scale)
	{
		this.scale = scale;
	}

	@Override
	public boolean act(float delta)
	{
		scale.point.game.finishMove(scale.point.game.getDropColumns()[0], false);
		
		return true;
	}

}
