/*
 * Draws a 120 by 120 pet sprite with a shadow, choosing its looping animation from a PetState and
 * a Facing. refreshSkin loads the screen's two-dimensional animation table, and it must run before
 * setState selects any animated state, or the table is null. setState maps a state through
 * stateCodes to a row and column of that table, act advances the frame time and repositions the
 * shadow, and draw renders the shadow and the current frame. setFacing only records the new
 * direction, which takes effect on the next setState.
 */
package com.game.pet;

import com.alvaza.game.ui.ImageActor;
import com.game.battle.BaseScreen;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class AnimatedActor extends Actor {

	/**
	 * Lazily built table from PetState ordinal to the case codes used in setState; a zero slot
	 * selects no animation.
	 */
	private static int[] stateCodes;
    /* state of the pet's animation
     *
     */
    PetState state;

    /* direction of the pet's animation, the ordinal of the facing
     * LEFT = 0;
     * RIGHT = 1;
     * DOWN	= 2;
     * FRONT = 3
     */
    protected int direction;

    /* currentAnimation will be drawn
     */
    protected Animation<TextureRegion> currentAnimation;

    protected Facing facing;

    /* how long since the beginning of a animation
     */
    protected float stateTime;

    protected TextureRegion currentFrame;
    /**
     * [row][column] table from the screen: the row is chosen per state, the column is usually the
     * facing ordinal.
     */
    protected Animation<TextureRegion>[][] animations;
    protected int variant;
    BaseScreen context;
    private ImageActor shadow;

    public AnimatedActor(final BaseScreen t_context) {
        // -1 matches no facing ordinal, so the first setState never takes its early return.
        direction = -1;
        facing = Facing.FRONT;
        context = t_context;
        setWidth(120);
        setHeight(120);
        setOrigin(getWidth() / 2, getHeight() / 2);
        shadow = new ImageActor(0.0F, 0.0F,
                GraphicsHelper.findLinearRegion(context.commonAtlas, "roleShadow"));
    }

    /**
     * Example: BEFORE_MOVING has ordinal 2 and gets code 3, so setState plays
     * animations[1][direction]. Each write is guarded separately, so a missing constant only
     * leaves its own slot at 0.
     */
    private static int[] stateCodes() {
        int[] ai = stateCodes;
        if (ai == null) {
            ai = new int[PetState.values().length];
            try {
                ai[PetState.BEFORE_DIE.ordinal()] = 10;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.BEFORE_MOVING.ordinal()] = 3;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.DIE.ordinal()] = 9;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.EAT.ordinal()] = 5;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.HAPPY.ordinal()] = 6;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.MOVING.ordinal()] = 4;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.NONO.ordinal()] = 7;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.READY.ordinal()] = 1;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.SAD.ordinal()] = 8;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.TRSFER.ordinal()] = 11;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            try {
                ai[PetState.WAIT.ordinal()] = 2;
            } catch (NoSuchFieldError ignored
                    ) {
            }
            stateCodes = ai;
        }
        return ai;
    }

    public final PetState getState() {
        return state;
    }

    /**
     * Takes a PetState ordinal: 7 is SAD, which plays the move-down animation.
     */
    public final void setAnimation(final int stateOrdinal) {
        // Throws ArrayIndexOutOfBoundsException for an ordinal outside 0 to 10.
        setState(PetState.values()[stateOrdinal]);
    }

    public final void setSkin(final int skin) {
        variant = skin;
    }

    /**
     * Reloads the screen's role animations and replays the current state with them.
     */
    public final void refreshSkin() {
        animations = context.getRoleAnimations();
        // Resetting direction defeats setState's early return, so the current state is replayed
        // from the reloaded table.
        direction = -1;
        if (state != null) {
            setState(state);
        }
    }

    public final void setFacing(final Facing t_facing) {
        if (facing != t_facing) {
            // The restarted time only affects what is shown once setState runs again with the new
            // facing.
            stateTime = 0;
            facing = t_facing;
        }
    }

    public void setState(final PetState t_state) {
        // Same state and same direction: returns without restarting the animation.
        if (t_state == state && direction == facing.ordinal()) {
            return;
        }
        state = t_state;
        direction = facing.ordinal();
        stateTime = 0;
        switch (stateCodes()[t_state.ordinal()]) {
            case 1:
            case 2:
                // READY and WAIT ignore facing and use column 3, the FRONT ordinal.
                currentAnimation = animations[1][3];
                break;
            case 3:
                currentAnimation = animations[1][direction];
                break;
            case 5:
                currentAnimation = animations[0][direction];
                break;
            case 4:
                currentAnimation = animations[2][direction];
                break;
            case 10:
            case 9:
                currentAnimation = animations[5][0];
                break;
            case 6:
                // HAPPY has no DOWN column, so DOWN (2) is replaced with FRONT (3). direction then
                // holds 3, so a repeat HAPPY while facing DOWN misses the early return and
                // restarts.
                if (direction == 2) {
                    direction = 3;
                }
                currentAnimation = animations[3][direction];
                break;
            case 7:
                currentAnimation = animations[4][0];
                break;
            case 8:
                currentAnimation = animations[2][2];
                break;
            // TRSFER keeps the previous animation but still restarts it, since stateTime was set
            // to 0 above.
            case 11:
                // 保留当前动画
                break;
            default:
                currentAnimation = null;
                break;
        }
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        if (currentAnimation != null) {
            stateTime += delta;
            // Looping lookup: the animation cycles for as long as the state holds.
            currentFrame = currentAnimation.getKeyFrame(stateTime, true);
        } else {
            currentFrame = null;
        }
        shadow.setScale(getScaleX(), getScaleY());
        // Centers the shadow horizontally under the actor. Vertically it sits 7 below the actor's
        // y, raised by half the width times (1 - scaleY), because scaling about the centered
        // origin lifts the visible bottom: width 120 at scaleY 0.5 gives y + 23.
        shadow.setPosition(
                (getX() + getWidth() / 2) - shadow.getImageWidth() / 2,
                getY() - 7 + getWidth() / 2 * (1 - getScaleY()));
    }

    @Override
    public void draw(final Batch spritebatch, final float delta) {
        super
                .draw(spritebatch, delta);
        // The shadow is drawn only when a frame exists, so a state with no animation shows
        // nothing.
        if (currentFrame != null) {
            shadow.draw(spritebatch, delta);
            // Tints the frame with the actor's color, including alpha.
            spritebatch.setColor(getColor());
            spritebatch.draw(
                    currentFrame,
                    getX(),
                    getY(),
                    getOriginX(),
                    getOriginY(),
                    getWidth(),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());
        }
    }
}
