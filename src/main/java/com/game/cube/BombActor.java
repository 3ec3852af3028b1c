/*
 * A board block drawn from an atlas region; activating it places it on the board and removes the
 * actor from its parent, and triggering it does nothing.
 */
package com.game.cube;

import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;

public final class BombActor extends BlockCube {
    public BombActor(BattleScreen screen, int row, int col) {
        super(screen, row, col, 1, GraphicsHelper.findLinearRegion(screen.gameAtlas, AssetNames.tileNames[1]), 24);
    }

    @Override
    protected final void onActivate() {
        this.placeOnBoard();
        this.remove();
    }

    @Override
    public final void onTrigger() {
    }
}
