package com.game.core.battle.pet.cube.item;

import com.b.a.effect.EffectManager;
import com.b.a.effect.PooledEffectActor;
import com.game.battle.BattleScreen;
import com.game.cube.ItemActor;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Board item that makes the player invincible when triggered, after clearing its own actions and
 * the screen's highlights. While it is on the board, its texture bobs up and down and a pooled
 * glow effect is advanced and drawn with it. Once it is done, an overlay and the selection marker
 * are drawn over it.
 */
public final class InvinciblePowerItem extends ItemActor {
	// item特效
	private float bobOffset = 10;
	/**
	 * True while the offset rises back toward 10; false while it falls toward -5.
	 */
	private boolean bobDown = false;
	private PooledEffectActor glow;

	public InvinciblePowerItem(BattleScreen game, int row, int col) {
		super(game, row, col, 5, GraphicsHelper.findLinearRegion(game.commonAtlas, "invinciblepower2"), 13);
		
		// The glow is placed at the actor's position at construction time; this item acts and
		// draws it every frame.
		glow = EffectManager.getInstance().obtainEffectByIndex(13, getX(), getY());
	}

	@Override
	public void onActivate() {
		placeOnBoard();
		remove();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		glow.act(delta);
		// At 25 units per second, one sweep across the 15 units between -5 and 10 takes 0.6 s; a
		// delta of 0.1 moves the offset 2.5.
		if (bobDown) {
			bobOffset += 25f * delta;
			if (bobOffset >= 10)
			{
				bobOffset = 10;
				bobDown = false;
			}
		} else {
			bobOffset -= 25f * delta;
			if (bobOffset <= -5) {
				bobOffset = -5;
				bobDown = true;
			}
		}
	}

	@Override
	public void onTrigger() {
		clearActions();
		// 所有箱子停止选中状态

		game.clearHighlights();
		game.getPlayer().setInvincible(true);

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The bob offset is added to y only, and rotation is fixed at 0.
		batch.draw(texture, getX(), getY() + bobOffset, getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), 0);
		glow.draw(batch, parentAlpha);

		if (isDone()) {
			batch.draw(overlay, getX(), getY());
		}

		this.drawSelection(batch);

	}

}
