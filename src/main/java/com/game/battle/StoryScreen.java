/*
 * Plays a six-slide intro, then switches to the game screen. initContent shows slide 0 and starts
 * music. Each update adds the scaled delta to elapsed, and once it reaches the delay set by the
 * slide just shown, it advances step and shows the next slide. All slides go into one content
 * group, which FadeOutAction fades and empties after the third slide. The asset hooks queue, fetch
 * and unload the six images story_1_1 to story_2_3 instead of atlases.
 */
package com.game.battle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.game.framework.GameAssets;
import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.framework.SoundManager;
import com.alvaza.game.ui.ShapeGroup;
import com.app.game.render.Config;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalretec.candy.util.GraphicsHelper;
import com.game.reward.Energy;

public final class StoryScreen extends BaseScreen {

	/**
	 * Overwritten by each step; step 0 sets 1.5 s before the first update, so this starting value
	 * is never waited on.
	 */
	private float delay = 2.0f;
	private float elapsed = 0.0f;

	/**
	 * Index of the slide on screen, 0 to 5; 6 means the intro has ended.
	 */
	private int step = 0;

	/**
	 * Package-visible so FadeOutAction and ClearAction can fade and empty it.
	 */
	Group content;

	/**
	 * Cell [i-1][j-1] holds image story_i_j; step s maps to [s / 3][s % 3], e.g. step 4 → [1][1].
	 */
	Texture slides[][] = new Texture[2][3];

	public StoryScreen(MainGame game) {
		super(game);
	}

	private void showNextStep() {
		// Reached once, since update stops stepping after step reaches 6, so energy is consumed
		// and the flag written a single time.
		if (step >= 6) {
			SoundManager.getInstance().stopMusic();
			Energy.getInstance().consumeEnergy();
			Prefs.getInstance().putBoolean("first_play", false);
			getGame().changeScreen(ScreenType.GAME, Config.getInstance());
		} else {
			Image slide = new Image(slides[step / 3][step % 3]);
			ShapeGroup darkGroup = null;

			switch (step) {
			case 0:
				// Rises from below the screen to sit flush with the top, then bounces −20, +30,
				// −10, netting zero.
				float logoY = 1280 - slide.getHeight();
				slide.setPosition(0, -slide.getHeight());
				slide.addAction(sequence(
						moveTo(0, logoY, 0.5f),
						moveBy(0, -20, 0.1f),
						moveBy(0, 30, 0.1f),
						moveBy(0, -10, 0.1f)));
				delay = 1.5f;
				break;
			case 1:
				// Centred 100 units below the middle. The black rectangle starts over the slide,
				// drops half its height, pauses, drops the rest and removes itself, uncovering the
				// slide from the top.
				float titleY = 640 - slide.getHeight() / 2 - 100;
				slide.setPosition(0, titleY);
				darkGroup = new ShapeGroup();
				darkGroup.setColor(Color.BLACK);
				darkGroup.setFilledRect(0, titleY, 720, slide.getHeight());
				darkGroup.addAction(sequence(
						moveBy(0, -slide.getHeight()/2, 0.5F),
						delay(0.5f),
						moveBy(0, -slide.getHeight()/2, 0.2F),
						removeActor())
				);
				delay = 2f;
				break;
			case 2:
				// Enters from the right: −720, −30, +50, −20 lands exactly at x 0. After 0.45 s of
				// motion and a 3 s wait, the content fades and clears about 3.55 s in, before this
				// step's 4 s end.
				slide.setPosition(720, 0);
				slide.addAction(sequence(
						moveBy(-720, 0, 0.3f),
						moveBy(-30, 0, 0.05f),
						moveBy(50, 0, 0.05f),
						moveBy(-20, 0, 0.05f),
						delay(3f), new FadeOutAction(this)));
				delay = 4f;
				break;
			case 3:
				// Restores full alpha, since the fade from step 2 left content transparent.
				content.setColor(1, 1, 1, 1);
				float logo2Y = 1280 - slide.getHeight();
				// Starts fully off the left and one slide height below its final row. It moves in
				// 286, pops to 1.2×, waits 1 s, then eases into (0, logo2Y).
				slide.setPosition(0 - slide.getWidth(), logo2Y - slide.getHeight());
				slide.setOrigin(slide.getWidth() / 2, slide.getHeight() / 2);
				slide.addAction(sequence(
						moveBy(286, 0, 0.2f),
						scaleTo(1.2f, 1.2f, 0.1f),
						scaleTo(1f, 1f, 0.1f),
						delay(1f),
						moveTo(0, logo2Y, 0.3f, new Interpolation.PowIn(2))));
				delay = 3f;
				break;
			case 4:
				// Grows from 0.3 to 1.5 while making one full turn about its centre, then settles
				// through 0.7 to 1.
				slide.setPosition(0, 640 - slide.getHeight() / 2 + 30);
				slide.setOrigin(slide.getWidth() / 2, slide.getHeight() / 2);
				slide.setScale(0.3f);
				slide.addAction(sequence(
						parallel(scaleTo(1.5f, 1.5f, 0.4f), rotateBy(360, 0.4f)),
						scaleTo(0.7f, 0.7f, 0.1f),
						scaleTo(1f, 1f, 0.1f)));
				delay = 2f;
				break;
			case 5:
				// Four hops of +180 in x each, going up 50 and down 50, bring it from −720 to 0
				// over 1.2 s.
				slide.setPosition(-720, 0);
				slide.addAction(repeat(4, sequence(moveBy(90, 50, 0.15f), moveBy(90, -50, 0.15f))));
				delay = 3f;
				break;
			}
			content.addActor(slide);
			// Every slide but the last is sent behind those already shown.
			if (step < 5) slide.toBack();
			if (darkGroup != null) {
				// Places the mask directly above the slide it covers.
				content.addActorAfter(slide, darkGroup);
			}
		}
	}

	@Override
	public void update(float delta) {
		// Overshoot past delay is dropped when elapsed resets. In scaled seconds, step 1 shows at
		// 1.5, 2 at 3.5, 3 at 7.5, 4 at 10.5, 5 at 12.5, and the screen changes at 15.5.
		if (step < 6) {
			elapsed += delta;
			if (elapsed >= delay) {
				step++;
				showNextStep();
				elapsed = 0.0f;
			}
		}
	}

	@Override
	public boolean handle(Actor actor) {
		return false;
	}

	@Override
	public void initContent() {
		// Must exist before showNextStep, which adds slide 0 to it.
		content = new Group();
		addToBase(content);
		showNextStep();
		SoundManager.getInstance().playMusic("Music_Begin");
	}

	@Override
	public void loadAtlases() {
		// Replaces the base atlas loading; only the six slide textures are fetched, with linear
		// filtering.
		for (int i = 1; i <= slides.length; i++) {
			for (int j = 1; j <= slides[i - 1].length; j++) {
				slides[i - 1][j - 1] = GraphicsHelper.applyLinearFilter(GameAssets.getInstance().getImage("story_" + i + "_" + j));
			}
		}
	}

	@Override
	public void queueAssets() {
		GameAssets assets = GameAssets.getInstance();
		for (int i = 1; i <= slides.length; i++) {
			for (int j = 1; j <= slides[i - 1].length; j++) {
				assets.loadImage("story_" + i + "_" + j);
			}
		}
	}

	@Override
	public void releaseAssets() {
		GameAssets assets = GameAssets.getInstance();
		// Fixed bounds match the 2×3 shape of slides.
		for (int i = 1; i <= 2; i++) {
			for (int j = 1; j <= 3; j++) {
				assets.unloadImage("story_" + i + "_" + j);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
