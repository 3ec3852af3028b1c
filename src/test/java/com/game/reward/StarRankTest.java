package com.game.reward;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.game.framework.Prefs;

/** The star-rank unlock rule on the headless backend (no GL), saved in fresh preferences under target/. */
public class StarRankTest {
	@BeforeClass
	public static void startHeadless() throws Exception {
		HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
		// The headless backend keeps preferences relative to the home directory.
		cfg.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(Files.createTempDirectory(Paths.get("target"), "prefs").toAbsolutePath()).toString();
		new HeadlessApplication(new ApplicationAdapter() {
		}, cfg);
	}

	/**
	 * Levels 1-8 are open; later ones need the star total (each level counts its best, in its own
	 * world), or the 土豪礼包, which opens all.
	 */
	@Test
	public void laterLevelsOpenAtTheStarRequirementOrWithTheBigGiftPack() {
		assertTrue(StarRank.isLevelUnlocked(0, 7));
		assertFalse(StarRank.isLevelUnlocked(0, 8));
		for (int level = 0; level < 6; level++)
			StarRank.saveRankStars(0, level, 3);
		StarRank.saveRankStars(0, 0, 1);
		assertEquals(18, StarRank.getTotalWorldStars());
		StarRank.saveRankStars(1, 0, 2);
		assertEquals(Arrays.asList(18, 2), Arrays.asList(StarRank.getWorldStars(0), StarRank.getWorldStars(1)));
		assertTrue(StarRank.isLevelUnlocked(0, 8));
		assertFalse(StarRank.isLevelUnlocked(1, 8));
		Prefs.putBoolean("gift_buy_3", true);
		assertTrue(StarRank.isLevelUnlocked(1, 8));
	}
}
