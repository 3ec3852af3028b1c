/*
 * Holds a preset 8×8 board; generate copies its non-zero cells and uses picks as the drop columns.
 */
package com.game.level.data;

import java.util.Arrays;

/**
 * 预设的 8×8 地图
 */
public final class MapPreset {

	String presetId;          // preset map ID

	int[][] board;            // 8 × 8 content grid
	
	int[] picks;
	
	public final int[][] getBoard() {
		return board;
	}

	@Override
	public final String toString() {
		return "Id:" + presetId + ",value:" + Arrays.deepToString(board);
	}
}
