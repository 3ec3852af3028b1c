/*
 * Runs when a touch is released on an editor grid cell. It writes the editor's current selection
 * into that cell, or empties the cell when nothing is selected.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalretec.candy.util.DebugLog;

final class CellClickListener extends ClickListener {
	final LevelEditor owner;

	CellClickListener(LevelEditor owner) {
		this.owner = owner;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);
		DebugLog.print("touchUp");
		GridCell gridCell = (GridCell) event.getListenerActor();
		// All three selections at -1 and no cage is the state ItemSelectListener sets when a
		// palette button is unchecked. In that case the cell loses its images and its grid code
		// becomes 0.
		if (owner.selectedDirection == -1 && owner.selectedValue == -1 && owner.selectedType == -1 && !owner.selectedCage) {
			gridCell.clearChildren();
			gridCell.clearItem();
		} else {
			gridCell.setData(owner.selectedDirection, owner.selectedValue, owner.selectedType, owner.selectedCage, false);
		}
	}
}
