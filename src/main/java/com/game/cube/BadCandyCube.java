package com.game.cube;

import com.game.battle.BattleScreen;
import com.game.pet.PetState;
import com.dalretec.candy.util.GraphicsHelper;

/**
 * Sub type 4 in a BLOCK code builds this cube. Triggering it costs the pet 4 life (its points)
 * and makes the pet sad.
 */
public final class BadCandyCube extends BlockCube {

    public BadCandyCube(BattleScreen game, int row, int col) {
        super(game, row, col, 4, GraphicsHelper.findLinearRegion(game.gameAtlas, "badcandy"), 7);

        activatable = true;
        interactive = true;
        points = 4;
    }

    @Override
    protected final void onActivate() {
        // Fills this cell with a DecorActor and sets the grid first, then detaches this actor from
        // the stage.
        placeOnBoard();
        remove();
    }

    @Override
    public final void onTrigger() {
        game.getPlayer().loseLife(points);
        game.getPlayer().setState(PetState.SAD);
    }
}
