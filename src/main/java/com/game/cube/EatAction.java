package com.game.cube;

import com.badlogic.gdx.scenes.scene2d.Action;

// Removes the eaten candy; once no candy is left in flight the turn advances.
final class EatAction extends Action {
    final FoodActor food;

    EatAction(FoodActor food) {
        this.food = food;
    }

    /**
     * Returning true ends the action after one call. The candy is removed before the count drops,
     * so it is gone when advanceTurn runs.
     */
    @Override
    public final boolean act(float delta) {
        this.food.remove();
        this.food.game.setSpawnCount(this.food.game.getSpawnCount() - 1);
        if (this.food.game.getSpawnCount() == 0) {
            this.food.game.advanceTurn();
        }

        return true;
    }
}
