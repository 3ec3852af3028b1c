/*
 * Editor grid button that shows a placed piece as stacked atlas images and mirrors it as an
 * integer code in owner.grid at this cell's row and column. Codes use the format %d%d%02d%02d over
 * cage flag, type and two two-digit parts, so caged type 2, value 5, part 12 becomes 120512. An
 * uncaged code loses its leading 0 in the int. setData draws images whose names come from
 * getItemImageName, then updates cachedValue and the grid slot together. clearItem zeroes both.
 */
package com.game.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.dalretec.candy.util.DebugLog;

final class GridCell extends Button {
	/**
	 * Grid position of this cell, used only to index owner.grid.
	 */
	int row;
	int column;
	/**
	 * Last code written to owner.grid for this cell, 0 when empty. setData reads it back to add a
	 * cage or a mark on top of an existing piece.
	 */
	int cachedValue;
	final LevelEditor owner;

	public GridCell(LevelEditor owner, Skin skin, int row, int column) {
		super(skin);
		this.owner = owner;
		this.row = row;
		this.column = column;
	}

	/**
	 * Maps a type and value to an atlas name from column 0 of the editor's name tables. imageIndex
	 * picks the variant for type 2 value 5 and for type 3 values 6 and 7. Type 2 values 1 to 4 use
	 * rows 0 to 3, and value 6 uses row 4. Any combination not listed returns null.
	 */
	private String getItemImageName(int type, int index, int imageIndex) {
		String str = null;
		if ((type == 1) && (index == 2)) {
			DebugLog.print("");
		}
		if (type == 1) {
			switch (index) {
			case 0:
				str = owner.foodTypes[0][0];
				break;
			case 1:
				str = owner.foodTypes[1][0];
				break;
			case 2:
				str = owner.foodTypes[2][0];
				break;
			case 3:
				str = owner.foodTypes[3][0];
				break;
			case 4:
				str = owner.foodTypes[4][0];
				break;
			default:
				break;
			}
		} else if (type == 2) {
			switch (index) {
			case 1:
				str = owner.barrierTypes[0][0];
				break;
			case 2:
				str = owner.barrierTypes[1][0];
				break;
			case 3:
				str = owner.barrierTypes[2][0];
				break;
			case 4:
				str = owner.barrierTypes[3][0];
				break;
			case 5:
				// Only the tens digit counts here: 13 gives 1 and so row 7, while tens digits 0
				// and 2 pick rows 5 and 6.
				if (imageIndex / 10 == 0) {
					str = owner.barrierTypes[5][0];
				} else if (imageIndex / 10 == 1) {
					str = owner.barrierTypes[7][0];
				} else if (imageIndex / 10 == 2) {
					str = owner.barrierTypes[6][0];
				}
				break;
			case 6:
				str = owner.barrierTypes[4][0];
				break;
			default:
				break;
			}
		} else if (type == 3) {
			switch (index) {
			case 0:
				str = owner.itemTypes[0][0];
				break;
			case 1:
				str = owner.itemTypes[1][0];
				break;
			case 2:
				str = owner.itemTypes[2][0];
				break;
			case 3:
				str = owner.itemTypes[3][0];
				break;
			case 4:
				str = owner.itemTypes[4][0];
				break;
			case 5:
				str = owner.itemTypes[5][0];
				break;
			case 6:
				// Values 0 to 4 select rows 11 to 15; any other imageIndex leaves the name null.
				if (imageIndex == 0) {
					str = owner.itemTypes[11][0];
				} else if (imageIndex == 1) {
					str = owner.itemTypes[12][0];
				} else if (imageIndex == 2) {
					str = owner.itemTypes[13][0];
				} else if (imageIndex == 3) {
					str = owner.itemTypes[14][0];
				} else if (imageIndex == 4) {
					str = owner.itemTypes[15][0];
				}
				break;
			case 7:
				if (imageIndex == 0) {
					str = owner.itemTypes[7][0];
				} else if (imageIndex == 1) {
					str = owner.itemTypes[8][0];
				} else if (imageIndex == 2) {
					str = owner.itemTypes[9][0];
				}
				break;
			case 8:
				str = owner.itemTypes[16][0];
				break;
			case 9:
				str = owner.itemTypes[10][0];
				break;
			default:
				break;
			}
		} else if (type == 9) {
			str = owner.barrierTypes[8][0];
		}
		return str;
	}

