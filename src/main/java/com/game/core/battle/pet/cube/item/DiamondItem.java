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

	/**
	 * The effect flies to the fixed stage point, fades out, and then DiamondAbsorbAction grants
	 * the diamond.
	 */
	@Override
	public void onActivate()
	{
		// Centre of this cell in stage coordinates, because the effect lives on the stage.
		Vector2 get = localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() / 2.0f));
		PooledEffectActor obtainEffectByIndex = EffectManager.getInstance().obtainEffectByIndex(11,  get.x, get.y);
		
		// When the pool returns no effect, neither the flight nor the diamond reward happens.
		if(obtainEffectByIndex != null){
			// Duration grows with distance, so every diamond flies at the same speed.
			obtainEffectByIndex.addAction(Actions.sequence(Actions.moveTo(560f, 1040f, (float) Math.hypot(get.x - 560f, get.y - 1040f) * GameHud.flightTimePerUnit), Actions.alpha(0f, 0.2f),new DiamondAbsorbAction(this)));
		}
		placeOnBoard();
		remove();
	}

	/**
	 * Same flight as onActivate, but the reward comes through DiamondDropAction.
	 */
	@Override
	public void onTrigger()
	{
		Vector2 get = localToStageCoordinates(new Vector2(this.getWidth() / 2.0f, this.getHeight() / 2.0f));
		
		PooledEffectActor obtainEffectByIndex = EffectManager.getInstance().obtainEffectByIndex(11,  get.x, get.y);
		
		if(obtainEffectByIndex != null){
			
			obtainEffectByIndex.addAction(Actions.sequence(Actions.moveTo(560f, 1040f, (float) Math.hypot(get.x - 560f, get.y - 1040f) * GameHud.flightTimePerUnit), Actions.alpha(0f, 0.2f),new DiamondDropAction(this)));
			game.addToLayer(obtainEffectByIndex,1);
		}
	}

}
