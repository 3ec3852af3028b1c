package com.game.core.battle.pet.cube.item;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.game.cube.ItemActor;
import com.game.level.data.MapGenerator;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 道具盒子
 * */

public final class BoxItem extends ItemActor {

	/**
	 * Atlas of the item image; onTrigger reads it to find the image again.
	 */
	TextureAtlas atlas;
	
	/**
	 * An index of 0 draws a random reward; any other index is the item number, 1-based into
	 * AssetNames.itemNames.
	 */
	public BoxItem(BattleScreen game, int row, int col, int index, int level) {
		super(game, row, col, 6, GraphicsHelper.findLinearRegion(game.gameAtlas, "box"), level);
		this.value = index;
		// A random box picks its value from the level's box table.
		if(this.value == 0){
			// 随机奖励
			game.getLevelData().getGenerator();
			this.value = (MapGenerator.pickValue(2, 6));
		}
		// Chosen for random boxes too, once their value is picked.
		atlas = game.commonAtlas;
		// Item 5 lives in the game UI atlas; every other item is in the common atlas.
		if(this.value == 5)
			atlas = game.gameUiAtlas;
		// A random box keeps showing the box until it is opened.
		if(index != 0)
			texture = GraphicsHelper.findLinearRegion(
					atlas, AssetNames.itemNames[this.value-1]);
	}

	@Override
	public void onActivate() {
		// Triggers first, so the flying image starts from this cell before the item leaves the
		// board.
		onTrigger();
		
		placeOnBoard();
		remove();
	}

	@Override
	public void onTrigger() {
		// 出现一张道具图片，飞到顶部栏
		TextureRegion tr = GraphicsHelper.findLinearRegion(
				atlas, AssetNames.itemNames[this.value-1]);
		
		Image image = new Image(tr);
		image.setScale(0.3f);
		// 格子中心坐标，再加上棋盘偏移
		Vector2 dropPos = new Vector2(
			getCol() * game.cubeSize + 40.7f, (7 - getRow()) * game.cubeSize + 40.7f
				);
		dropPos.x += game.boardLeft;
		dropPos.y += game.boardBottom;
		
		image.setPosition(dropPos.x, dropPos.y);
		game.addToLayer(image, 1);
		
		SoundManager.getInstance().playSound(AssetNames.actionNames[2]);
		
		// The image flies to the HUD star and grows to full size in 0.5s, then BoxUseAction
		// applies the item.
		image.addAction(Actions.sequence(Actions.parallel(
				Actions.moveTo(game.getHud().starOffsetX - image.getWidth()/2f, 
						game.getHud().starOffsetY - image.getHeight() / 2f, 0.5f),
				Actions.scaleTo(1, 1, 0.5f)
				), new BoxUseAction(this)));
	}

}
