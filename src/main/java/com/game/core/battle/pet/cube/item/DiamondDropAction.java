package com.game.core.battle.pet.cube.item;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Ends a diamond flight: it drops the effect actor and grants one diamond.
 */
final class DiamondDropAction extends Action
{
	final DiamondItem item;
	DiamondDropAction(DiamondItem i)
	{
		this.item=i;
	}
	@Override
	public boolean act(float delta)
	{
		actor.remove();
		this.item.game.addDiamonds(1);
		
		return true;
	}

}
