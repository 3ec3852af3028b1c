/*
 * A laser block that fires a beam from its cell in one of four directions, possibly mounted on a
 * rotating gun. Each frame, act counts the empty cells in front of the laser and resizes the beam
 * to reach just that far. It then checks whether the beam's hit box overlaps the pet's core, and
 * if so the pet dies. layoutBeam builds the beam image, its hit box and the end-cap position from
 * direction and length, so it must run after the textures are loaded. rotate turns the beam a
 * quarter step for gun types 1 and 2; the next act recomputes the length.
 */
package com.game.cube;

import com.alvaza.game.constants.AssetNames;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class LaserActor extends BlockCube {
    /**
     * The number of free cells the beam currently spans; layoutBeam turns it into pixels.
     */
    private int length = 0;
    private int direction;
    private final int DIR_UP = 0;
    private final int DIR_RIGHT = 1;
    private final int DIR_DOWN = 2;
    private final int DIR_LEFT = 3;
    private final int DIR_NONE = 4;
    /**
     * Pixels by which the beam starts inside the cube's edge; it is added to the beam length so
     * that a length of 0 still shows a stub.
     */
    private final int edgeOffset = 35;
    private NinePatch horizontalBody;
    private NinePatch verticalBody;
    private TextureRegion gunTexture;
    private TextureRegion endTexture;
    /**
     * Copied from the beam bounds on each layout; onTrigger tests it against the pet.
     */
    Rectangle hitBox = new Rectangle();
    private Image beam;
    private int gunType;
    /**
     * Accumulates without wrapping and is used as the gun's draw angle in degrees.
     */
    private float gunRotation;
    /**
     * Spin of the end cap in degrees, kept within 0 to 360 by act.
     */
    private float spinAngle;
    /**
     * Bottom-left corner for drawing the end cap, centred on the beam's far end.
     */
    Vector2 endPosition = new Vector2();

    public LaserActor(BattleScreen screen, int row, int col, int value) {
        // The tens digit of value selects both the laser texture and the gun type.
        super(screen, row, col, 5, GraphicsHelper.findLinearRegion(screen.gameAtlas, AssetNames.laserNames[value / 10]), 0);
        this.value = value;
        // Tens digit: gun type, units digit: beam direction
        this.gunType = this.value / 10;
        // The nine-patches keep 12-pixel borders, so stretching the beam stretches only its
        // middle.
        this.horizontalBody = new NinePatch(GraphicsHelper.findLinearRegion(screen.gameAtlas, "LaserLineHorizontal"), 12, 12, 12, 12);
        this.verticalBody = new NinePatch(GraphicsHelper.findLinearRegion(screen.gameAtlas, "LaserLineVertical"), 12, 12, 12, 12);
        this.endTexture = GraphicsHelper.findLinearRegion(screen.gameAtlas, "LaserEnd");
        // The direction comes from the units digit; for example, value 21 gives gun type 2 facing
        // right.
        this.layoutBeam(this.value - this.gunType * 10);
        this.setLength(0);
        if (this.gunType != 0) {
            TextureRegion gunRegion = GraphicsHelper.findLinearRegion(screen.gameAtlas, "laserGunTypeDir");
            if (this.gunType == 1) {
                // Type 1 flips a copy of the region, so the shared atlas region stays unflipped
                // for type 2.
                this.gunTexture = new TextureRegion(gunRegion);
                this.gunTexture.flip(true, false);
            } else if (this.gunType == 2) {
                this.gunTexture = gunRegion;
            }
        }

    }

    /**
     * Each call builds a new beam Image, so setLength calls this only when the length changes;
     * only directions 0 to 3 have a layout.
     */
    private void layoutBeam(int direction) {
        float beamX = 0.0F;
        float beamY = 0.0F;
        this.direction = direction;
        switch (direction) {
            case DIR_UP:
                this.beam = new Image(this.verticalBody);
                // For example, a length of 2 with a cube size of 80 gives a beam of 2 * 80 + 35 =
                // 195 pixels.
                this.beam.setHeight(this.length * game.cubeSize + edgeOffset);
                beamX = this.getX() + this.getWidth() / 2.0F - this.beam.getWidth() / 2.0F + 2.0F;
                // An upward beam starts 35 pixels below the top edge and grows upward, with the
                // end cap centred on its top end.
                beamY = this.getY() + this.getHeight() - edgeOffset;
                this.endPosition.x = this.getX() + this.getWidth() / 2.0F - this.endTexture.getRegionWidth() / 2 + 2.0F;
                this.endPosition.y = this.beam.getHeight() + beamY - this.endTexture.getRegionHeight() / 2;
                break;
            case DIR_RIGHT:
                this.beam = new Image(this.horizontalBody);
                this.beam.setWidth(this.length * game.cubeSize + edgeOffset);
                beamX = this.getX() + this.getWidth() - edgeOffset;
                beamY = this.getY() + this.getHeight() / 2.0F - this.beam.getHeight() / 2.0F;
                this.endPosition.x = this.beam.getWidth() + beamX - this.endTexture.getRegionWidth() / 2;
                this.endPosition.y = this.getY() + this.getHeight() / 2.0F - this.endTexture.getRegionHeight() / 2;
                break;
            case DIR_DOWN:
                this.beam = new Image(this.verticalBody);
                this.beam.setHeight(this.length * game.cubeSize + edgeOffset);
                beamX = this.getX() + this.getWidth() / 2.0F - this.beam.getWidth() / 2.0F + 2.0F;
                // A downward beam ends 35 pixels above the bottom edge, so its y is pushed down by
                // its full height.
                beamY = this.getY() + edgeOffset - this.beam.getHeight();
                this.endPosition.x = this.getX() + this.getWidth() / 2.0F - this.endTexture.getRegionWidth() / 2 + 2.0F;
                this.endPosition.y = beamY - this.endTexture.getRegionHeight() / 2;
                break;
            case DIR_LEFT:
                this.beam = new Image(this.horizontalBody);
                this.beam.setWidth(this.length * game.cubeSize + edgeOffset);
                // A leftward beam is shifted left by its full width so that its right end sits 35
                // pixels inside the cube.
                beamX = this.getX() + edgeOffset - this.beam.getWidth();
                beamY = this.getY() + this.getHeight() / 2.0F - this.beam.getHeight() / 2.0F;
                this.endPosition.x = beamX - this.endTexture.getRegionWidth() / 2;
                this.endPosition.y = this.getY() + this.getHeight() / 2.0F - this.endTexture.getRegionHeight() / 2;
        }

        // The hit box copies the beam's final bounds, so collision matches what is drawn.
        this.beam.setPosition(beamX, beamY);
        this.hitBox.x = this.beam.getX();
        this.hitBox.y = this.beam.getY();
        this.hitBox.width = this.beam.getWidth();
        this.hitBox.height = this.beam.getHeight();
    }

    /**
     * The beam is rebuilt only when the free-cell count changes, not on every frame.
     */
    private void setLength(int length) {
        if (length != this.length) {
            this.length = length;
            this.layoutBeam(this.direction);
        }

    }

    /**
     * Activation has no effect on a laser.
     */
    @Override
    public final void onActivate() {
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Count the free cells the beam passes through
        int freeCells = 0;
        int index;
        Cube cube;
        // Each scan starts at the neighbouring cell and walks outward, stopping at the board edge
        // (index 0 or 8), at a missing cube, or at any cube whose type is not NONE.
        switch (this.direction) {
            case DIR_UP:
                index = this.row - 1;

                while (index >= 0) {
                    cube = game.getBoard().getCube(index, this.col);
                    if (cube == null || cube.type != CubeType.NONE) {
                        break;
                    }

                    --index;
                    ++freeCells;
                }
                break;
            case DIR_RIGHT:
                index = this.col + 1;

                // For example, a laser at column 5 facing right, with a NONE cube at column 6 and
                // a food cube at column 7, counts 1 free cell.
                while (index < 8) {
                    cube = game.getBoard().getCube(this.row, index);
                    if (cube == null || cube.type != CubeType.NONE) {
                        break;
                    }

                    ++index;
                    ++freeCells;
                }
                break;
            case DIR_DOWN:
                index = this.row + 1;

                while (index < 8) {
                    cube = game.getBoard().getCube(index, this.col);
                    if (cube == null || cube.type != CubeType.NONE) {
                        break;
                    }

                    ++index;
                    ++freeCells;
                }
                break;
            case DIR_LEFT:
                index = this.col - 1;

                while (index >= 0) {
                    cube = game.getBoard().getCube(this.row, index);
                    if (cube == null || cube.type != CubeType.NONE) {
                        break;
                    }

                    --index;
                    ++freeCells;
                }
                break;
        }

        // The beam is resized before the hit test, so the test uses this frame's length.
        this.setLength(freeCells);
        this.onTrigger();
        // The end cap spins at 100 degrees per second.
        this.spinAngle = (this.spinAngle + 100.0F * delta) % 360.0F;
        if (this.gunType != 0) {
            // The gun turns at 200 degrees per second, negative for type 1 and positive for type
            // 2. draw uses gunRotation as the gun's rotation.
            float step = 200.0F * delta;
            float previous = this.gunRotation;
            if (this.gunType == 1) {
                step = -step;
            }

            this.gunRotation = previous + step;
        }

    }

    @Override
    public final void onTrigger() {
        Rectangle bounds = game.getPlayer().getBounds();
        // Only the inner third of the pet's bounds counts as a hit
        Rectangle core = new Rectangle(bounds.x + bounds.getWidth() / 3.0F, bounds.y + bounds.getHeight() / 3.0F, bounds.width - bounds.getWidth() / 1.5F, bounds.height - bounds.getHeight() / 1.5F);
        // A hit counts only while the pet is on a stage and not invulnerable.
        if (game.getPlayer().getStage() != null && !game.getPlayer().isInvulnerable() && GraphicsHelper.overlaps(this.hitBox, core)) {
            game.getPlayer().die();
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The beam is drawn first so that the laser body and gun cover the beam's start.
        super.draw(batch, parentAlpha);
        this.beam.draw(batch, parentAlpha);
        // The body texture is drawn at its natural size, ignoring actor scale and origin.
        batch.draw(this.texture, this.getX(), this.getY());
        if (this.gunTexture != null) {
            // The gun is centred on the cube and rotated about its own centre by gunRotation.
            batch.draw(this.gunTexture, this.getX() + this.getWidth() / 2.0F - this.gunTexture.getRegionWidth() / 2, this.getY() + this.getHeight() / 2.0F - this.gunTexture.getRegionHeight() / 2, this.gunTexture.getRegionWidth() / 2, this.gunTexture.getRegionHeight() / 2, this.gunTexture.getRegionWidth(), this.gunTexture.getRegionHeight(), 1.0F, 1.0F, this.gunRotation);
        }

        // The end cap spins about its own centre at endPosition.
        batch.draw(this.endTexture, this.endPosition.x, this.endPosition.y, this.endTexture.getRegionWidth() / 2, this.endTexture.getRegionHeight() / 2, this.endTexture.getRegionWidth(), this.endTexture.getRegionHeight(), 1.0F, 1.0F, this.spinAngle);
    }

    /**
     * Type 1 steps the direction index up (up, right, down, left), type 2 steps it down, and type
     * 0 keeps its direction.
     */
    public final void rotate() {
        // The length is reset before the rebuild, so the new beam starts as a stub and the next
        // act scans the new direction.
        this.length = 0;
        if (this.gunType == 1) {
            this.layoutBeam((this.direction + 1) % 4);
        } else if (this.gunType == 2) {
            // Adding 4 keeps the index non-negative; for example, type 2 facing up (0) turns to (0
            // - 1 + 4) % 4 = 3, which is left.
            this.layoutBeam((this.direction - 1 + 4) % 4);
        }

    }
}
