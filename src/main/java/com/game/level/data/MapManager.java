/*
 * Wraps one MapGenerator for a battle screen. generate() builds the board and getCell reads it.
 * Call generate() before the other methods, since board, floor and stage are set there.
 */
package com.game.level.data;

import com.game.battle.BattleScreen;

public final class MapManager	{
	
	/** The battle screen the map belongs to */
	BattleScreen level;
	
	MapGenerator generator;

	public MapManager(BattleScreen level) {
		super();
		this.level = level;
		generator= new MapGenerator(this.level);
	}

	public final int getCell(int row,int col){
		return generator.getBoard()[row][col];
	}

	public final void generate(){
		generator.generate();
	}
	
	public final int getDeadline() {
		return generator.floor.deadlineTime;
	}
	
	/**
	 * Floor count: floorNum for DATA_SINGLE, the mapFloors length for DATA_SEPARATE, 0 otherwise.
	 */
	public final int getDataCount() {
		int len = 0;
		MapGenerator gen = generator;
		if (gen.stage.dataType == LevelDataType.DATA_SINGLE) {
			len = gen.stage.floorNum;
		} else if (gen.stage.dataType == LevelDataType.DATA_SEPARATE) {
			len = gen.stage.mapFloors.length;
		}
		
		return len;
	}
	
	public final MapGenerator getGenerator() {
		return generator;
	}
}
