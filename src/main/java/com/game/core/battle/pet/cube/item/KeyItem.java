/*
 * Key board item. Activation runs onTrigger first, then places the item on the board and removes
 * it. Triggering puts a key image at the item's cell, plays a sound and flies the image to the HUD
 * star point while it grows from 0.3 to full scale. KeyCollectAction then removes the image and
 * sets pressed slot 5.
 */
package com.game.core.battle.pet.cube.item;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.game.cube.ItemActor;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class KeyItem extends ItemActor {
	public KeyItem(BattleScreen game, int row, int col) {
		super(game, row, col, 9, GraphicsHelper.findLinearRegion(game.gameAtlas, "Key"), 28);
	}

	@Override
	protected void onActivate() {
		onTrigger();
		placeOnBoard();
		remove();
	}

	@Override
	public void onTrigger() {
		// 出现一张钥匙图片，飞到顶部栏
		TextureRegion tr = GraphicsHelper.findLinearRegion(game.gameAtlas, "Key");

		Image image = new Image(tr);
		image.setScale(0.3f);
		// 格子中心坐标，再加上棋盘偏移
		Vector2 dropPos = new Vector2(getCol() * game.cubeSize + 40.7f,
				(7 - getRow()) * game.cubeSize + 40.7f);
		// The cell centre flips rows with 7 - row, so row 0 has the largest y. Row 2, col 3 with
		// cubeSize 80 gives (280.7, 440.7) before the board offset is added.
		dropPos.x += game.boardLeft;
		dropPos.y += game.boardBottom;

		image.setPosition(dropPos.x, dropPos.y);
		game.addToLayer(image, 1);

		SoundManager.getInstance().playSound(AssetNames.actionNames[2]);

		// Half the image's width and height are subtracted so the image's centre ends on the star
		// point.
		image.addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo(game.getHud().starOffsetX - image.getWidth() / 2f,
						game.getHud().starOffsetY - image.getHeight() / 2f, 0.5f), Actions.scaleTo(1, 1, 0.5f)),
				new KeyCollectAction(this)));
	}

}
