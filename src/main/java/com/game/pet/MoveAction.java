package com.game.pet;

import com.game.cube.Cube;
import com.game.cube.CubeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * rowDelta is the row delta passed in, and positive means a downward move. It runs
 * when a move ends, commits the cell and chains to the next queued target.
 */
final class MoveAction extends Action {
	final PetActor pet;
	private final int rowDelta;

	MoveAction(PetActor pet, int rowDelta) {
		this.pet = pet;
		this.rowDelta = rowDelta;
	}

	public final boolean act(float delta) {
		pet.setRow(pet.targetRow);
		pet.setCol(pet.targetCol);

		// 获取最近的移动目标
		Vector2 next = pet.takePendingTarget();
		if (next != null && next.x != -1 && next.y != -1) {
			pet.moveTo((int) next.y, (int) next.x, pet.moveAction((int) next.y - pet.getRow()));
		} else {
			// 最后的目标?
			if (pet.targetRow != pet.targetPosition.y || pet.targetCol != pet.targetPosition.x)
				return true;

			// 这里如果是消耗生命的砖块, 则掉血
			// runTurn fires the cubes the tap queued; a turn on anything but an item costs one life.
			if (pet.game.getBoard().runTurn() && ((Cube) pet.game.getBoard().selectedCubes.get(0)).getType() != CubeType.ITEM) {
				pet.setLife(pet.getLife() - 1);
			}

			// 发生任何变化?
			// A turn that cost the last life leaves the pet dead, not waiting.
			if (pet.game.getSpawnCount() != 0 || pet.isDead()) {
				return true;
			}

			// 有食物的话继续走
			if (pet.countFoodAt() > 0) {
				pet.tryStep();
			}
			// 抖动肥肉
			else {
				if (rowDelta > 0) {
					pet.addAction(PetActor.shakeAction());
				}

				pet.setState(PetState.WAIT);

				if (pet.tryEat())
					return true;

				// 收集收集品
				pet.game.collectCollectibles();
			}
		}

		return true;
	}
}
