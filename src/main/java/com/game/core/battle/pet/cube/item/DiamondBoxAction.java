/*
 * Final step of a diamond box's flight effect: removes the effect actor and adds five diamonds.
 */
package com.game.core.battle.pet.cube.item;

import com.badlogic.gdx.scenes.scene2d.Action;

final class DiamondBoxAction extends Action
{
	final DiamondBoxItem item;
	DiamondBoxAction(DiamondBoxItem i)
	{
		this.item=i;
	}

	@Override
	public boolean act(float delta)
	{
		actor.remove();
		this.item.game.addDiamonds(5);
		
		return true;
	}

}
