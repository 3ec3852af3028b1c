/*
 * An interactive board cell whose activate and trigger hooks do nothing; drawing lays the
 * inherited overlay over the base once isDone() holds, then draws the selection.
 */
package com.game.cube;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.game.battle.BattleScreen;

public final class DecorActor extends Cube {
	
	public DecorActor(BattleScreen gameScreen, int row, int col) {
		super(gameScreen, row, col, CubeType.NONE, 0, null, 23);
		interactive = true;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isDone()) {
			batch.draw(overlay, getX(), getY());
		}
		drawSelection(batch);
	}
	
	@Override
	protected void onActivate() {
		
	}	
	
	@Override
	public void onTrigger() {
	}	
}
