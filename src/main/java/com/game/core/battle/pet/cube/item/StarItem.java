/*
 * Star board item that fills the next star slot in the HUD. Triggering reads the screen's star
 * count, puts a star image centred on the item's cell and flies it, spinning, to the HUD star with
 * that index, where it settles at that star's scale. The count is then incremented, so the next
 * star aims at the following slot. A pooled sparkle effect is advanced each frame and drawn behind
 * the item.
 */
package com.game.core.battle.pet.cube.item;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.b.a.effect.EffectManager;
import com.b.a.effect.PooledEffectActor;
import com.game.battle.BattleScreen;
import com.game.cube.ItemActor;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class StarItem extends ItemActor {

	/**
	 * Pooled effect held by this item; act and draw forward to it every frame.
	 */
	PooledEffectActor sparkle;
	public StarItem(BattleScreen game, int row, int col) {
		super(game, row, col, 8, GraphicsHelper.findLinearRegion(game.commonAtlas, "topBarStar"), 22);
		
		
		// The sparkle is centred on the actor's bounds as they stand at construction.
		sparkle = EffectManager.getInstance().obtainEffectByIndex(15, getX()+getWidth()/2f, getY()+getHeight()/2f);
	}

	@Override
	protected void onActivate() {
		placeOnBoard();
		remove();
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		sparkle.act(delta);
	}

	@Override
	public void onTrigger() {
		// 出现一张星星图片，飞到顶部栏
		TextureRegion tr = GraphicsHelper.findLinearRegion(game.commonAtlas, "topBarStar");
		
		Image image = new Image(tr);
		image.setOrigin(image.getWidth()/2f, image.getHeight()/2f);
		// 取当前序号的顶部星星进行替换
		int starIndex = game.getStarCount();
		// starIndex is read before incrementStarCount runs at the end, so the image name and the
		// HUD star it targets share one index.
		image.setName("topLightStar"+starIndex);
		// 格子中心坐标，再加上棋盘偏移
		Vector2 dropPos = new Vector2(
			getCol() * game.cubeSize + 40.7f - image.getWidth()/2f,
			(7 - getRow()) * game.cubeSize + 40.7f - image.getHeight()/2f
				);
		dropPos.x += game.boardLeft;
		dropPos.y += game.boardBottom;
		
		image.setPosition(dropPos.x, dropPos.y);
		game.addToLayer(image, 1);
		
		SoundManager.getInstance().playSound(AssetNames.actionNames[2]);
		
		/**
		 * 先把现有的替换
		 * */
		Actor normalStar = game.getHud().findTopStar(starIndex);
		// The target is the HUD star's centre in stage coordinates, shifted by half the image size
		// so the two centres line up.
		float originX = normalStar.getWidth() / 2f;
		float originY = normalStar.getHeight() / 2f;
		Vector2 v2 = normalStar.localToStageCoordinates(new Vector2(originX, originY));
		v2.x -= image.getWidth() / 2f;
		v2.y -= image.getHeight() / 2f;
		final float normalRotation = normalStar.getRotation();
		final float normalScale = normalStar.getScaleX();
		// At 0.0007 s per unit of distance, a 1000-unit flight takes 0.7 s.
		float duration = (float)Math.hypot(dropPos.x - v2.x, dropPos.y - v2.y)*0.0007f;
		// scaleTo without a duration sets normalScale + 0.5 at once. The image spins
		// normalRotation + 720 degrees during the flight, waits 0.08 s, then shrinks to the HUD
		// star's scale over 0.1 s.
		image.addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo(v2.x,v2.y, duration,
						new Interpolation.PowOut(2)), Actions.scaleTo(normalScale+0.5f, normalScale+0.5f) , Actions.rotateBy(normalRotation+720,duration,new Interpolation.PowOut(2))),
				// 停留，再缩放
				Actions.delay(0.08f) , 
				Actions.scaleTo(normalScale, normalScale, 0.1f, new Interpolation.PowIn(2))					
				));
		
		
		game.incrementStarCount();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		// The sparkle is drawn first so the item texture covers it.
		sparkle.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
}
