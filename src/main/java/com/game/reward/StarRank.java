/*
 * Stores level stars in Prefs under rankStar_<world>_<level> keys, keeps a running
 * worldStar_<world> sum, and decides which worlds and levels are unlocked.
 */
package com.game.reward;

import com.game.framework.Prefs;
import com.game.level.data.LevelLoader;

public final class StarRank {
	static StarRank instance;
	
	public static final int[] starLevels;
	/**
	 * Total stars needed per world index, read by isWorldUnlocked and getStarRequirement.
	 */
	public static final int[] starRequirements ={18,60,126,10000};
	
	static {
		starLevels = new int[]{0, 26, 94, 10000};
	}
	
	private StarRank() {
	}

	public static StarRank getInstance() {
		if (instance == null) {
			instance = new StarRank();
		}

		return instance;
	}

	/**
	 * Only a better score is saved, and the world sum grows by the difference: raising a level
	 * from 1 to 3 stars adds 2.
	 */
	public static void saveRankStars(int worldIndex, int levelIndex,
			int stars) {
		int oldStars = getRankStars(worldIndex, levelIndex);
		if (stars > oldStars) {
			Prefs.getInstance().putInt(
					String.format("rankStar_%d_%d",
							new Object[] { Integer.valueOf(worldIndex),
									Integer.valueOf(levelIndex) }), stars);
			int worldStars = getWorldStars(worldIndex) + stars
					- oldStars;
			Prefs.getInstance().putInt(
					String.format("worldStar_%d",
							new Object[] { Integer
									.valueOf(worldIndex) }),
					worldStars);
		}
	}

	/**
	 * A set gift_buy_3 flag unlocks every world; otherwise world 1, for example, needs 60 stars
	 * across all worlds. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean isWorldUnlocked(int worldIndex) {
		return (Prefs.getInstance().getBoolean("gift_buy_3", false))
				|| (getTotalWorldStars() >= starRequirements[worldIndex]);
	}

	// the first 8 levels of a world never need stars
	public static boolean isLevelUnlocked(int worldIndex, int levelIndex) {
		return levelIndex + 1 <= 8 ? true : isWorldUnlocked(worldIndex);
	}

	/**
	 * Sums the stored totals of worlds 0 to 3.
	 */
	public static int getTotalWorldStars() {
		int stars = 0;
		for (int i = 0; i < 4; i++) {
			stars += getWorldStars(i);
		}
		return stars;
	}

	public static int getStarRequirement(int worldIndex) {
		return starRequirements[worldIndex];
	}

	public static int getRankStars(int worldIndex, int levelIndex) {
		return Prefs.getInstance().getInt(
				String.format("rankStar_%d_%d",
						new Object[] { Integer.valueOf(worldIndex),
								Integer.valueOf(levelIndex) }), 0);
	}

	/**
	 * Maximum possible stars: 3 per level over the level counts of all four worlds.
	 */
	public static int getBonusStars() {
		int stars = 0;
		for (int i = 0; i < 4; i++) {
			stars += LevelLoader.levelCounts[i] * 3;
		}
		return stars;
	}

	public static int getWorldStars(int worldIndex) {
		return Prefs.getInstance().getInt(
				String.format("worldStar_%d",
						new Object[] { Integer.valueOf(worldIndex) }), 0);
	}
}
