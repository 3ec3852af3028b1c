/*
 * Builds the 8×8 board for the current lane of the loaded stage, storing each cell as a six-digit
 * code from encodeCell. generate loads the stage tables, copies an optional preset and picks drop
 * columns. It then fills free cells in a fixed order: candy-add candies, items, blocks and finally
 * plain candies. Every placement but the last draws from and shrinks freeCells, so earlier kinds
 * claim cells first. When the preset left free cells, the board is rebuilt until hasValidPath
 * finds a route to a drop column.
 */
package com.game.level.data;

import com.badlogic.gdx.utils.SnapshotArray;
import com.game.battle.BattleScreen;
import com.game.pet.battle.feature.pathfinding.PathFinder;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MapGenerator {

	/**
	 * floor, stage and tables are assigned by generate; the getters and MapManager read them, so
	 * they are null until generate has run.
	 */
	MapFloor floor;

	LevelData stage;

	MapDataTables tables;

	int[] roundCounts;
	int[] typeCounts;
	int[] dropCounts;

	boolean autoOut;

	/* ---- board layout ---- */
	static final int    SIZE_OF_BOARD = 8;    // 8 × 8 grid

	/* ---- cell type constants ---- */
	
	final int cellEmpty = 0;
	final int cellCandy = 1;
	final int cellBlock = 2;

	/* ---- difficulty tuning helpers ---- */
	final float baseRate  = .8f;
	/**
	 * Only randomBonus(2), used for blocks, applies this; it compounds per lane, e.g. lane 2 gives
	 * 1.2² = 1.44.
	 */
	final float bonusRate = 1.2f;  // block chance multiplier
	final int maxRounds = 5;

	/* ---- playing-field data ---- */
	private int[][] board;             // logical grid
	/**
	 * Obstacle grid for PathFinder: 2 marks a blocking cell, 1 the start, 0 an open cell; it is
	 * rebuilt each attempt, so marks from a rejected board don't carry over.
	 */
	private int[][] pathGrid;                // grid
	private BattleScreen level;

	/** free cells */
	SnapshotArray<Integer> freeCells = new SnapshotArray<Integer>(SIZE_OF_BOARD * SIZE_OF_BOARD);

	public MapGenerator(BattleScreen level) {
		super();
		this.level = level;
	}

	/** Random factor 0.7–1.3 × lane bonus */
	private float randomBonus(int type) {
		// placeCandyAdds passes 1 and placeItems passes 3, so for them the result is just
		// randomBetween(7, 13) / 10. Example: type 2 on lane 2 with a draw of 10 gives 1.44 × 1.0
		// = 1.44.
		float bonus = type == 2 ? bonusRate : 1;
		return (float) (Math.pow(bonus, level.getCurrentLane()) * GraphicsHelper.randomBetween(7, 13) / 10.0);
	}

	/**
	 * Return a weighted random item id from the box tables for items 2 and 6, otherwise 0.
	 */
	public static int pickValue(int type, int num) {
		// Type 1, used by placeBlocks, always yields 0. Type 2 ids other than 2 and 6 also yield
		// 0, since the inner default falls through to the outer one.
		switch (type) {
		case 1:

			break;
		case 2:
			switch (num) {
			case 2: {
				// Running totals of chance for pickWeightedIndex: chances 5, 3, 2 give 5, 8, 10
				// with sum 10.
				int sum = 0;
				int[] cumulativeArray;
				cumulativeArray = new int[LevelLoader.diamondsBoxItems.length];
				for (int i = 0; i < LevelLoader.diamondsBoxItems.length; i++) {
					sum += LevelLoader.diamondsBoxItems[i].chance;
					cumulativeArray[i] = sum;
				}
				int randomIndex = GraphicsHelper.pickWeightedIndex(sum, cumulativeArray);
				return LevelLoader.diamondsBoxItems[randomIndex].itemID;
			}
			case 6: {
				int sum = 0;
				int[] cumulativeArray;
				cumulativeArray = new int[LevelLoader.boxItems.length];
				for (int i = 0; i < LevelLoader.boxItems.length; i++) {
					sum += LevelLoader.boxItems[i].chance;
					cumulativeArray[i] = sum;
				}
				int randomIndex = GraphicsHelper.pickWeightedIndex(sum, cumulativeArray);
				return LevelLoader.boxItems[randomIndex].itemID;

	
			}
			default:
				break;
			}
		default:
			break;
		}
		return 0;

	}

	/**
	 * Pack category, id, and type into a six-digit decimal integer:<br>
	 * (category + 1), id and type, two digits each.
	 */
	private static int encodeCell(int category, int id, int type) {
		// Each part must be 0–99 to stay two digits. Example: category 1, id 6, type 0 formats as
		// 020600 and parses to 20600, so cell / 10000 recovers category + 1.
		return Integer.valueOf(String.format("%02d%02d%02d", category + 1, id, type));
	}

	/**
	 * Write cell content at 1-D <code>offset</code> (row * 8 + col).
	 */
	private void setCell(int offset, int data) {
		// Example: offset 19 gives row 2, column 3.
		int r = offset / SIZE_OF_BOARD;
		int c = offset % SIZE_OF_BOARD;
		board[r][c] = data;
	}

	/**
	 * Fill all remaining free cells with random candies.
	 */
	private void fillCandies() {
		ArrayList<Integer> candies = tables.candyMap.get("candy" + level.getCurrentLane());
		int attempts = candies.size();
		// Writes every offset still in freeCells without removing it, so this must run last; each
		// cell gets a random id from the lane's candy list with type field 0.
		for (int offset : freeCells) {
			setCell(offset, encodeCell(0, candies.get(GraphicsHelper.randomUpTo(attempts - 1)), 0));
		}
	}

	/**
	 * Place candy-add candies on the board.
	 */
	private void placeCandyAdds() {
		ArrayList<MapCandyAddInstance> candyAdds = tables.candyAddMap
				.get("candyAdd" + level.getCurrentLane());
		ArrayList<Integer> candies = tables.candyMap.get("candy" + level.getCurrentLane());
		int addCount = candyAdds.size();
		int candyCount = candies.size();
		// The lane's list must be present in candyAddMap, since size() is called on it; an empty
		// list returns here.
		if (addCount == 0) {
			return;
		}
		for (int j = 0; j < addCount; j++) {
			MapCandyAddInstance entry = candyAdds.get(j);
			int candyAdd = entry.candyAddID;
			int desiredCount = 0;
			// DATA_SINGLE scales limitBaseNum by randomBonus(1), e.g. 4 × 1.3 = 5.2 truncates to
			// 5. DATA_SEPARATE draws between minNum and maxNum; any other data type places none.
			if (tables.stageConfig.dataType == LevelDataType.DATA_SINGLE) {
				desiredCount = (int) (entry.limitBaseNum * randomBonus(1));
			} else if (tables.stageConfig.dataType == LevelDataType.DATA_SEPARATE) {
				desiredCount = GraphicsHelper.randomBetween(entry.minNum, entry.maxNum);
			}
			for (int i = 0; i < desiredCount; i++) {
				if (freeCells.size == 0) {
					break;
				}
				int idx = GraphicsHelper.randomUpTo(freeCells.size - 1);
				// Removing the chosen offset keeps later placements off this cell. The candy-add
				// id fills the type field, e.g. candy 3 with add 7 encodes as 10307.
				setCell(freeCells.removeIndex(idx), encodeCell(0, candies.get(GraphicsHelper.randomUpTo(candyCount - 1)),
						candyAdd));
				if (freeCells.size == 0) {
					break;
				}
			}
		}
	}

	/**
	 * Place blocking tiles on the board.
	 */
	private void placeBlocks() {
		ArrayList<MapBlockInstance> blocks = tables.blockMap
				.get("block" + level.getCurrentLane());
		int count = blocks.size();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			MapBlockInstance block = blocks.get(i);
			int blockID = block.blockID;
			int num = 0;
			if (tables.stageConfig.dataType == LevelDataType.DATA_SINGLE) {
				// For blocks the lane bonus applies: limitBaseNum 5 on lane 2 with a draw of 10
				// gives (int)(5 × 1.44) = 7.
				num = (int) (block.limitBaseNum * randomBonus(2));
			} else if (tables.stageConfig.dataType == LevelDataType.DATA_SEPARATE) {
				num = GraphicsHelper.randomBetween(block.minNum, block.maxNum);
			}

			for (int j = 0; j < num; j++) {
				if (freeCells.size == 0) {
					break;
				}
				int idx = GraphicsHelper.randomUpTo(freeCells.size - 1);
				// pickValue(1, …) is always 0, so blocks encode as 2xx00, e.g. blockID 1 gives
				// 20100.
				setCell(freeCells.removeIndex(idx), encodeCell(1, blockID, pickValue(1, blockID)));
			}
		}
	}

	/**
	 * Place special items on the board.
	 */
	private void placeItems() {
		ArrayList<MapItemInstance> items = tables.itemMap
				.get("item" + level.getCurrentLane());
		int count = items.size();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			MapItemInstance item = items.get(i);
			int itemID = item.itemID;
			int num = 0;
			if (tables.stageConfig.dataType == LevelDataType.DATA_SINGLE) {
				num = (int) (item.limitBaseNum * randomBonus(3));
			} else if (tables.stageConfig.dataType == LevelDataType.DATA_SEPARATE) {
				num = GraphicsHelper.randomBetween(item.minCount, item.maxCount);
			}

			for (int j = 0; j < num; j++) {
				if (freeCells.size == 0) {
					break;
				}
				int idx = GraphicsHelper.randomUpTo(freeCells.size - 1);
				// Items encode as 3xxxx; for item ids 2 and 6 the type field holds a weighted box
				// item id, otherwise 0.
				setCell(freeCells.removeIndex(idx), encodeCell(2, itemID, pickValue(2, itemID)));
			}
		}
	}

	/**
	 * Marks every non-zero cell other than 20600, 20100 and 20200 as 2, which includes candy cells
	 * and the 90000 marker. Returns true once findPath returns 1 from (selectedRow, 0) to any drop
	 * column at 7. Returns false when drop columns are null.
	 */
	private boolean hasValidPath() {
		for (int i = 0; i < board.length; i++) {
			for (int j = 0; j < board[i].length; j++) {
				if (board[i][j] != cellEmpty) {
					int cubeID = (int) board[i][j];
					boolean blocked =	cubeID != 20600 &&
				 			 			cubeID != 20100 &&
				 			 			cubeID != 20200;

					if (blocked) {
						pathGrid[i][j] = 2;
					}
				}
			}
		}

		if (level.getDropColumns() != null) {
			PathFinder pFinder = new PathFinder();
			// Set after the marking loop, so it overrides the 2 written for the 90000 cell.
			pathGrid[0][level.getSelectedRow()] = 1;
			for (int j = 0; j < level.getDropColumns().length; j++) {
				if (pFinder.findPath(pathGrid, level.getSelectedRow(), 0, level.getDropColumns()[j],
						SIZE_OF_BOARD - 1) == 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Generates the 8×8 board of the current floor; while the board had free cells,
	 * it is regenerated until a path to a drop column exists.
	 */
	final public void generate() {
		board = new int[SIZE_OF_BOARD][SIZE_OF_BOARD];
		roundCounts = new int[maxRounds];
		typeCounts = new int[maxRounds];
		dropCounts = new int[SIZE_OF_BOARD - 1];

		// Load tables for the current stage
		LevelLoader.loadLevel(BattleScreen.worldIndex, BattleScreen.stageIndex);

		// tables and stage come from LevelLoader.currentLevel, which loadLevel fills for this
		// world and stage.
		tables = LevelLoader.currentLevel;
		int currentLane = level.getCurrentLane();
		stage = LevelLoader.currentLevel.stageConfig;
		// Basic stage/floor configuration
		floor = stage.mapFloors[currentLane];
		if (floor == null) {
			DebugLog.printError("获取mapRank 错误");
		}

		boolean firstboard;
		do {
			board = new int[SIZE_OF_BOARD][SIZE_OF_BOARD];
			pathGrid = new int[SIZE_OF_BOARD][SIZE_OF_BOARD];
			autoOut = floor.autoOut == 1 ? true : false;

			/* -------- Build list of free cells -------- */
			freeCells.size = SIZE_OF_BOARD * SIZE_OF_BOARD;
			// Setting size directly relies on the capacity of 64 given at construction; the loop
			// then restores offsets 0–63 after the previous attempt removed some.
			for (int i = 0; i < freeCells.size; i++) {
				freeCells.set(i, i);
			}

			// Optional preset map
			if (LevelLoader.templateMap != null && !stage.getTemplateID(currentLane).equals("")) {
				// Each non-zero preset cell leaves freeCells, so random placement only uses cells
				// the preset left at 0; picks, possibly null, become the drop columns.
				MapPreset preset = (MapPreset) LevelLoader.templateMap.get(stage.getTemplateID(currentLane));
				for (int j = 0; j < SIZE_OF_BOARD && preset.board != null; j++) {
					for (int k = 0; k < SIZE_OF_BOARD; k++) {
						board[j][k] = preset.board[j][k];
						if (board[j][k] != 0) {
							freeCells.removeIndex(freeCells.indexOf(j * SIZE_OF_BOARD + k, false));
						}
					}
				}
				level.setDropColumns(preset.picks);
			} else {
				level.setDropColumns((int[]) null);
			}

			// Remaining free cells?
			firstboard = freeCells.size > 0;

			/* -------- Drop columns -------- */
			if (level.getDropColumns() == null) {
				// Randomly pick 1 or 2 columns for item drops
				List<Integer> columns = new ArrayList<Integer>();
				// Candidate columns come from the bottom row as the preset left it: a cell with
				// leading digit 2 is skipped unless its id is 3. Example: 20512 has type 2 and id
				// 5, so that column is excluded; 20305 is kept.
				for (int c = 0; c < SIZE_OF_BOARD; c++) {
					int cell = board[SIZE_OF_BOARD - 1][c];
					int type = cell / 10000;
					int id = (cell - type * 10000) / 100;
					if (type == 2 && id != 3) {
						continue;
					}
					columns.add(c);
				}

				// Two columns when randomUpTo(10) returns more than 3, otherwise one, and only one
				// when a single column qualifies. Removing each pick from columns keeps the chosen
				// columns distinct.
				int num = 1 + (GraphicsHelper.randomUpTo(10) > 3 ? 1 : 0);
				if (columns.size() == 1) {
					num = 1;
				}
				int[] arr = new int[num];
				for (int i = 0; i < arr.length; i++) {
					int col = columns.remove(GraphicsHelper.randomUpTo(columns.size() - 1));
					arr[i] = col;
				}
				level.setDropColumns(arr);
			}

			placeCandyAdds();
			placeItems();
			placeBlocks();
			fillCandies();

			// Written after filling, replacing whatever landed in the top row at column
			// selectedRow; hasValidPath starts its path here.
			board[0][level.getSelectedRow()] = 90000;
			DebugLog.printError(Arrays.deepToString(board));
		} while (firstboard && !hasValidPath());

	}

	public final boolean isAutoOut() {
		return autoOut;
	}

	/**
	 * Null before the first generate; each attempt allocates a new array, so a reference held from
	 * earlier goes stale.
	 */
	public final int[][] getBoard() {
		return board;
	}

	public final int getTimeLimit() {
		return stage.first3StarGetType;
	}

	public final int getScoreGoal() {
		return stage.first3StarGet;
	}

	public final MapAttr pollAttr() {
		// Consumes attributes front to back: each call removes the first MapAttr and returns it,
		// or null when attrs is null or empty.
		return floor.attrs == null || floor.attrs.size() == 0 ? null: (MapAttr) floor.attrs.remove(0);
	}

	public final int getStepLimit() {
		return stage.baseGlodNum;
	}

}
