/*
 * Base actor for every board cell. It stores the type, sub type, value, level and grid position,
 * sizes itself to one tile with a centred origin, and sends clicks through CubeClickListener to
 * its CubeListener. Subclasses supply onActivate, which tryActivate runs only when activatable is
 * set, and onTrigger. setState chooses the selection tint, act spins it while selected, and
 * drawSelection draws it.
 */
package com.game.cube;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;

public abstract class Cube extends Actor {

    /**
     * Stays -1 unless a subclass, setValue or the make*Candy helpers set it.
     */
    public int value = -1;
    /**
     * Gate for tryActivate; a cube that is not activatable ignores clears and turn activation.
     */
    boolean activatable = false;
    boolean interactive = false;
    public BattleScreen game;
    CubeType type;
    int row;
    int col;
    protected TextureRegion texture;
    protected TextureRegion overlay;
    protected boolean selected;
    protected boolean highlighted;
    /**
     * Subclasses use this as an amount, for example the life a bad candy takes.
     */
    int points;
    int subType;
    int level;
    private TextureRegion currentTexture;
    private CubeListener callback;
    private TextureRegion selectedTexture;
    private TextureRegion unselectedTexture;
    private float rotation;
    private boolean done;
    TextureRegion image;

    public Cube(BattleScreen game, int row, int col, CubeType type, int subType, TextureRegion texture, int level) {
        this.game = game;
        this.type = type;
        this.row = row;
        this.col = col;
        this.texture = texture;
        this.subType = subType;
        this.level = level;

        setPosition(BattleScreen.columnX(col), BattleScreen.rowY(row));
        // tile size
        setWidth(game.cubeSize);
        setHeight(game.cubeSize);
        setOrigin(getWidth() / 2, getHeight() / 2);
        addListener(new CubeClickListener(game));

        // Starts as the screen's listener; if it is null, clicks on this cube are ignored.
        callback = game.getCubeListener();

        // Slot 0 is shown when the cube is highlighted, slot 1 otherwise.
        selectedTexture = game.tintRegions[0];
        unselectedTexture = game.tintRegions[1];
    }

    protected abstract void onActivate();

    public void setValue(int value) {
        this.value = value;
    }

    public final void setCallback(CubeListener callback) {
        this.callback = callback;
    }

    /**
     * Draws the current tint centred on the cell at 0.9 scale, rotated about its own centre.
     * currentTexture is set only by setState, which also sets selected.
     */
    protected final void drawSelection(Batch batch) {
        if (selected) {
            batch.draw(currentTexture, getX() + (getWidth() - currentTexture.getRegionWidth()) / 2, getY()
                    + (getHeight() - currentTexture.getRegionHeight()) / 2, currentTexture.getRegionWidth() / 2,
                    currentTexture.getRegionHeight() / 2, currentTexture.getRegionWidth(),
                    currentTexture.getRegionHeight(), 0.9f, 0.9f, rotation);
        }
    }

    /**
     * setDone(false) keeps any overlay that was already loaded.
     */
    public final void setDone(boolean done) {
        this.done = done;
        // A done (locked) cell is drawn caged, as the level editor shows it.
        if (done && overlay == null) {
            overlay = GraphicsHelper.findLinearRegion(game.gameAtlas, "Cage");
        }
    }

    public void setState(boolean selected, boolean highlighted) {
        this.selected = selected;
        this.highlighted = highlighted;
        if (this.highlighted) {
            currentTexture = selectedTexture;
        } else {
            currentTexture = unselectedTexture;
        }
    }

    @Override
    public void act(final float delta) {
        super.act(delta);

        if (this.selected) {
            // The angle grows 0.5 degrees per act call regardless of delta, so the spin speed
            // follows the frame rate.
            rotation += 0.5f;
            if (rotation >= 360) {
                rotation -= 360;
            }
        }
    }

    public abstract void onTrigger();

    public final int getLevel() {
        return level;
    }

    /**
     * Sub type and value are padded with spaces, not zeros, and the done flag is left out; FOOD
     * sub type 2 value 3 gives "1 2 3", and the default value -1 prints as "-1".
     */
    public final String getCode() {
        return String.format("%d%2d%2d", type.ordinal(), subType, value);
    }

    public final CubeType getType() {
        return type;
    }

    public final int getSubType() {
        return subType;
    }

    public final int getValue() {
        return value;
    }

    public final int getRow() {
        return row;
    }

    public final int getCol() {
        return col;
    }

    public final void tryActivate() {
        if (activatable) {
            onActivate();
        }
    }

    /**
     * Puts a new DecorActor in this cube's slot and opens the grid cell, but leaves this actor on
     * the stage; BadCandyCube calls remove() after it.
     */
    public final void placeOnBoard() {
        DecorActor cube = new DecorActor(game, row, col);
        game.getBoard().cubes.set(Board.toIndex(row, col), cube);
        game.activeLayer.addActor(cube);
        game.grid[row][col] = 1;

    }

    public final boolean isPending() {
        return !done;
    }

    public final boolean isInteractive() {
        return interactive;
    }

    public final CubeListener getCallback() {
        return callback;
    }

    public final boolean isDone() {
        return done;
    }
}
