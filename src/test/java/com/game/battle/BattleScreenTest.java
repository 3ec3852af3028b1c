package com.game.battle;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.app.game.ui.DialogManager;
import com.game.core.battle.pet.cube.item.BoxItem;
import com.alvaza.game.ui.ImageActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.cube.Board;
import com.game.cube.Cube;
import com.game.cube.CubeType;
import com.game.cube.FoodActor;
import com.game.framework.GameHarness;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.level.data.LevelLoader;
import com.game.pet.GameHud;
import com.game.pet.battle.feature.pathfinding.PathFinder;
import com.game.reward.Diamonds;

/**
 * The battle of level 1-1, opened as the story's end opens it. The tests run in name order, the
 * lane's exit last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleScreenTest {
	static BattleScreen level;

	@BeforeClass
	public static void openLevelOneOne() throws Exception {
		GameHarness.start();
		GameHarness.run(() -> GameHarness.game.changeScreen(ScreenType.GAME, null));
		level = GameHarness.awaitScreen(BattleScreen.class);
		// The level's guide shows first; a tap anywhere goes on, as on a phone.
		GameHarness.waitFor(20, () -> {
			if (level.getMissionController().isSectionActive())
				GameHarness.touch(new Vector2(270, 480));
			return !level.getMissionController().isSectionActive() && level.hero.canOperate();
		});
	}

	/** The pet starts with the level's power; a tapped candy is walked to and eaten, for one life. */
	@Test
	public void aTappedCandyIsWalkedToAndEatenForOneLife() throws Exception {
		assertEquals(0, BattleScreen.worldIndex + BattleScreen.stageIndex);
		int power = GameHarness.call(() -> LevelLoader.currentLevel.getStageConfig().getPower());
		assertEquals(power, (int) GameHarness.call(() -> level.hero.getLife()));
		// A yellow candy under the pet, on red ones.
		Cube candy = GameHarness.call(() -> board(1, 3, 10100).getCube(1, 3));
		assertTrue(candy instanceof FoodActor);
		GameHarness.tap(() -> candy);
		// The move ends with the board's turn: the candy flies into the pet and the turn scores.
		GameHarness.waitFor(20, () -> level.getScore() > 0 && level.hero.canOperate());
		GameHarness.run(() -> {
			assertEquals(Arrays.asList(1, 3), Arrays.asList(level.hero.getRow(), level.hero.getCol()));
			assertEquals(power - 1, level.hero.getLife());
			assertEquals(CubeType.NONE, level.getBoard().getCube(1, 3).getType());
		});
	}

	/** The back key pauses the battle; the pause dialog's back button resumes it. */
	@Test
	public void backKeyPausesTheBattle() throws Exception {
		GameHarness.run(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		GameHarness.waitFor(5, () -> level.isBusy() && DialogManager.getInstance().hasActor("pasueDialog"));
		GameHarness.tap(() -> level.findActorByName("404"));
		GameHarness.waitFor(5, () -> !level.isBusy() && DialogManager.getInstance().countDialogs() == 0);
	}

	/**
	 * Builds the lane's board from codes, as a new lane does: red candies in the 5x5 around (4, 4),
	 * then the given cells.
	 */
	private static Board board(int... cells) {
		int[][] codes = level.getLevelData().getGenerator().getBoard();
		for (int r = 2; r <= 6; r++)
			for (int c = 2; c <= 6; c++)
				codes[r][c] = 10000;
		for (int i = 0; i < cells.length; i += 3)
			codes[cells[i]][cells[i + 1]] = cells[i + 2];
		for (int[] row : level.grid)
			Arrays.fill(row, 0);
		level.getBoard().build();
		level.getBoard().selectFirst();
		level.activeLayer.addActor(level.hero);
		return level.getBoard();
	}

	private static List<String> cleared(Board board) {
		List<String> cells = new ArrayList<>();
		for (int r = 2; r <= 6; r++)
			for (int c = 2; c <= 6; c++)
				if (board.getCube(r, c).getType() == CubeType.NONE)
					cells.add(r + "" + c);
		return cells;
	}

	/**
	 * A cross candy clears its row and column two cells each way; a bomb candy the 3x3 around it,
	 * sparing a locked cell, which is drawn caged.
	 */
	@Test
	public void crossAndBombCandiesClearTheirShapes() throws Exception {
		List<String> cross = GameHarness.call(() -> {
			Board board = board(4, 4, 10003);
			board.getCube(4, 4).tryActivate();
			return cleared(board);
		});
		assertEquals(Arrays.asList("24", "34", "42", "43", "44", "45", "46", "54", "64"), cross);
		List<String> bomb = GameHarness.call(() -> {
			Board board = board(4, 4, 10004, 3, 3, 110000);
			assertTrue(board.getCube(3, 3).isDone());
			board.getCube(4, 4).tryActivate();
			return cleared(board);
		});
		assertEquals(Arrays.asList("34", "35", "43", "44", "45", "53", "54", "55"), bomb);
		// The locked cell is drawn caged in the next frame.
		GameHarness.run(() -> assertTrue(level.getBoard().getCube(3, 3).isDone()));
	}

	/** Working out what the pet can reach plans no walk, not even to a candy next to it. */
	@Test
	public void findingWhatThePetCanReachPlansNoWalk() throws Exception {
		GameHarness.run(() -> {
			board(level.hero.getRow() + 1, level.hero.getCol(), 10100);
			level.hero.pendingTargets.clear();
			level.highlightReachable();
			assertTrue(level.highlighted.contains(level.getBoard().getCube(level.hero.getRow() + 1, level.hero.getCol())));
			assertEquals(0, level.hero.pendingTargets.size());
		});
	}

	/** An image in a fading group fades with it. */
	@Test
	public void anImageFadesWithItsGroup() {
		float[] alpha = new float[1];
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] { Batch.class }, (proxy, method, args) -> {
			if (method.getName().equals("setColor"))
				alpha[0] = args.length == 4 ? (Float) args[3] : ((Color) args[0]).a;
			return null;
		});
		new ImageActor(0, 0, new TextureRegion()).draw(batch, 0.5f);
		assertEquals(0.5f, alpha[0], 0);
	}

	/** A random box opens into a prop from the level's box table, which lands in the star slot. */
	@Test
	public void randomBoxOpensIntoAStarSlotProp() throws Exception {
		BoxItem box = GameHarness.call(() -> (BoxItem) board(4, 4, 30600).getCube(4, 4));
		GameHarness.run(() -> box.tryActivate());
		GameHarness.waitFor(5, () -> level.getPressedSlot() != -1);
		int prop = GameHarness.call(() -> level.getPressedSlot());
		assertTrue("prop " + prop, prop >= 1 && prop <= 4);
	}

	/**
	 * A bad candy under the pet costs four lives and its turn one: out of life, the pet lies dead
	 * and can be revived for 600 diamonds with five more steps.
	 */
	@Test
	public void lifeRunningOutOffersAReviveForDiamonds() throws Exception {
		Cube bad = GameHarness.call(() -> {
			Diamonds.getInstance().setCount(600);
			level.hero.setLife(5);
			int row = level.hero.getRow() + 1, col = level.hero.getCol();
			return board(row, col, 20400).getCube(row, col);
		});
		GameHarness.waitFor(5, () -> level.hero.canOperate());
		GameHarness.tap(() -> bad);
		GameHarness.waitFor(10, () -> level.isDialogOpen());
		assertTrue(GameHarness.call(() -> level.hero.isDead()));
		GameHarness.tap(() -> level.findActorByName("206"));
		GameHarness.waitFor(5, () -> level.hero.getLife() == 5);
		assertEquals(0, (int) GameHarness.call(() -> Diamonds.getCount()));
	}

	/** The pet's route around rocks is a shortest one: 7 cells from row 0, column 1 to row 3, column 2. */
	@Test
	public void theRouteAroundRocksIsTheShortest() {
		String[] rows = { "........", ".##...#.", "..##....", "........" };
		int[][] grid = new int[8][8];
		for (int i = 0; i < 32; i++)
			grid[i / 8][i % 8] = rows[i / 8].charAt(i % 8) == '.' ? 2 : 0;
		PathFinder finder = new PathFinder();
		assertEquals(1, finder.findPath(grid, 1, 0, 2, 3));
		assertEquals(7, finder.path.size());
	}

	/**
	 * Leaving through a drop column on each lane passes the level: the score is saved, the next
	 * level opens and the pass dialog shows.
	 */
	@Test
	public void theLastLanesExitPassesTheLevel() throws Exception {
		for (int lane = 0; lane < 2; lane++)
			leaveLane();
		GameHarness.waitFor(10, () -> DialogManager.getInstance().countDialogs() == 1);
		GameHarness.run(() -> {
			assertEquals(1, Prefs.getInt("unlock_max_rank", 0));
			assertEquals(level.getScore(), Prefs.getRankScore(0, 0));
		});
	}

	/**
	 * Next on the pass dialog starts level 1-2, and a restart from the pause dialog on its second
	 * lane replays it; each time the HUD shows the level's number and its first lane.
	 */
	@Test
	public void theNextLevelAndARestartShowTheirFirstLane() throws Exception {
		GameHarness.tap(() -> level.findActorByName("203"));
		GameHarness.waitFor(10, () -> rankText().equals("第2关 1/2层"));
		leaveLane();
		GameHarness.waitFor(10, () -> level.hero.canOperate() && !level.isBusy());
		assertEquals("第2关 2/2层", GameHarness.call(BattleScreenTest::rankText));
		GameHarness.run(() -> Gdx.input.getInputProcessor().keyUp(Keys.BACK));
		GameHarness.tap(() -> level.findActorByName("402"));
		GameHarness.waitFor(10, () -> rankText().equals("第2关 1/2层"));
	}

	/** Waits until the pet can move on the lane, then leaves it through a drop column. */
	private static void leaveLane() throws Exception {
		GameHarness.waitFor(10, () -> level.hero.canOperate() && !level.isDialogOpen());
		GameHarness.run(() -> {
			level.hero.moveTo(7, level.getDropColumns()[0], null);
			assertTrue(level.hero.tryEat());
		});
		GameHarness.waitFor(10, () -> level.getCurrentLane() == 1 || level.isDialogOpen());
	}

	/** The HUD's level and lane lines. */
	private static String rankText() {
		String text = "";
		try {
			for (String name : new String[] { "missionLabel", "levelLabel" }) {
				Field field = GameHud.class.getDeclaredField(name);
				field.setAccessible(true);
				text += " " + ((Label) field.get(level.hud)).getText();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return text.trim();
	}
}
