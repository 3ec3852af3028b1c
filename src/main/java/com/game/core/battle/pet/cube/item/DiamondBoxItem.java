/*
 * Board item worth five diamonds. Triggering sends a pooled effect from the item's stage centre to
 * the fixed point (560, 1040), and DiamondBoxAction adds the diamonds when it arrives. Activation
 * only places the item on the board and removes it.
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

public final class DiamondBoxItem extends ItemActor
{

	public DiamondBoxItem(BattleScreen game, int row, int col, int value)
	{
		super(game, row, col, 2, GraphicsHelper.findLinearRegion(game.gameAtlas, "diamondbox"), 10);
		this.value=value;
	}

	@Override
	public void onActivate()
	{
		placeOnBoard();
		remove();
	}

	@Override
	public void onTrigger()
	{
		// The local centre is converted to stage coordinates so the effect starts where the item
		// is drawn.
		Vector2 center = localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() / 2.0f));
		
		PooledEffectActor effect = EffectManager.getInstance().obtainEffectByIndex(11,  center.x, center.y);
		
		if(effect != null){
			// Flight time grows with straight-line distance: from (560, 440) the distance is 600,
			// so the move takes 600 × flightTimePerUnit seconds.
			effect.addAction(Actions.sequence(Actions.moveTo(560f, 1040f, (float) Math.hypot(center.x - 560f, center.y - 1040f) * GameHud.flightTimePerUnit),new DiamondBoxAction(this)));
		}
		game.addToLayer(effect, 1);
	}

}
