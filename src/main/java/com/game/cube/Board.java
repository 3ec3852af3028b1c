/*
 * Holds the 8x8 board as 64 slots indexed row*8+col and builds it from the level's cell codes
 * through CubeFactory. It also drives area, row and column clears and resolves the selected cubes
 * each turn. Clears and turns reach cubes through activateAt, which calls Cube.tryActivate, so
 * only activatable cubes react. Removing a cube puts a DecorActor in its slot and sets its
 * game.grid cell to 1, which isMatchable treats as open. build must run before any lookup or turn,
 * because it creates cubes and specialCubes.
 */
package com.game.cube;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.SnapshotArray;
import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.alvaza.game.ui.ImageActor;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BattleScreen;
import com.dalretec.candy.util.GraphicsHelper;

import java.util.ArrayList;

public final class Board {
	public static int limit = 5;
	BattleScreen game;
	public Image background;
	/**
	 * Created in build with its size forced to 64 so that set and get work on every slot; a slot
	 * stays null where the factory made no cube, for example a rock.
	 */
	public SnapshotArray cubes;
	public ArrayList selectedCubes = new ArrayList();
	/**
	 * Laser blocks (BLOCK sub type 5), kept apart so build adds them to the layer after every
	 * other cube and runTurn rotates them.
	 */
	public ArrayList specialCubes;

	public Board(BattleScreen game) {
		this.game = game;
	}

	/**
	 * For example, row 2, col 3 gives 19.
	 */
	public static int toIndex(int row, int col) {
		return row * 8 + col;
	}

	/**
	 * Visits the square of side 2*range+1 around the cell, clipped to the board; range 1 at (0,0)
	 * visits only (0,0), (0,1), (1,0) and (1,1). ITEM cubes and done cubes are skipped.
	 */
	public final void clearArea(int row, int col, int range) {
		for (int i = row - range; i <= row + range; i++) {
			for (int j = col - range; j <= col + range; j++) {
				if (i <= 7 && i >= 0 && j <= 7 && j >= 0) {
					Cube cube = getCube(i, j);
					if (cube != null) {
						if (cube.getType() != CubeType.ITEM && !cube.isDone()) {
							activateAt(i, j);
						}
					}
				}
			}
		}
	}

	public final void clearCross(int row, int col, int range) {
		clearColumn(row, col, range);
		clearRow(row, col, range);
	}

	/**
	 * Walks across the given row, through columns col-range to col+range, skipping columns off the
	 * board.
	 */
	public final void clearColumn(int row, int col, int range) {
		for (int i = col - range; i <= col + range; i++) {
			if (i >= 0 && i <= 7) {
				Cube cube = getCube(row, i);
				if (cube != null) {
					if (cube.getType() != CubeType.ITEM && !cube.isDone()) {
						activateAt(row, i);
					}
				}
			}
		}
	}

	/**
	 * Walks down the given column, through rows row-range to row+range.
	 */
	public final void clearRow(int row, int col, int range) {
		for (int i = row - range; i <= row + range; i++) {
			if (i >= 0 && i <= 7) {
				Cube cube = getCube(i, col);
				if (cube != null) {
					if (cube.getType() != CubeType.ITEM && !cube.isDone()) {
						activateAt(i, col);
					}
				}
			}
		}
	}

	/**
	 * Looks the slot up again rather than taking a cube, so it acts on whatever currently occupies
	 * the cell; tryActivate does nothing for cubes that are not activatable.
	 */
	private void activateAt(int row, int col) {
		Cube cube = getCube(row, col);
		if (cube != null) {
			cube.tryActivate();
		}
	}

	/**
	 * The replacement runs first, so the cell already holds a DecorActor with grid value 1 before
	 * the player's step and the collection run.
	 */
	public final void onCubeRemoved(Cube cube) {
		replaceCube(cube);
		game.getPlayer().tryStep();
		game.collectCollectibles();
	}

	/**
	 * Resets the combo count every time. With an empty selection it returns false and does nothing
	 * else; otherwise it rotates every laser, resolves each selected cube and returns true.
	 */
	public final boolean runTurn() {
		boolean skipTurn = false;

		game.setComboCount(0);
		int size = selectedCubes.size();
		if (size > 0) {
			for (LaserActor actor : (ArrayList<LaserActor>) specialCubes) {
				actor.rotate();
			}

			for (Cube cube : (ArrayList<Cube>) selectedCubes) {
				if (cube != null) {
					// FOOD cubes are only activated, while all other types are triggered first,
					// for example a bad candy costing life.
					if (cube.getType() != CubeType.FOOD) {
						cube.onTrigger();
					}
					activateAt(cube.getRow(), cube.getCol());
				}
			}

			skipTurn = true;
			printBoard();

		}
		return skipTurn;
	}

