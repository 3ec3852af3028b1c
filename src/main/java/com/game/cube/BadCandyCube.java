package com.game.cube;

import com.game.battle.BattleScreen;
import com.game.pet.PetState;
import com.dalretec.candy.util.GraphicsHelper;

/**
 * Sub type 4 in a BLOCK code builds this cube. It is worth 4 points and makes the pet sad when
 * triggered.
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
        game.getPlayer().addPoints(points);
        game.getPlayer().setPetState(PetState.SAD);
    }
}
