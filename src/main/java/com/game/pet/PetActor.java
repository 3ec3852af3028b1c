/*
 * Drives the pet on the board grid: it tracks its cell (row, col), animates moves between cells,
 * owns life and death, and picks a state handler that runs each time a state's animation loop
 * finishes. Moves are queued in pendingTargets as Vector2 cells (x = column, y = row).
 * takePendingTarget pulls the next straight run, and moveTo tweens there, then appends a
 * MoveAction or ArriveAction that commits the cell and chains onward. tryEat sends the pet out on
 * row 7 through TransferAction and RemoveAction. isBusy gates input, eating, damage and the
 * per-frame cell tracking in PetUpdateAction.
 */
package com.game.pet;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.b.a.effect.EffectManager;
import com.b.a.effect.PooledEffectActor;
import com.game.battle.BattleScreen;
import com.game.level.data.LevelLoader;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class PetActor extends AnimatedActor {
	// 根据朝向获取边界范围的常量
	final int widths[] = { 40, 82, 66, 60 }, heights[] = { 46, 48, 50, 50 };

	private boolean celebrating, forcedStop, invincible;

	/**
	 * row/col is the committed cell. targetRow/targetCol is the cell of the move in flight and is
	 * copied into row/col when its action runs. stateCounter counts finished animation loops for
	 * the step handlers and is reset on every setState.
	 */
	int life, backupLife, row, col, targetRow, targetCol, stateCounter;

	float cellHeight, cellWidth;

	/**
	 * Cell-sized box whose corner follows the committed cell (setRow/setCol) and, each frame while
	 * the pet is not busy, the cell under the pet (PetUpdateAction).
	 */
	Rectangle bounds = new Rectangle();

	/**
	 * Queued cells as Vector2 with x = column and y = row, consumed from the front by
	 * takePendingTarget.
	 */
	public ArrayList pendingTargets = new ArrayList();

	BattleScreen game;

	/**
	 * Seconds per cell of Manhattan distance in moveTo.
	 */
	private final float moveTimeFactor = 0.2f;

	/**
	 * Called when the current animation finishes; null for states with no follow-up.
	 */
	private PetStateHandler stateHandler;

	/**
	 * Added to every cell position computed by cellX/cellY.
	 */
	public float offsetX, offsetY;

	/**
	 * Final destination (x = column, y = row); MoveAction and tryStep act only once the committed
	 * cell equals it.
	 */
	Vector2 targetPosition = new Vector2();

	/**
	 * Axis of the run being collected in takePendingTarget: -1 none yet, 2 same column, 1 same
	 * row.
	 */
	int lockedAxis = -1;

	public PetActor(BattleScreen game) {
		super(game);
		
		this.game = game;
		// Size of one board cell.
		this.cellHeight = game.cubeSize;
		this.cellWidth = game.cubeSize;
		bounds.width = game.cubeSize;
		bounds.height = game.cubeSize;

		// A separate actor carries the per-frame cell tracking. It keeps running when this actor's
		// own actions are cleared by the celebration (setActive) or die().
		Actor baseActor = new Actor();
		game.addToBase(baseActor);
		// PetUpdateAction never finishes, so this tracking lasts as long as baseActor does.
		baseActor.addAction(new PetUpdateAction(this));
	}

	/**
	 * Floats a power icon with a green "+delta" or red "-delta" label centred on the pet. The pair
	 * rises 50 units over one second, fades out over the last 0.3 s after a 0.5 s delay, then is
	 * removed.
	 */
	private void showScoreChange(boolean positive, int delta) {
		Group group = new Group();

		Image power = new Image(GraphicsHelper.findLinearRegion(game.commonAtlas, "bigpower"));
		power.setScale(0.5f);
		group.addActor(power);

		float imageWidth = power.getWidth() * power.getScaleX(), imageHeight = power.getHeight() * power.getScaleY();

		Label num = new Label("", new Label.LabelStyle(game.getGame().fontHeiti, game.getGame().fontHeiti.getColor()));
		num.setPosition(imageWidth, 20);
		if (positive) {
			num.setText("+" + delta);
			num.setColor(Color.GREEN);
		}
		else {
			num.setText("-" + delta);
			num.setColor(Color.RED);
		}
		group.addActor(num);

		// Total width of icon plus label, used to centre the pair horizontally on the pet.
		float width = imageWidth + num.getPrefWidth();

		Vector2 centerPos = this.localToStageCoordinates(new Vector2(this.getWidth() / 2, this.getHeight() / 2));
		group.setPosition(centerPos.x - width / 2f, centerPos.y - imageHeight / 2f);
		group.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveBy(0, 50, 1f),
						Actions.delay(0.5f, Actions.alpha(0.0f, 0.3f))),
				Actions.removeActor()));
		game.addToBase(group);
	}

	/**
	 * Returns a new squash-and-stretch sequence on each call (0.35 s in all, ending at scale 1),
	 * so every caller gets its own action.
	 */
	public static Action shakeAction() {
		DebugLog.print("肥肉抖动");
		return Actions.sequence(
				Actions.scaleTo(1.1f, 0.9f, 0.1f),
				Actions.scaleTo(0.9f, 1.1f, 0.15f),
				Actions.scaleTo(1, 1, 0.1f));
	}

	/**
	 * Screen x that centres the actor in cell col: with a cell 80 wide and an actor 120 wide it is
	 * columnX(col) - 20 + offsetX.
	 */
	private float cellX(int col) {
		return BattleScreen.columnX(col) + (cellWidth - getWidth()) / 2 + offsetX;
	}

	/**
	 * Same centring along y, using rowY and offsetY.
	 */
	private float cellY(int row) {
		return BattleScreen.rowY(row) + (cellHeight - getHeight()) / 2 + offsetY;
	}

	/**
	 * Busy covers hidden, celebrating, forced stop and the dying or transfer states; callers use
	 * it to refuse input, eating and damage.
	 */
	public final boolean isBusy() {
		return !isVisible() || celebrating || forcedStop ||
				state == PetState.DIE || state == PetState.TRSFER || state == PetState.BEFORE_DIE;
	}

	/**
	 * Returns null on an empty queue. Otherwise it takes entries from the front that share the
	 * pet's column (or row), removes each one it takes plus any entry on the current cell, and
	 * returns the last one taken. It stops at an entry off both lines or on the other axis, and
	 * returns (-1, -1) if nothing was taken. Example: at column 2, row 3 with [(2,5), (2,6),
	 * (4,6)], both column-2 entries are taken and (2,6) comes back, leaving (4,6).
	 */
	final Vector2 takePendingTarget() {
		int count = pendingTargets.size();
		Vector2 target = new Vector2(-1, -1);

		if (count == 0) {
			return null;
		}

		lockedAxis = -1;
		for (int i = 0; i < pendingTargets.size(); i++) {
			Vector2 current = (Vector2) pendingTargets.get(i);

			// An entry on the current cell is dropped; i-- keeps the index on the element that
			// slid into its place.
			if (current.x == col && current.y == row) {
				pendingTargets.remove(i);
				i--;
				continue;
			}

			if (current.x == col && current.y != row) {
				if (lockedAxis == -1) {
					lockedAxis = 2;
				} else {
					if (lockedAxis != 2) {
						// A change of axis ends the run; the entry stays queued for the next call.
						return target;
					}
				}

				pendingTargets.remove(i);
				i--;
				target.x = current.x;
				target.y = current.y;
			}

			if (current.y == row && current.x != col) {
				if (lockedAxis == -1) {
					lockedAxis = 1;
				} else {
					if (lockedAxis != 1) {
						return target;
					}
				}

				pendingTargets.remove(i);
				i--;
				target.x = current.x;
				target.y = current.y;
			}

			if (current.y != row && current.x != col) {
				break;
			}
		}
		return target;
	}

	public final void setTargetPosition(float x, float y) {
		targetPosition.x = x;
		targetPosition.y = y;
	}

	/**
	 * Only a real change moves bounds and calls game.updateProgressKey, so repeated calls with the
	 * same row do nothing.
	 */
	public final void setRow(int row) {
		if (this.row != row) {
			this.row = row;
			bounds.y = BattleScreen.rowY(this.row);
			game.updateProgressKey();
		}
	}

	/**
	 * Faces toward the target column (DOWN when the column is unchanged) and records
	 * targetRow/targetCol. With an action it switches to MOVING, tweens to the cell, then runs the
	 * action; with null it snaps there and waits. Duration is 0.2 s per cell of Manhattan distance
	 * from game.getPlayer()'s cell: from column 2, row 3 to row 6 that is 0.6 s, cut to 0.4 s with
	 * a PowIn(2) ease because the column is the same.
	 */
	public final void moveTo(int row, int col, Action action) {
		float time = moveTimeFactor * (Math.abs(game.getPlayer().col - col) + Math.abs(game.getPlayer().row - row));
		if (game.getPlayer().col > col) {
			setFacing(Facing.LEFT);
		} else if (game.getPlayer().col < col) {
			setFacing(Facing.RIGHT);
		} else {
			setFacing(Facing.DOWN);
		}

		// Set before the tween so the follow-up action commits these as row/col.
		this.targetRow = row;
		this.targetCol = col;

		if (action != null) {
			setState(PetState.MOVING);

			MoveToAction moveToAction;
			if (facing == Facing.DOWN) {
				moveToAction = Actions.moveTo(cellX(col), cellY(row), time / 1.5f, new Interpolation.PowIn(2));
			} else {
				moveToAction = Actions.moveTo(cellX(col), cellY(row), time);
			}

			Action seqAction = Actions.sequence(moveToAction, action);
			addAction(seqAction);
		} else {
			setRow(row);
			setCol(col);
			setPosition(cellX(col), cellY(row));
			setState(PetState.WAIT);
		}
	}

	/**
	 * Each change restarts stateCounter and replaces the handler. States other than HAPPY,
	 * BEFORE_DIE, NONO, SAD and EAT get no handler and stay until something else sets the state.
	 */
	@Override
	public final void setState(PetState state) {
		super.setState(state);
		DebugLog.print("setStatus:" + state);

		stateHandler = null;
		stateCounter = 0;
		switch (state) {
		case HAPPY:
			stateHandler = new HappyEndState(this);
			break;
		case BEFORE_DIE:
			stateHandler = new TwoStepState(this);
			break;
		case NONO:
		case SAD:
			stateHandler = new ThreeStepState(this);
			break;
		case EAT:
			stateHandler = new ReturnToWaitState(this);
			break;
		}
	}
	
	public final void setForcedStop(boolean forcedStop) {
		this.forcedStop = forcedStop;
	}

	/**
	 * Nothing runs, not even queued actions, while game.isBusy(). Once the current animation has
	 * played through, the handler picks the next state, and the frame is read again in looping
	 * mode because the handler may have reset stateTime.
	 */
	@Override
	public void act(float delta) {
		if (game.isBusy())
			return;

		super.act(delta);

		if (currentAnimation != null && stateHandler != null) {
			if (currentAnimation.isAnimationFinished(stateTime)) {
				stateHandler.update();
				currentFrame = currentAnimation.getKeyFrame(stateTime, true);
			}
		}
	}

	public final int getRow() {
		return row;
	}

	/**
	 * Unlike setRow, a column change does not notify the game.
	 */
	public final void setCol(int col) {
		if (this.col != col) {
			this.col = col;
			bounds.x = BattleScreen.columnX(this.col);
		}
	}

	/**
	 * Starts the celebration: clears running actions and plays a hard-coded animation for a
	 * 720x1280 stage that ends in FeedAction. Passing false only clears the flag.
	 */
	public final void setActive(boolean celebrate) {
		celebrating = celebrate;

		if (celebrating) {
			// Bring the pet to top.
			game.addToBase(this);

			// Power bar.
			game.getPowerBar().setVisible(false);

			// Cancels any move in flight, with its follow-up action, before the celebration
			// sequence starts.
			clearActions();
			setFacing(Facing.FRONT);
			setState(PetState.HAPPY);
			// Steps: grow with a sound, rise to the stage centre plus 200, hop up 50, drop just
			// above game.boardBottom, play a second sound, squash-bounce back to scale 4, then
			// FeedAction.
			addAction(Actions.sequence(
					Actions.scaleTo(2f, 2f, 0.1f),
					new HappyEffectAction(this),
					Actions.scaleTo(1.2f, 1.2f, 0.15f),
					Actions.scaleTo(4f, 4f, 0.2f),
					Actions.scaleTo(3.8f, 3.8f, 0.2f),
					Actions.moveTo((720f - this.getWidth()) / 2f, (1280f - getHeight()) / 2f + 200, 0.2f),
					Actions.delay(0.2f),
					Actions.moveBy(0, 50, 0.2f, new Interpolation.PowOut(3)),
					Actions.delay(0.2f),
					Actions.moveTo((720f - this.getWidth()) / 2f, game.boardBottom + getHeight() * 1.4f, 0.1f),
					new HappyEndAction(this),
					Actions.parallel(Actions.scaleTo(4.4f, 3.6f, 0.1f), Actions.moveBy(0, -20, 0.1f)),
					Actions.parallel(Actions.scaleTo(3.6f, 4.4f, 0.1f), Actions.moveBy(0, 40, 0.1f)),
					Actions.parallel(Actions.scaleTo(4f, 4f, 0.1f), Actions.moveBy(0, -20, 0.1f)),
					new FeedAction(this)));
		}
	}

	public final int getCol() {
		return col;
	}

	public final void setBackupLife(int life) {
		this.backupLife = life;
	}

	public final int getLife() {
		return life;
	}

	/**
	 * Any value of zero or below is stored as 0, switches to DIE and opens outcome dialog 0; the
	 * HUD shows the stored value either way. Example: at life 2, loseLife(3) stores 0.
	 */
	public final void setLife(int life) {
		if (life <= 0) {
			setState(PetState.DIE);
			life = 0;

			// 弹出失败对话框
			game.openOutcomeDialog(0);
		}

		this.life = life;

		game.getHud().updateLife(this.life);
	}

	/**
	 * Returns board.countRun for the pet's cell; tryStep uses the result as the number of rows to
	 * drop.
	 */
	public final int countFoodAt() {
		// Nothing to count on row 7.
		if (row == 7)
			return 0;
		return game.getBoard().countRun(row, col);
	}

	/**
	 * delta is the row change of the move; a positive value makes MoveAction shake the pet when it
	 * stops.
	 */
	public final Action moveAction(int delta) {
		return new MoveAction(this, delta);
	}

	/**
	 * Plays a sound, lowers life (which may start the death path in setLife), floats the red
	 * amount and adds a pooled effect at 360, 640 on layer 1.
	 */
	public final void loseLife(int amount) {
		SoundManager.getInstance().playSound(AssetNames.actionNames[6]);
		
		setLife(this.life - amount);
		
		showScoreChange(false, amount);
		
		PooledEffectActor effect = EffectManager.getInstance().obtainEffectByIndex(20, 360, 640);
		game.addToLayer(effect, 1);
	}

	public final void gainLife(int amount) {
		setLife(this.life + amount);
		showScoreChange(true, amount);
	}

	/**
	 * Succeeds only when the pet is not busy, no dialog is open, the state is WAIT, HAPPY or EAT,
	 * and the pet is on row 7 in one of game.getDropColumns(). It then starts the exit: after 0.2
	 * s TransferAction marks the pet busy, the pet shrinks and sinks 20 units over 0.5 s, and
	 * RemoveAction ends the move.
	 */
	public final boolean tryEat() {
		boolean success = false;

		if (!isBusy() && !game.isDialogOpen()) {
			if ((state == PetState.WAIT || state == PetState.HAPPY || state == PetState.EAT) && row == 7) {
				int feedColumns[] = game.getDropColumns();
				for (int i = 0; i < feedColumns.length; ++i) {
					if (feedColumns[i] == col) {
						SoundManager.getInstance().playSound(AssetNames.actionNames[15]);
						
						setFacing(Facing.FRONT);
						// WAIT has no handler, so no HAPPY or EAT follow-up can change the state
						// during the exit.
						setState(PetState.WAIT);

						addAction(Actions.sequence(
								Actions.delay(0.2f),
								new TransferAction(this),
								Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f, new Interpolation.PowIn(2)), Actions.moveBy(0, -20, 0.5f, new Interpolation.PowIn(2))),
								new RemoveAction(this)));

						success = true;
						break;
					}
				}
			}
		}

		return success;
	}

	public final void restoreLife() {
		setLife(backupLife);
	}

	/**
	 * Starts the next queued straight run; an empty queue (null) or no usable entry (-1, -1)
	 * leaves the pet where it is.
	 */
	public final void moveToNextTarget() {
		Vector2 target = takePendingTarget();
		if (target != null) {
			if (target.x != -1 && target.y != -1) {
				int delta = (int) (target.y - row);
				moveTo((int) target.y, (int) target.x, moveAction(delta));
			}
		}
	}

	/**
	 * Any running action, including a move in progress, blocks input, and so do candies still
	 * flying to the pet: their turn ends when the last one lands.
	 */
	public final boolean canOperate() {
		// Beyond the busy, action, visibility and flying-candy checks, input is accepted only in
		// WAIT, NONO, HAPPY or SAD, so MOVING and EAT are refused.
		boolean flag;

		flag = !isBusy() && getActions().size == 0 && isVisible() && game.getSpawnCount() == 0;
		if (flag) {
			flag = state == PetState.WAIT || state == PetState.NONO || state == PetState.HAPPY || state == PetState.SAD;
			DebugLog.print("canOperator flag:" + flag);
		} else {
			DebugLog.print("canOperator false");
		}

		return flag;
	}

	public final boolean isCelebrating() {
		return celebrating;
	}

	/**
	 * Body width for the current facing times scale X; getScaledHeight does the same with heights
	 * and scale Y.
	 */
	public final float getScaledWidth() {
		return widths[facing.ordinal()] * getScaleX();
	}

	public final float getScaledHeight() {
		return heights[facing.ordinal()] * getScaleY();
	}

	/**
	 * Works only from rest on targetPosition: the pet drops straight down by countFoodAt() rows
	 * from targetRow in the same column and finishes with ArriveAction. Example: targetRow 2 with
	 * a count of 3 heads for row 5.
	 */
	public final boolean tryStep() {
		boolean flag = false;

		if (!isBusy()) {
			if (row == targetPosition.y && col == targetPosition.x) {
				int foodAmount = countFoodAt();
				if (foodAmount > 0) {
					moveTo(targetRow + foodAmount, targetCol, new ArriveAction(this));
					flag = true;
				}
			}
		}

		return flag;
	}

	public final Rectangle getBounds() {
		return bounds;
	}

	/**
	 * BEFORE_DIE installs TwoStepState, which opens outcome dialog 3 and sets DIE after two
	 * animation loops; clearing actions keeps any queued move from overriding that.
	 */
	public final void die() {
		DebugLog.print("setDie");
		setState(PetState.BEFORE_DIE);
		clearActions();
	}

	public final boolean isDead() {
		return state == PetState.DIE || state == PetState.BEFORE_DIE;
	}

	public final boolean isLowLife() {
		return life < 5;
	}

	public final void setInvincible(boolean invincible) {
		this.invincible = invincible;
	}

	/**
	 * A busy pet (dying, transferring, celebrating) is not hit again.
	 */
	public final boolean isInvulnerable() {
		return invincible || isBusy();
	}

	/**
	 * Head centre relative to the actor's corner: the body of the current facing sits centred in
	 * the 120x120 frame.
	 */
	public final float getHeadX() {
		return getWidth() / 2;
	}

	/**
	 * Example: height 120 and a scaled body height of 46 give (120 + 46) / 2 = 83.
	 */
	public final float getHeadY() {
		return (getHeight() + getScaledHeight()) / 2;
	}

	/**
	 * After the celebration the pet stands on the exit cell; it waits there and leaves the lane.
	 */
	public final void refresh() {
		setState(PetState.WAIT);
		tryEat();
	}

	/**
	 * Refills life with the level's power.
	 */
	public final void reset() {
		// The backup is set first so that restoreLife applies it through setLife; a power of 0 or
		// less therefore takes the death path.
		setBackupLife(LevelLoader.currentLevel.getStageConfig().getPower());
		restoreLife();
	}


}
