/*
 * Single-diamond board item. Both activation and triggering launch a pooled effect from the item's
 * stage centre to (560, 1040), fade it out over 0.2 s and add one diamond when it arrives.
 * Activation uses DiamondAbsorbAction and then places and removes the item. Triggering uses
 * DiamondDropAction and leaves the item in place.
 */
package com.game.core.battle.pet.cube.item;

import com.b.a.effect.EffectManager;
import com.b.a.effect.PooledEffectActor;
import com.game.battle.BattleScreen;
import com.game.cube.ItemActor;
import com.game.pet.GameHud;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class DiamondItem extends ItemActor
{

	public DiamondItem(BattleScreen game, int row, int col)
	{
		super(game, row, col, 0, GraphicsHelper.findLinearRegion(game.commonAtlas, "diamond"), 8);
	}

	@Override
	public void onActivate()
	{
		// The local centre is converted to stage coordinates so the effect starts over the drawn
		// item.
		Vector2 center = localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() / 2.0f));
		PooledEffectActor effect = EffectManager.getInstance().obtainEffectByIndex(11,  center.x, center.y);
		
		if(effect != null){
			effect.addAction(Actions.sequence(Actions.moveTo(560f, 1040f, (float) Math.hypot(center.x - 560f, center.y - 1040f) * GameHud.flightTimePerUnit), Actions.alpha(0f, 0.2f),new DiamondAbsorbAction(this)));
		}
		placeOnBoard();
		remove();
	}

	@Override
	public void onTrigger()
	{
		Vector2 center = localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() / 2.0f));
		
		PooledEffectActor effect = EffectManager.getInstance().obtainEffectByIndex(11,  center.x, center.y);
		
		if(effect != null){
			
			// A centre at (260, 640) is 500 units from (560, 1040), so the move takes 500 ×
			// flightTimePerUnit seconds before the 0.2 s fade.
			effect.addAction(Actions.sequence(Actions.moveTo(560f, 1040f, (float) Math.hypot(center.x - 560f, center.y - 1040f) * GameHud.flightTimePerUnit), Actions.alpha(0f, 0.2f),new DiamondDropAction(this)));
			// The effect is added to the layer only when the pool returned one.
			game.addToLayer(effect,1);
		}
	}

}
