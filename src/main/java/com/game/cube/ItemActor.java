/*
 * An abstract base for activatable, interactive item cubes that pulse while active. setState adds
 * an endless scale pulse between 1.0 and 1.2 when the item is active. When it is not active,
 * setState resets the scale and drops all actions. draw renders the texture at the current scale,
 * then the done overlay and the selection.
 */
package com.game.cube;

import com.game.battle.BattleScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class ItemActor extends Cube {
    public ItemActor(BattleScreen screen, int row, int col, int itemType, TextureRegion region, int level) {
        super(screen, row, col, CubeType.ITEM, itemType, region, level);
        this.activatable = true;
        this.interactive = true;
    }

    @Override
    public final void setState(boolean active, boolean immediate) {
        super.setState(active, immediate);
        if (active) {
            this.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.5F), Actions.scaleTo(1.0F, 1.0F, 0.5F))));
        } else {
            this.setScale(1.0F);
            // This clears every action on the actor, not only the pulse, and the scale reset keeps
            // it from freezing mid-pulse.
            this.clearActions();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(this.texture, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), 0.0F);
        if (this.isDone()) {
            batch.draw(this.overlay, this.getX(), this.getY());
        }

        this.drawSelection(batch);
    }
}
