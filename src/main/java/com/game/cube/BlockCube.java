/*
 * Base class for BLOCK cubes. The constructor fixes the type to BLOCK. Drawing stacks the cube's
 * texture, then the cage overlay once the cube is done, then the rotating selection marker on top.
 */
package com.game.cube;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.battle.BattleScreen;

public abstract class BlockCube extends Cube {

    public BlockCube(BattleScreen game, int row, int col, int subType, TextureRegion texture, int level) {

        super(game, row, col, CubeType.BLOCK, subType, texture, level);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(texture, getX(), getY());
        // isDone turns true only through setDone(true), which loads the cage region into overlay
        // when it is empty, so overlay is normally present here.
        if (isDone()) {
            batch.draw(overlay, getX(), getY());
        }
        drawSelection(batch);

    }
}
