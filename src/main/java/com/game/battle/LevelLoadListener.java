/*
 * Loads the template whose id was typed into the editor grid. It clears all 64 cells and redraws
 * the nonzero codes in load mode. An id with no template changes nothing.
 */
package com.game.battle;

import com.badlogic.gdx.Input.TextInputListener;
import com.game.level.data.LevelLoader;
import com.game.level.data.MapPreset;
import com.dalretec.candy.util.DebugLog;

final class LevelLoadListener implements TextInputListener {
	final LevelEditor owner;

	LevelLoadListener(LevelEditor owner) {
		this.owner = owner;
	}

	@Override
	public void canceled() {
	}

	@Override
	public void input(String text) {
		MapPreset map = (MapPreset) LevelLoader.templateMap.get(text);
		if (map != null) {
			int[][] baseData = map.getBoard();
			// 因为schema的矩阵和编辑器的矩阵是完全反过来的
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					// Board row j maps to actor row 8 - j - 1, so baseData[0][2] goes to actor
					// index 58.
					int index = (8 - j - 1) * 8 + i;
					GridCell actor = (GridCell) owner.actors.get(index);
					actor.clearChildren();
					actor.clearItem();
					int data = baseData[j][i];
					if (baseData[j][i] != 0) {
						DebugLog.print("data:" + data);
						int[] alt = LevelEditor.splitTypeId(data);
						// Arguments follow setData's order: fourth part, third part, type, then
						// the cage flag.
						actor.setData(alt[3], alt[2], alt[1], alt[0] == 1, true);
					}
				}
			}
		}
	}
}
