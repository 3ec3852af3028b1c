/*
 * Runs every frame on a separate actor and never finishes, since act returns false. While the pet
 * is not busy it maps the pet's origin to a board cell and moves bounds there. It also clears the
 * cursor once the pet leaves the cursor's cell, and triggers any ITEM cube the pet stands on.
 */
package com.game.pet;

import com.game.battle.BattleScreen;
import com.game.cube.Cube;
import com.game.cube.CubeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

final class PetUpdateAction extends Action {
	final PetActor pet;

	PetUpdateAction(PetActor pet) {
		this.pet = pet;
	}

	public final boolean act(float delta) {
		if (!pet.isBusy()) {
			Vector2 cell = BattleScreen.screenToCell(pet.getX() + pet.getOriginX(), pet.getY() + pet.getOriginY());
			if (cell != null) {
				pet.bounds.x = BattleScreen.columnX((int) cell.x);
				pet.bounds.y = BattleScreen.rowY((int) cell.y);

				Vector2 cursor = pet.game.getCursorPos();
				if (!pet.game.isCursorUnset()) {
					if (cursor.x != cell.x || cursor.y != cell.y) {
						pet.game.setCursorPos(-1, -1);
					}
				}

				if (pet.game.getBoard().isMatchable((int) cell.y, (int) cell.x)) {
					Cube cube = pet.game.getBoard().getCube((int) cell.y, (int) cell.x);
					if (cube != null && cube.getType() == CubeType.ITEM) {
						// Subtype 6 skips onTrigger but is still activated.
						if (cube.getSubType() != 6) {
							cube.onTrigger();
						}
						cube.tryActivate();
					}
				}
			}
		}

		return false;
	}
}