	public final void build() {
		game.activeLayer.clear();

		background = new Image(GameAssets.getInstance().getImageWithExt("bg",
				".jpg"));
		game.activeLayer.addActor(background);

		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// edge bits: 1 up, 2 down, 4 left, 8 right; 16 when enclosed on all sides
				int value = 0;
				if (isRockAt(i, j)) {

					// A bit is set only when the neighbour lies on the board and is not a rock, so
					// board edges count as closed. A rock at (0,0) with a rock at (0,1) and an
					// open (1,0) gets 2.
					if (i - 1 >= 0 && !isRockAt(i - 1, j)) {
						value |= 1;
					}
					if (i + 1 < 8 && !isRockAt(i + 1, j)) {
						value |= 2;
					}

					if (j - 1 >= 0 && !isRockAt(i, j - 1)) {
						value |= 4;
					}
					if (j + 1 < 8 && !isRockAt(i, j + 1)) {
						value |= 8;
					}

					// Because board edges count as closed, a corner rock whose two in-board
					// neighbours are rocks also gets 16.
					if (value == 0) {
						value = 16;
					}

				}

				MapEdgeActor mapEdge = new MapEdgeActor(game, i, j, value);
				game.activeLayer.addActor(mapEdge);
				// Brings every edge piece except fully enclosed rocks to the front of what has
				// been added so far; cubes added afterwards still draw above it.
				if (value != 16) {
					mapEdge.toFront();
				}

			}
		}

		// The constructor only reserves capacity, and setting size makes all 64 slots addressable,
		// each starting null.
		cubes = new SnapshotArray(64);
		cubes.size = 64;

		if (specialCubes == null) {
			specialCubes = new ArrayList();
		}
		// The list survives rebuilds, so it is cleared to drop lasers from an earlier build.
		specialCubes.clear();

		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				int cubeCode = game.getLevelData().getCell(row, col);

				// create is static, so getInstance only supplies the reference.
				Cube cube = CubeFactory.getInstance().create(game, row, col,cubeCode);

				if(cube!=null){
					cubes.set(row * 8 + col, cube);
 
				}
			}
		}

		
		for (Cube cube : (Iterable<Cube>)cubes) {
			if(cube!=null){
			// Lasers are held back here and added after the loop, so they are drawn above all
			// other cubes.
			if (cube.type == CubeType.BLOCK) {
				if (cube.getSubType() == 5) {
					specialCubes.add((LaserActor) cube);
				} else {
					game.activeLayer.addActor(cube);
				}
			} else {
				game.activeLayer.addActor(cube);
			}
			}
		}

	

		for (LaserActor cube : (ArrayList<LaserActor>) specialCubes) {
			game.activeLayer.addActor(cube);
		}

		printBoard();

		drawTimbo();

		drawArrows();
	}

	/**
	 * For each drop column, adds a group named "out0", "out1" and so on, centred on that column
	 * and placed below the board bottom by its height plus 15. Inside, a flipped head sits at y 0,
	 * three body pieces stack above it and an unflipped head goes on top.
	 */
	private void drawTimbo() {

		int cols[] = game.getDropColumns();

		TextureRegion head = GraphicsHelper.findLinearRegion(game.nocompressAtlas,
				"timboHead");
		TextureRegion headFlip = new TextureRegion(head);
		headFlip.flip(false, true);

		TextureRegion image2 = GraphicsHelper.findLinearRegion(game.nocompressAtlas,
				"timboBody");

		for (int i = 0; i < cols.length; i++) {
			Group group = new Group();
			group.setName("out" + i);

			group.setWidth(headFlip.getRegionWidth());
			group.setHeight(628.8F);
			group.setPosition(game.boardLeft + cols[i] * game.cubeSize
					+ (game.cubeSize - group.getWidth()) / 2, game.boardBottom
					- group.getHeight() - 15);

			game.activeLayer.addActor(group);

			float y = 0;

			Image topImage = new Image(headFlip);
			topImage.setX((group.getWidth() - topImage.getWidth()) / 2);
			// Each piece starts one pixel below the top of the previous one, so neighbouring
			// pieces overlap by one pixel.
			y += topImage.getHeight() - 1;
			group.addActor(topImage);

			Image subImage;
			for (int j = 0; j < 3; j++) {
				subImage = new Image(image2);
				subImage.setPosition(
						(group.getWidth() - subImage.getWidth()) / 2, y);

				group.addActor(subImage);

				y += subImage.getHeight() - 1;
			}

			Image footImage = new Image(head);
			footImage.setPosition((group.getWidth() - footImage.getWidth()) / 2,
					y);
			group.addActor(footImage);

		}
	}

	/**
	 * Places one arrow at a fixed height over the selected column and one at the board bottom for
	 * each drop column. Each arrow bobs up 15 and back down over one second, repeating forever
	 * because of the -1 count.
	 */
	private void drawArrows() {

		// getSelectedRow is multiplied by the cell width, so it is used as a column index, as in
		// selectFirst.
		float dx = game.getSelectedRow() * game.cubeSize + game.boardLeft;
		float dy = 883.8F;

		TextureRegion region = GraphicsHelper.findLinearRegion(game.gameAtlas, "arrow");

		ImageActor row = new ImageActor(dx, dy, region);
		row.addAction(Actions.repeat(
				-1,
				Actions.sequence(Actions.moveBy(0, 15, 0.5f),
						Actions.moveBy(0, -15, 0.5f))));
		game.activeLayer.addActor(row);

		for (int i = 0; i < game.getDropColumns().length; i++) {
			float dx2 = game.getDropColumns()[i] * game.cubeSize
					+ game.boardLeft + 40.7F;
			float dy2 = game.boardBottom;

			OffsetInfo info = new OffsetInfo(dx2, dy2, 24);

			TextureRegion region2 = GraphicsHelper.findLinearRegion(game.gameAtlas, "arrow");

			ImageActor act = new ImageActor(info, region2);
			act.addAction(Actions.repeat(
					-1,
					Actions.sequence(Actions.moveBy(0, 15, 0.5f),
							Actions.moveBy(0, -15, 0.5f))));
			game.activeLayer.addActor(act);
		}
	}

	public static boolean isNotDone(Cube cube) {
		return !cube.isDone();
	}

	/**
	 * Runs on desktop only and prints 8 digits per line: 1 for a slot holding a cube of a type
	 * other than NONE, 0 for an empty or NONE slot.
	 */
	private void printBoard() {

		if (MainGame.getApplicationType() == ApplicationType.Desktop) {

			int index = 0;
			for (Cube cube : (Iterable<Cube>) cubes) {

				if (cube != null && cube.getType() != CubeType.NONE) {
					System.out.print("1 ");
				} else {
					System.out.print("0 ");
				}
				index++;
				if (index % 8 == 0) {
					System.out.println();

				}
			}
		}
	}

	/**
	 * A cell is matchable when it holds a cube, its grid cell is 1 and it is not done.
	 */
	public final boolean isMatchable(int row, int col) {
		Cube cube = getCube(row, col);

		return cube != null && game.grid[cube.getRow()][cube.getCol()] == 1
				&& !cube.isDone();
	}

	public final Cube getCube(int row, int col) {
		return (Cube) (cubes.get(row * 8 + col));
	}

	/**
	 * Counts matchable cells directly above the start, from row+1 upward, stopping at the first
	 * one that is not matchable; the start cell is not counted. If rows 3 and 4 match and row 5
	 * does not, starting at row 2 gives 2.
	 */
	public final int countRun(int row, int col) {
		int count = 0;
		int rowUpper = row + 1;
		while (rowUpper < 8) {
			Cube cube = getCube(rowUpper, col);
			if (cube != null && isMatchable(rowUpper, col)) {
				count++;
			} else {
				break;
			}

			rowUpper++;
		}

		return count;
	}

	/**
	 * Flood fill over 4-neighbours that are undone FOOD with the same getCandyType, including the
	 * start. Returns null for a null start.
	 */
	public final ArrayList findConnected(FoodActor cube) {
		ArrayList chain = null;

		if (cube != null) {
			chain = new ArrayList();

			ArrayList checkChain = new ArrayList();
			checkChain.add(cube);
			chain.add(cube);

			while (checkChain.size() > 0) {
				while (checkChain.size() > 0) {
					FoodActor cubeToCheck = (FoodActor) checkChain.get(0);
					ArrayList neighbours = getConnectedNeighbours(cubeToCheck);

					if (neighbours.size() > 0) {
						for (FoodActor neighbour : (ArrayList<FoodActor>) neighbours) {
							// Checking chain rather than checkChain queues each cube only once, so
							// the fill ends; the linear contains makes the cost grow with the
							// square of the chain length.
							if (!chain.contains(neighbour)) {
								chain.add(neighbour);
								checkChain.add(neighbour);
							}
						}
					}

					// Dropping the head only after its neighbours are queued gives breadth-first
					// order.
					checkChain.remove(0);
				}
			}
		}

		return chain;
	}

	/**
	 * Checks below, above, left and right in that order and returns an empty list, not null, for a
	 * cube with no match. The casts rely on CubeFactory building every FOOD cube as a FoodActor.
	 */
	private ArrayList getConnectedNeighbours(FoodActor cube) {
		ArrayList connected = null;

		if (cube == null) {
			return connected;
		}

		connected = new ArrayList();
		int cubeValue = cube.getCandyType();
		int col = cube.getCol();
		int row = cube.getRow();

		if (row < 7) {
			Cube neighbour = getCube(row + 1, col);
			if (neighbour != null && neighbour.getType() == CubeType.FOOD
					&& isNotDone(neighbour)) {
				FoodActor connection = (FoodActor) neighbour;
				if (connection.getCandyType() == cubeValue) {
					connected.add(connection);
				}
			}
		}
		if (row > 0) {
			Cube neighbour = getCube(row - 1, col);
			if (neighbour != null && neighbour.getType() == CubeType.FOOD
					&& isNotDone(neighbour)) {
				FoodActor connection = (FoodActor) neighbour;
				if (connection.getCandyType() == cubeValue) {
					connected.add(connection);
				}
			}
		}
		if (col > 0) {
			Cube neighbour = getCube(row, col - 1);
			if (neighbour != null && neighbour.getType() == CubeType.FOOD
					&& isNotDone(neighbour)) {
				FoodActor connection = (FoodActor) neighbour;
				if (connection.getCandyType() == cubeValue) {
					connected.add(connection);
				}
			}
		}
		if (col < 7) {
			Cube neighbour = getCube(row, col + 1);
			if (neighbour != null && neighbour.getType() == CubeType.FOOD
					&& isNotDone(neighbour)) {
				FoodActor connection = (FoodActor) neighbour;
				if (connection.getCandyType() == cubeValue) {
					connected.add(connection);
				}
			}
		}

		return connected;
	}

	/**
	 * Every selected cube is unselected and unhighlighted before the list is emptied.
	 */
	public final void clearSelected() {
		for (Cube cube : (ArrayList<Cube>) selectedCubes) {
			cube.setState(false, false);
		}
		selectedCubes.clear();
	}

	/**
	 * Opens the row 0 cell in the selected column by turning it into a DecorActor.
	 */
	public final void selectFirst() {

		Cube cube = getCube(0, game.getSelectedRow());
		replaceCube(cube);
	}

	/**
	 * Unlike Cube.placeOnBoard, this also removes the old actor from the stage. A null cube is
	 * ignored.
	 */
	public final void replaceCube(Cube cube) {
		if (cube != null) {
			cube.remove();
			Cube cube2 = new DecorActor(game, cube.getRow(), cube.getCol());
			cubes.set(cube.getRow() * 8 + cube.getCol(), cube2);
			game.activeLayer.addActor(cube2);
			game.grid[cube.getRow()][cube.getCol()] = 1;
		}
	}

	public static void makeCrossCandy(Cube cube) {
		cube.setValue(3);
	}

	public static void makeBoomCandy(Cube cube) {
		cube.setValue(4);
	}

	/**
	 * Reads the raw level code instead of cubes, so it works in build before cubes exist. 20600
	 * and 120600 both give type 2 and sub type 6, so both count as rock; the comparison relies on
	 * BLOCK's ordinal 2 matching the factory's type digit.
	 */
	public final boolean isRockAt(int i, int j) {
		int cubeCode = game.getLevelData().getCell(i, j);
		int cubeType = (cubeCode % 100000) / 10000;
		int cubeSubType = (cubeCode % 10000) / 100;

		return (cubeType == CubeType.BLOCK.ordinal() && cubeSubType == 6);
	}

	public static boolean isRockBlock(Cube cube) {
		
		CubeType type = cube.getType();
		int cubeSubType = cube.getSubType();
		return (type == CubeType.BLOCK && cubeSubType == 6);
	}
}
