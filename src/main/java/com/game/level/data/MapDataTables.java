package com.game.level.data;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre> 存儲关卡数据表的都在这里 </pre>
 *
 */
public final class MapDataTables {

	/**
	 * 
	 * <pre> 当前关卡以及下面的地图数据，生成数据表 </pre>
	 */
	LevelData stageConfig = new LevelData();

	/**
	 * Keys are a prefix plus the lane index, such as "candy2". MapGenerator reads the lookup
	 * without a null check.
	 */
	HashMap<String, ArrayList<Integer>> candyMap = new HashMap<String, ArrayList<Integer>>();

	HashMap<String, ArrayList<MapItemInstance>> itemMap = new HashMap<String, ArrayList<MapItemInstance>>();

	/** 放置 candyAdd 糖果的表格 */
	HashMap<String, ArrayList<MapCandyAddInstance>> candyAddMap = new HashMap<String, ArrayList<MapCandyAddInstance>>();

	/** 放置阻塞糖果的表格 */
	HashMap<String, ArrayList<MapBlockInstance>> blockMap = new HashMap<String, ArrayList<MapBlockInstance>>();

	public final LevelData getStageConfig() {
		return stageConfig;
	}

}
