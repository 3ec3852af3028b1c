/*
 * Handles a release on a palette ItemButton. A checked button becomes the only checked tool, and
 * its parts become the editor's selection. An unchecked one resets the selection to -1 with no
 * cage, which CellClickListener treats as erase.
 */
package com.game.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalretec.candy.util.DebugLog;

import java.util.Iterator;

final class ItemSelectListener extends ClickListener {
	final LevelEditor owner;

	ItemSelectListener(LevelEditor owner) {
		this.owner = owner;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		ItemButton itemButton = (ItemButton) event.getListenerActor();
		if (itemButton.isChecked()) {
			// Unchecks every tool button, this one included, and then rechecks this one, so
			// exactly one stays checked.
			Iterator iterator = owner.toolButtons.iterator();
			while (iterator.hasNext()) {
				Button toolButton = (Button) iterator.next();
				toolButton.setChecked(false);
			}
			itemButton.setChecked(true);
			owner.selectedCage = itemButton.isFlag();
			owner.selectedType = itemButton.getItemType();
			owner.selectedValue = itemButton.getItemValue();
			owner.selectedDirection = itemButton.getDirection();
			DebugLog.print("选择：" + itemButton.getItemCode());
			int i = owner.selectedValue;

			// Type 2 value 5 needs an initial direction, which is stored in the units digit of
			// selectedDirection.
			boolean isReady = (owner.selectedType == 2) && (i == 5);
			if (isReady) {
				DirectionInputListener directionInputListener = new DirectionInputListener(this);
				// The answer goes to DirectionInputListener, which changes only the units digit of
				// the selectedDirection copied above.
				Gdx.input.getTextInput(directionInputListener, "请输入初始方向", "", "");
			}
		} else {
			owner.selectedCage = false;
			owner.selectedType = -1;
			owner.selectedValue = -1;
			owner.selectedDirection = -1;
		}
	}
}
