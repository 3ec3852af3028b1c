/*
 * Final step of the celebration: it places the pet on row 7 at the first drop column, runs a board
 * turn and activates every pending FOOD cube. Other cubes at indices 56 to 63 (i / 8 == 7) are
 * added to selectedCubes. With no food the game advances the turn; otherwise groups shake and the
 * pet eats, facing front.
 */
package com.game.pet;

import com.game.cube.Cube;
import com.game.cube.CubeType;
import com.badlogic.gdx.scenes.scene2d.Action;

final class FeedAction extends Action {
	final PetActor pet;

	FeedAction(PetActor pet) {
		this.pet = pet;
	}

	public final boolean act(float delta) {
		pet.setRow(7);
		pet.setCol(pet.game.getDropColumns()[0]);
		pet.game.getBoard().runTurn();

		int feedTimes = 0;
		for (int i = 0; i < pet.game.getBoard().cubes.size; ++i) {
			Cube cube = (Cube) pet.game.getBoard().cubes.get(i);

			if (cube != null && cube.getType() == CubeType.FOOD && cube.isPending()) {
				cube.setState(false, false);
				cube.tryActivate();

				feedTimes++;
			} else if (i / 8 == 7) {
				if (cube != null)
					pet.game.getBoard().selectedCubes.add(cube);
			}
		}

		if (feedTimes == 0) {
			pet.game.advanceTurn();
		} else {
			pet.game.shakeGroups();
			pet.setFacing(Facing.FRONT);
			pet.setState(PetState.EAT);
		}

		return true;
	}
}
