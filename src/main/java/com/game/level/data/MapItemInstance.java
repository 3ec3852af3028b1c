/*
 * Holds one lane item entry: placeItems scales limitBaseNum for DATA_SINGLE or picks between
 * minCount and maxCount for DATA_SEPARATE.
 */
package com.game.level.data;

public final class MapItemInstance {

	public MapItemInstance() {
		super();
	}

	/** 道具 id */
	int itemID;

	/** 说明*/
	String itemDesc;

	/** 基础摆放数量*/
	float limitBaseNum;
	
	int minCount,maxCount;

	@Override
	public final String toString() {
		return "MapItemInstance [itemID=" + itemID + ", itemDes=" + itemDesc + ", limitBaseNum=" + limitBaseNum + "]";
	}
	
	
}