	/**
	 * Zeroes the code in the cell and in the grid but keeps the child images, so callers also call
	 * clearChildren.
	 */
	public void clearItem() {
		cachedValue = 0;
		owner.grid[this.row][this.column] = 0;
	}

	// cell codes are built as: cage flag, type, two-digit row, two-digit column
	public void setData(int column, int row, int type, boolean hasCage, boolean delayMode) {
		// Load path: draws the piece, then for type 1 with a nonzero column the removeTypes mark,
		// then the cage, and stores the code built from the arguments without reading cachedValue.
		// For example, (3, 2, 1, false, true) draws food row 2 and removeTypes row 2, and stores
		// 10203.
		if (delayMode) {
			String itemTexture = getItemImageName(type, row, column);
			// A null name logs an error and skips only that image.
			if (itemTexture == null) {
				DebugLog.printError("getItemImgName return null");
			} else {
				addActor(new Image(owner.atlas.findRegion(itemTexture)));
			}
			if (type == 1 && column > 0) {
				addActor(new Image(owner.atlas.findRegion(owner.removeTypes[(column - 1)][0])));
			}
			if (hasCage) {
				addActor(new Image(owner.atlas.findRegion("Cage")));
			}
			cachedValue = Integer.valueOf(String.format("%d%d%02d%02d", new Object[] { hasCage ? 1 : 0, Integer.valueOf(type),
					Integer.valueOf(row), Integer.valueOf(column) })).intValue();
			owner.grid[this.row][this.column] = cachedValue;
			return;
		}

		// alt is read as cage flag, type, value and direction at indexes 0 to 3.
		int[] alt = LevelEditor.splitTypeId(cachedValue);
		// A cage is added only to an uncaged cell. It keeps the stored type, value and direction
		// and sets the flag, so [0,2,3,5] becomes 120305. A cell that is already caged is left as
		// is.
		if (hasCage) {
			if (alt[0] == 0) {
				String imgPath = getItemImageName(type, row, column);
				if (imgPath != null) {
					addActor(new Image(owner.atlas.findRegion(imgPath)));
				}
				
				cachedValue = Integer.valueOf(String.format("%d%d%02d%02d",
						new Object[] { Integer.valueOf(1), Integer.valueOf(alt[1]), Integer.valueOf(alt[2]), Integer.valueOf(alt[3]) }))
						.intValue();
				addActor(new Image(owner.atlas.findRegion("Cage")));
			}
		} else if (type == 1 && column != 0) {
			if (cachedValue == 0 || alt[1] == 1) {
				clearChildren();
				int newType = alt[1];
				int newRow = alt[2];
				if (cachedValue == 0) {
					newType = 1;
					newRow = 0;
				}
				// Redraws the base piece, which clearChildren removed, and then the mark from
				// removeTypes[column - 1].
				addActor(new Image(owner.atlas.findRegion(this.getItemImageName(newType, newRow, alt[3]))));
				addActor(new Image(owner.atlas.findRegion(owner.removeTypes[(column - 1)][0])));
				
				cachedValue = Integer.valueOf(String.format("%d%d%02d%02d", new Object[] { Integer.valueOf(0), Integer.valueOf(newType),
						Integer.valueOf(newRow), Integer.valueOf(column) })).intValue();
			}
		} else {
			// Every other selection replaces the cell: the old images go, and the code is rebuilt
			// uncaged from the arguments, dropping any earlier cage.
			clearChildren();
			String imgName = getItemImageName(type, row, column);
			if (imgName == null) {
				DebugLog.printError("getItemImgName return null");
			}
			addActor(new Image(owner.atlas.findRegion(imgName)));
			cachedValue = Integer.valueOf(String.format("%d%d%02d%02d", new Object[] { Integer.valueOf(0), Integer.valueOf(type),
					Integer.valueOf(row), Integer.valueOf(column) })).intValue();
		}
		// Every non-load path reaches this point, so the grid slot is rewritten even when the code
		// did not change.
		DebugLog.print("setData:" + cachedValue);
		owner.grid[this.row][this.column] = cachedValue;
	}
}
