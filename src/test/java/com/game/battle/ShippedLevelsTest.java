package com.game.battle;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.app.game.ui.DialogManager;
import com.b.a.prop.BlastingProp;
import com.b.a.prop.BoomProp;
import com.b.a.prop.CrossProp;
import com.b.a.prop.HummerProp;
import com.b.a.prop.PropButton;
import com.b.a.prop.SwapProp;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.cube.BadCandyCube;
import com.game.cube.Cube;
import com.game.cube.CubeType;
import com.game.cube.FoodActor;
import com.game.cube.LaserActor;
import com.game.framework.GameHarness;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.pet.PetState;
import com.game.pet.screen.ui.guide.StorySection;
import com.game.reward.Diamonds;

/**
 * Levels 1-5 to 1-11 of the shipped data, each opened as a rank map cell opens it, with the pet
 * steered by taps to the cell kind the level holds.
 */
public class ShippedLevelsTest {
	static BattleScreen level;

	@BeforeClass
	public static void startGame() throws Exception {
		GameHarness.start();
	}

	/** Opens level 1-n and waits until the pet can be steered. */
	private static void open(int n) throws Exception {
		Object previous = GameHarness.call(GameHarness::screen);
		GameHarness.run(() -> {
			BattleScreen.worldIndex = 0;
			BattleScreen.stageIndex = n - 1;
			GameHarness.game.changeScreen(ScreenType.GAME, null);
		});
		GameHarness.waitFor(60, () -> GameHarness.screen() != previous && GameHarness.screen() instanceof BattleScreen);
		level = (BattleScreen) GameHarness.call(GameHarness::screen);
		ready();
	}

	/** Waits until the pet can be steered, tapping a guide on as a player does. */
	private static void ready() throws Exception {
		GameHarness.waitFor(20, () -> {
			if (level.getMissionController().isSectionActive())
				GameHarness.touch(new Vector2(270, 480));
			return !level.getMissionController().isSectionActive() && level.hero.canOperate() && !level.isDialogOpen();
		});
	}

	/** Taps the cell and returns where the pet stands once it can be steered again. */
	private static List<Integer> tap(int row, int col) throws Exception {
		GameHarness.tap(() -> level.getBoard().getCube(row, col));
		ready();
		return GameHarness.call(() -> Arrays.asList(level.hero.getRow(), level.hero.getCol()));
	}

	/** 1-7: red, blue and pink doors each carry the pet to the other door of their colour. */
	@Test
	public void transferGatesCarryThePetToTheirTwin() throws Exception {
		open(7);
		assertEquals(Arrays.asList(3, 1), tap(0, 4));
		assertEquals(Arrays.asList(4, 6), tap(3, 0));
		assertEquals(Arrays.asList(6, 2), tap(4, 7));
	}

	/**
	 * 1-8: the empty star slot refreshes to nothing. The pet eats the candy beside the start and, as
	 * soon as it can be steered, takes the key under the start. The key fills the star slot; used,
	 * it opens the caged diamond below, into which the pet drops and takes it.
	 */
	@Test
	public void keyFillsTheStarSlotAndOpensTheCage() throws Exception {
		open(8);
		GameHarness.run(() -> level.getHud().refreshStar());
		assertTrue(GameHarness.call(() -> level.getBoard().getCube(2, 3).isDone()));
		assertEquals(Arrays.asList(0, 2), tap(0, 2));
		assertEquals(Arrays.asList(1, 3), tap(1, 3));
		GameHarness.waitFor(5, () -> level.getPressedSlot() == 5);
		assertTrue(GameHarness.call(() -> level.getHud().currentStar) instanceof SwapProp);
		int diamonds = Diamonds.getCount();
		GameHarness.tap(() -> level.getHud().currentStar);
		assertEquals(Arrays.asList(2, 3), tap(2, 3));
		GameHarness.waitFor(5, () -> Diamonds.getCount() == diamonds + 1);
		assertEquals(-1, (int) GameHarness.call(() -> level.getPressedSlot()));
	}

	/**
	 * 1-8 with one Cross in stock: the Cross button lights the candies, a tapped one becomes a cross
	 * candy once the icon lands, and the spent Cross switches itself off, its banner gone.
	 */
	@Test
	public void aUsedCrossTurnsACandyAndSwitchesItselfOff() throws Exception {
		GameHarness.run(() -> Prefs.putInt("prop_cross", 1));
		open(8);
		PropButton cross = GameHarness.call(() -> level.getHud().getSkillButton(1));
		GameHarness.tap(() -> cross);
		Cube candy = GameHarness.call(() -> (Cube) level.getSelectedTiles().get(0));
		GameHarness.tap(() -> candy);
		GameHarness.waitFor(5, () -> candy.getValue() == 3);
		Field banner = PropButton.class.getDeclaredField("infoLabel");
		banner.setAccessible(true);
		assertEquals(0, (int) GameHarness.call(cross::getCount));
		assertNull(GameHarness.call(() -> ((Actor) banner.get(cross)).getStage()));
	}

