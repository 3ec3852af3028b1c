/*
 * Editor palette button showing one atlas image. It keeps its item code split into cage flag,
 * type, value and direction, which ItemSelectListener copies into the editor's selection when the
 * button is checked.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class ItemButton extends Button {
	String imagePath;
	int itemCode;
	boolean flag;
	int itemType;
	int itemValue;
	int direction;
	final LevelEditor owner;

	public ItemButton(LevelEditor owner, String imagePath, Skin skin, String styleName, int itemCode) {
		super(new Image(owner.atlas.findRegion(imagePath)), skin, styleName);
		this.owner = owner;
		this.imagePath = imagePath;
		this.itemCode = itemCode;
		int[] alt = LevelEditor.splitTypeId(itemCode);
		// flag is true only when the first part is exactly 1.
		flag = (alt[0] == 1 ? true : false);
		itemType = alt[1];
		itemValue = alt[2];
		direction = alt[3];
	}

	public int getItemType() {
		return itemType;
	}

	public int getItemValue() {
		return itemValue;
	}

	public int getDirection() {
		return direction;
	}

	public boolean isFlag() {
		return flag;
	}

	public int getItemCode() {
		return itemCode;
	}
}
