/*
 * Holds one floor's settings; MapGenerator treats autoOut == 1 as on, and MapManager reads
 * deadlineTime.
 */
package com.game.level.data;

import java.util.ArrayList;

/**
 * Floor configuration.
 */
public final class MapFloor {

	int minStageRank;
	int maxStageRank;

	int instanceID;

	int deadlineTime;

	int autoOut = 0;

	/**
	 * Raw list; pollAttr casts each element to MapAttr and removes it from the front.
	 */
	public ArrayList attrs;

	@Override
	public final String toString() {
		return "MapFloor [minStageRank=" + minStageRank + ", maxStageRank=" + maxStageRank + ", instanceID="
				+ instanceID + ", deadlineTime=" + deadlineTime + ", autoOut=" + autoOut + ", attrs=" + attrs + "]";
	}
}