	/** 1-9: each prop box on the top row puts its own prop in the star slot. */
	@Test
	public void propBoxesPutTheirPropInTheStarSlot() throws Exception {
		open(9);
		Class<?>[] props = {CrossProp.class, BoomProp.class, HummerProp.class, BlastingProp.class};
		for (int i = 0; i < 4; i++) {
			int prop = i + 1;
			tap(0, 3 + prop);
			GameHarness.waitFor(5, () -> level.getPressedSlot() == prop);
			ready();
			assertTrue(props[i].isInstance(GameHarness.call(() -> level.getHud().currentStar)));
		}
	}

	/**
	 * 1-10: the candy over a laser gun, once eaten, leaves the pet in the beam, which kills it and
	 * is drawn up where it hits; with the invincible power from the other side of the start, the
	 * beam does not.
	 */
	@Test
	public void laserBeamKillsThePetUnlessItIsInvincible() throws Exception {
		open(10);
		GameHarness.tap(() -> level.getBoard().getCube(0, 2));
		GameHarness.waitFor(10, () -> level.hero.isDead() && DialogManager.getInstance().countDialogs() == 1);
		Cube gun = GameHarness.call(() -> level.getBoard().getCube(1, 2));
		Field beam = LaserActor.class.getDeclaredField("beam"), hit = LaserActor.class.getDeclaredField("hitBox");
		beam.setAccessible(true);
		hit.setAccessible(true);
		Image image = (Image) beam.get(gun);
		assertTrue(((Rectangle) hit.get(gun)).contains(image.localToParentCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2))));
		open(10);
		tap(0, 4);
		assertEquals(Arrays.asList(0, 2), tap(0, 2));
		GameHarness.run(() -> {
			assertEquals(CubeType.NONE, level.getBoard().getCube(0, 2).getType());
			assertFalse(level.hero.isDead());
		});
	}

	/** A guide section with no mask, face or name shows, and a tap ends the guide. */
	@Test
	public void aPlainGuideSectionShowsAndEnds() throws Exception {
		open(5);
		StorySection section = new StorySection();
		section.setDialogContent(new String[] { "hi" });
		section.setTriggerId(-1);
		GameHarness.run(() -> level.showGuide(new StorySection[] { section }, -1));
		// A tap off the board goes on.
		GameHarness.waitFor(5, () -> {
			GameHarness.touch(new Vector2(270, 40));
			return level.getMissionController().hasNoSections();
		});
	}

	/**
	 * 1-11: the rock under the start holds no cube and bars the way down; the candy beside the
	 * start, once eaten, drops the pet onto the transfer point, which ends the lane in the first
	 * drop column.
	 */
	@Test
	public void transferPointEndsTheLaneInTheFirstDropColumn() throws Exception {
		open(11);
		int first = GameHarness.call(() -> {
			assertNull(level.getBoard().getCube(1, 3));
			assertEquals(0, level.grid[1][3]);
			return level.getDropColumns()[0];
		});
		tap(0, 4);
		GameHarness.waitFor(10, () -> level.getCurrentLane() == 1 && level.hero.canOperate());
		assertEquals(Arrays.asList(0, first), GameHarness.call(() -> Arrays.asList(level.hero.getRow(), level.hero.getCol())));
	}

	/**
	 * 1-5: the bad candy, reached in a turn, costs the pet four lives and saddens it; the vertical
	 * candy clears its column two cells each way.
	 */
	@Test
	public void badCandyHurtsAndVerticalCandyClearsItsColumn() throws Exception {
		open(5);
		GameHarness.run(() -> {
			Cube bad = find(BadCandyCube.class, -1);
			int life = level.hero.getLife();
			level.getBoard().selectedCubes.add(bad);
			level.getBoard().runTurn();
			assertEquals(life - 4, level.hero.getLife());
			assertEquals(PetState.SAD, level.hero.getState());
			assertEquals(CubeType.NONE, level.getBoard().getCube(bad.getRow(), bad.getCol()).getType());
			level.getBoard().selectedCubes.clear();
		});
		ready();
		GameHarness.run(() -> {
			Cube vertical = find(FoodActor.class, 2);
			int row = vertical.getRow(), col = vertical.getCol();
			List<String> before = cells(), cleared = new ArrayList<>();
			for (int r = Math.max(0, row - 2); r <= Math.min(7, row + 2); r++)
				if (level.getBoard().getCube(r, col).getType() == CubeType.FOOD)
					cleared.add(r + "" + col);
			vertical.tryActivate();
			before.removeAll(cells());
			assertEquals(cleared, before);
		});
	}

	private static Cube find(Class<?> kind, int value) {
		for (int i = 0; i < 64; i++) {
			Cube cube = level.getBoard().getCube(i / 8, i % 8);
			if (kind.isInstance(cube) && (value < 0 || cube.getValue() == value))
				return cube;
		}
		throw new AssertionError("no " + kind.getSimpleName() + " " + value);
	}

	/** The candy and block cells of the board. */
	private static List<String> cells() {
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < 64; i++) {
			Cube cube = level.getBoard().getCube(i / 8, i % 8);
			if (cube != null && (cube.getType() == CubeType.FOOD || cube.getType() == CubeType.BLOCK))
				cells.add(i / 8 + "" + i % 8);
		}
		return cells;
	}
}
