/*
 * Static wrappers over the libGDX Preferences store named "RabbitCandy", plus score and unlock
 * bookkeeping built on them. Each write flushes at once, and each read looks the store up by name
 * again. The singleton instance holds no state, and calls through it reach the same static
 * methods.
 */
package com.game.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 数据存储
 * */
public final class Prefs {
	private static Prefs instance;
	public static boolean debugMode = false;

	private Prefs() {
	}

	public static int getRankScore(int world, int rank) {
		// Keys use a 1-based rank. For example, world 2, rank 0 reads "rankScore2-1", which
		// defaults to 0.
		return Prefs.getInt("rankScore" + world + "-" + (rank + 1), 0);
	}

	public static int getInt(String s, int i) {
		return Gdx.app.getPreferences("RabbitCandy").getInteger(s, i);
	}

	public static long getLong(String s) {
		return Gdx.app.getPreferences("RabbitCandy").getLong(s, 0L);
	}

	public static Prefs getInstance() {
		if (instance == null) {
			instance = new Prefs();
		}
		return instance;
	}

	public static void unlockWorldMap(int worldMap) {
		if (getMaxUnlockedWorldMap() < worldMap) {
			// Raising the unlocked world also resets the highest unlocked rank to 0.
			Prefs.getInstance().putInt("unlock_max_worldMap", worldMap);
			Prefs.getInstance().putInt("unlock_max_rank", 0);
		}
	}

	public static void saveRankScore(int mapIndex, int rankIndex, int rankScore) {
		// Keeps only the best score. A score equal to or lower than the stored one is not written.
		if (rankScore > Prefs.getRankScore(mapIndex, rankIndex)) {
			Prefs.putInt("rankScore" + mapIndex + "-" + (rankIndex + 1), rankScore);
		}
	}

	public static void putLong(String s, long l) {
		Preferences preferences = Gdx.app.getPreferences("RabbitCandy");
		preferences.putLong(s, l);
		// Flushing on every put writes the value to storage straight away.
		preferences.flush();
	}

	public static void putBoolean(String s, boolean b) {
		Preferences preferences = Gdx.app.getPreferences("RabbitCandy");
		preferences.putBoolean(s, b);
		preferences.flush();
	}

	public static int getMaxUnlockedWorldMap() {
		// Although it is called through the instance, getInt is static, so this is the same as
		// Prefs.getInt.
		return Prefs.getInstance().getInt("unlock_max_worldMap", 0);
	}

	public static void putInt(String s, int i) {
		Preferences preferences = Gdx.app.getPreferences("RabbitCandy");
		preferences.putInteger(s, i);
		preferences.flush();
	}

	public static boolean getBoolean(String s, boolean b) {
		return Gdx.app.getPreferences("RabbitCandy").getBoolean(s, b);
	}
}
