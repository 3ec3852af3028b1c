/*
 * A candy cube whose value picks a power: 0 is plain, any non-zero value up to 3 adds a pulsing
 * buff overlay, and 4 adds an animated boom frame. Activation raises the spawn and combo counts,
 * fires the power through onTrigger, and switches the pet to eating. The candy then flies in an
 * arc to the pet while shrinking. EatAction then removes it, lowers the spawn count and advances
 * the turn once that count reaches zero. setValue chooses the textures that draw reads, and act
 * moves the boom animation forward.
 */
package com.game.cube;

import com.game.framework.SoundManager;
import com.alvaza.game.actions.ParabolicMoveAction;
import com.alvaza.game.constants.AssetNames;
import com.b.a.effect.EffectManager;
import com.game.battle.BattleScreen;
import com.game.pet.PetState;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FoodActor extends Cube {
    Animation<TextureRegion> animation;
    float stateTime;
    /**
     * Current boom frame, set only by setValue(4); it is cleared on activation, so the boom is not
     * drawn during the flight.
     */
    TextureRegion boomFrame;
    /**
     * Buff overlay for values up to 3; while it is set, draw scales only this overlay and keeps
     * the candy texture at unit size.
     */
    TextureRegion buffTexture;
    int candyType;

    public FoodActor(BattleScreen screen, int row, int col, int candyType, int value, int level) {
        super(screen, row, col, CubeType.FOOD, candyType, screen.normalIcons[candyType], level);
        // The chosen icon is drawn as the selection highlight at a fixed 76x76, 3 pixels in from
        // the corner.
        this.image = screen.chosenIcons[candyType];
        this.candyType = candyType;
        this.interactive = true;
        this.activatable = true;
        this.setValue(value);
    }

    @Override
    public final void onActivate() {
        // Clearing these makes draw fall back to its plain branches during the flight, so the
        // candy texture itself takes the actor scale and visibly shrinks.
        this.animation = null;
        this.boomFrame = null;
        this.buffTexture = null;
        // The spawn count tracks candies still in flight; each EatAction lowers it, and the one
        // that brings it to zero advances the turn.
        this.game.setSpawnCount(this.game.getSpawnCount() + 1);
        this.game.setComboCount(this.game.getComboCount() + 1);
        this.placeOnBoard();
        this.onTrigger();
        this.game.addToBase(this);
        // The eat sound plays only when the pet enters EAT, so candies eaten while it is already
        // eating do not replay it.
        if (this.game.getPlayer().getState() != PetState.EAT) {
            this.game.getPlayer().setState(PetState.EAT);
            SoundManager.getInstance().playSound(AssetNames.actionNames[7]);
        }

        Vector2 position = this.localToStageCoordinates(new Vector2(this.getOriginX(), this.getOriginY()));
        this.game.addToBase(EffectManager.getInstance().obtainCandyEatenEffect(this.candyType, position.x, position.y));
        this.toFront();
        // Target: the pet's centre, relative to this actor's parent
        position = this.game.getPlayer().localToStageCoordinates(new Vector2());
        position.x -= this.getParent().getX();
        position.y -= this.getParent().getY();
        // Offsetting by half this actor's size centres it on the pet's origin; for example, a pet
        // origin of (50, 60) and an 80x80 candy add (10, 20).
        position.x += this.game.getPlayer().getOriginX() - this.getWidth() / 2.0F;
        position.y += this.game.getPlayer().getOriginY() - this.getHeight() / 2.0F;
        // Each candy draws its own random drift from -800 to 800 per axis, so candies eaten
        // together take different arcs.
        float driftX = GraphicsHelper.randomBetween(-800, 800);
        float driftY = GraphicsHelper.randomBetween(-800, 800);
        // The move and the shrink to 0.4 over 0.55 seconds run in parallel; EatAction runs only
        // after both finish.
        this.addAction(Actions.sequence(Actions.parallel(ParabolicMoveAction.create(position.x, position.y, driftX, driftY), Actions.scaleTo(0.4F, 0.4F, 0.55F)), new EatAction(this)));
    }

    @Override
    public final void setValue(int value) {
        super.setValue(value);
        // Value 4 uses the screen's shared boom animation, and its first frame is ready before act
        // ever runs.
        if (value == 4) {
            this.animation = this.game.boomAnimation;
            this.boomFrame = this.animation.getKeyFrame(0.0F);
        }

        // The buff texture name comes from cutNames[value - 1], and the endless pulse between 1.1
        // and 0.8 scale gives the overlay its throb.
        if (this.value != 0 && value <= 3) {
            this.buffTexture = GraphicsHelper.findLinearRegion(this.game.gameAtlas, "buff_" + AssetNames.cutNames[this.value - 1]);
            this.addAction(Actions.repeat(-1,
                    Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.5F), Actions.scaleTo(0.8F, 0.8F, 0.5F))
            ));
        }

    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // In practice this advances only value-4 candies, since only setValue(4) sets the
        // animation and activation clears it again.
        if (this.value > 0 && this.animation != null) {
            this.stateTime += delta;
            this.boomFrame = this.animation.getKeyFrame(this.stateTime);
        }

    }

    @Override
    public final void onTrigger() {
        // Plain candies (value 0) have no power, so they play no sound, add no effect and do not
        // touch the cooldown.
        if (this.value != 0) {
            Vector2 center = this.localToStageCoordinates(new Vector2(this.getWidth() / 2.0F, this.getHeight() / 2.0F));
            SoundManager.getInstance().playSound(AssetNames.actionNames[8]);
            this.game.addToBase(EffectManager.getInstance().obtainSpecialEffect(this.value, center.x, center.y));
            // Value 1 clears a column, 2 a row, 3 a cross, and 4 an area around this cube's row
            // and column.
            switch (this.value) {
                case 1:
                    this.game.getBoard().clearColumn(this.row, this.col, 2);
                    break;
                case 2:
                    this.game.getBoard().clearRow(this.row, this.col, 2);
                    break;
                case 3:
                    this.game.getBoard().clearCross(this.row, this.col, 2);
                    break;
                case 4:
                    this.game.getBoard().clearArea(this.row, this.col, 1);
            }

            // This runs after any power fires.
            this.game.clampCooldown();
        }

    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        TextureRegion region;
        // The plain candy draws its highlight underneath, so the candy texture sits on top of it.
        if (this.value == 0) {
            if (this.selected) {
                batch.draw(this.image, 3.0F + this.getX(), 3.0F + this.getY(), 38.0F, 38.0F, 76.0F, 76.0F, 1.0F, 1.0F, 0.0F);
            }

            batch.draw(this.texture, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), 0.0F);
        } else if (this.value == 4) {
            if (this.selected) {
                batch.draw(this.image, 3.0F + this.getX(), 3.0F + this.getY(), 38.0F, 38.0F, 76.0F, 76.0F, 1.0F, 1.0F, 0.0F);
            }

            if (this.boomFrame != null) {
                region = this.boomFrame;
                float x = this.getX();
                // The boom frame is centred horizontally, placed 10 pixels below the cube, and
                // scaled by 1.1 around its own centre.
                batch.draw(region, (this.getWidth() - this.boomFrame.getRegionWidth()) / 2.0F + x, this.getY() - 10.0F, this.boomFrame.getRegionWidth() / 2, this.boomFrame.getRegionHeight() / 2, this.boomFrame.getRegionWidth(), this.boomFrame.getRegionHeight(), 1.1F, 1.1F, 0.0F);
            }

            batch.draw(this.texture, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), 0.0F);
        } else {
            if (this.buffTexture != null) {
                region = this.buffTexture;
                float x = this.getX();
                float width = this.getWidth();
                float regionWidth = this.buffTexture.getRegionWidth();
                float y = this.getY();
                batch.draw(region, (width - regionWidth) / 2.0F + x, (this.getHeight() - this.buffTexture.getRegionHeight()) / 2.0F + y, this.buffTexture.getRegionWidth() / 2, this.buffTexture.getRegionHeight() / 2, this.buffTexture.getRegionWidth(), this.buffTexture.getRegionHeight(), this.getScaleX(), this.getScaleY(), 0.0F);
                // This draw uses unit scale, so the pulse action changes only the buff overlay
                // behind it.
                batch.draw(this.texture, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), 1.0F, 1.0F, 0.0F);
            } else {
                batch.draw(this.texture, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), 0.0F);
            }

            // For buffed candies the highlight is drawn last, above both the overlay and the
            // texture.
            if (this.selected) {
                batch.draw(this.image, 3.0F + this.getX(), 3.0F + this.getY(), 38.0F, 38.0F, 76.0F, 76.0F, 1.0F, 1.0F, 0.0F);
            }
        }

        // Finished cubes get the overlay on top, and the selection marker is drawn last on every
        // branch.
        if (this.isDone()) {
            batch.draw(this.overlay, this.getX(), this.getY());
        }

        this.drawSelection(batch);
    }

    public final int getCandyType() {
        return this.candyType;
    }
}
