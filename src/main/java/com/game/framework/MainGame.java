/*
 * Application root that owns the single active screen, the input chain and an optional blend
 * between screens. create sets the sound switches, installs an InputMultiplexer and opens the
 * loading screen. changeScreen builds the next screen. With a transition Renderer, it captures the
 * old screen in one frame buffer, and render then draws the new screen into a second buffer each
 * frame and blends the two until the duration ends, when the old screen is hidden. MainGame is
 * also an input processor for back, scale and touch-release handling.
 */
package com.game.framework;

import com.app.game.ui.DialogManager;
import com.game.reward.GiftPackageConfig;
import com.game.battle.BaseScreen;
import com.game.battle.BattleScreen;
import com.game.battle.LevelEditor;
import com.game.battle.LoadingScreen;
import com.game.battle.MenuScreen;
import com.game.battle.RankMapScreen;
import com.game.battle.StoryScreen;
import com.game.battle.WorldMapScreen;
import com.app.game.render.Renderer;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public class MainGame extends Game implements InputProcessor {
	/**
	 * Set in resize as the window size divided by a 720 by 1280 layout. For example, a 1080x1920
	 * window gives 1.5 for both.
	 */
	public static float scaleX, scaleY; // 游戏的缩放比例
	public static PlatformBridge config;
	private static PayChannel payChannel = PayChannel.DAODAOPAY;
	private static PlatformTypeProvider platform = null;

	public BitmapFont fontDazi;
	public BitmapFont fontPangwa;
	public BitmapFont fontDefault;
	public BitmapFont fontHeiti;

	private BaseScreen currentScreen = null;
	private BaseScreen previousScreen = null;

	/**
	 * Changed only by the W and S keys in keyUp, in steps of 1, and never below 1.
	 */
	private float uiScale = 1f;

	private InputMultiplexer inputMultiplexer;
	private StringManager stringManager;

	// 屏幕转场相关变量
	private Renderer transition;
	/**
	 * false while transition is non-null means render is blending. true means the current screen
	 * renders directly.
	 */
	private boolean transitionDone;
	/**
	 * Advances by a fixed 1/30 each frame, not by real elapsed time.
	 */
	private float transitionTime;
	/**
	 * Holds one snapshot of the outgoing screen. toBuffer is redrawn with the incoming screen on
	 * every transition frame.
	 */
	private FrameBuffer fromBuffer;
	private FrameBuffer toBuffer;
	private SpriteBatch spriteBatch;

	/**
	 * Both arguments go into static fields, so the most recently constructed MainGame supplies
	 * config and platform to every static accessor.
	 */
	public MainGame(PlatformBridge config, PlatformTypeProvider platform) {
		MainGame.config = config;
		MainGame.platform = platform;
	}

	public static PlatformTypeProvider getPlatform() {
		return platform;
	}

	public static ApplicationType getApplicationType() {
		// Relies on the constructor having run, because platform starts as null.
		return platform.getPlatformType();
	}

	public static void loadGiftPackageConfig() {
		GiftPackageConfig.getInstance().load();
	}

	public final void loadFonts() {
		fontDazi = GameAssets.loadFont("dazi");
		fontPangwa = GameAssets.loadFont("pangwa");
		fontDefault = GameAssets.loadFont("default");
		fontHeiti = GameAssets.loadFont("heiti");
	}

	public final void changeScreen(ScreenType screenType, Renderer newTransition) {
		// Clears every processor, including this one, so the new screen starts with an empty
		// chain. MainGame is added back at the end of the method.
		inputMultiplexer.clear();
		DialogManager.getInstance().clear();
		BaseScreen newScreen = null;
		switch (screenType) {
			case LOADING:
				newScreen = new LoadingScreen(this);
				break;
			case MENU:
				newScreen = new MenuScreen(this);
				break;
			case GAME:
				newScreen = new BattleScreen(this);
				break;
			case WORLDMAP:
				newScreen = new WorldMapScreen(this);
				break;
			case RANKMAP:
				newScreen = new RankMapScreen(this);
				break;
			case EDIT:
				newScreen = new LevelEditor(this);
				break;
			case STORY:
				newScreen = new StoryScreen(this);
				break;
			default:
				break;
		}
		System.gc();

		if (newTransition != null) {
			int w = Gdx.graphics.getWidth();
			int h = Gdx.graphics.getHeight();
			transition = newTransition;
			transitionDone = false;
			transitionTime = 0;

			// The batch and both buffers are created once, at the window size of the first
			// transition, and reused by every later transition.
			if (spriteBatch == null) {
				spriteBatch = new SpriteBatch(2);

				// RGB565 buffers store no alpha channel.
				fromBuffer = new FrameBuffer(Format.RGB565, w, h, false);
				toBuffer = new FrameBuffer(Format.RGB565, w, h, false);
			}
			if (currentScreen != null) {
				// Rendering the outgoing screen once with delta 0 freezes its current frame as the
				// blend's starting image.
				fromBuffer.begin();
				currentScreen.render(0);
				fromBuffer.end();
			}

			// The old screen is kept, not hidden, until render finishes the transition.
			previousScreen = currentScreen;

			currentScreen = newScreen;
			currentScreen.show();
			// Only this path sends resize. The direct switch below calls show alone.
			currentScreen.resize(w, h);
		} else {
			if (currentScreen != null) {
				// Without a transition, the old screen is hidden immediately. Neither path
				// disposes it.
				currentScreen.hide();
			}

			currentScreen = newScreen;
			currentScreen.show();
			transitionDone = true;
		}

		// Appends MainGame after any processors the new screen registered. The duplicate check
		// keeps it from appearing twice.
		addInputProcessor(this);
	}

	public final void addInputProcessor(InputProcessor inputProcessor) {
		// contains with identity true compares references, so the same processor instance is never
		// added twice.
		if (!inputMultiplexer.getProcessors().contains(inputProcessor, true))
			inputMultiplexer.addProcessor(inputProcessor);
	}

	@Override
	public void create() {
		// For device id "cmcc", music and sound both follow the login state instead of the stored
		// preferences.
		if (config.getDeviceId().equals("cmcc")) {
			boolean enabled = config.isLoggedIn();
			SoundManager.getInstance().musicEnabled = enabled;
			SoundManager.getInstance().soundEnabled = enabled;
		} else {
			SoundManager.getInstance().musicEnabled = Prefs.getInstance().getBoolean("music", true);
			SoundManager.getInstance().soundEnabled = Prefs.getInstance().getBoolean("sound", true);
		}

		inputMultiplexer = new InputMultiplexer();

		stringManager = StringManager.getInstance();

		Gdx.input.setInputProcessor(inputMultiplexer);
		// Makes the back key arrive as a key event instead of closing the app, so keyUp can route
		// it to the screen.
		Gdx.input.setCatchBackKey(true);
		addInputProcessor(this);

		// Passing no transition opens the loading screen directly.
		changeScreen(ScreenType.LOADING, null);

	}

	public final StringManager getStringManager() {
		return stringManager;
	}

	@Override
	public void dispose() {
		if (currentScreen != null) {
			currentScreen.dispose();
		}
		// The batch and both buffers are created together, so a non-null batch means all three
		// exist.
		if (spriteBatch != null) {
			spriteBatch.dispose();
			fromBuffer.dispose();
			toBuffer.dispose();
		}
	}

	public final float getUiScale() {
		return uiScale;
	}

	@Override
	public boolean keyDown(int keycode) {

		// Returning true marks every key-down as handled, so processors after this one in the
		// multiplexer never receive it.
		return true;

	}

	@Override
	public boolean keyTyped(char character) {

		return false;

	}

	@Override
	public boolean keyUp(int keycode) {

		// Back or Escape reaches the screen only when previousScreen is null, which ignores the
		// key while a blend still holds the old screen.
		if ((keycode == Keys.BACK || keycode == Keys.ESCAPE) && previousScreen == null) {
			currentScreen.onBackPressed();

		}

		if (keycode == Keys.P) {
			BaseScreen screen = currentScreen;
		}

		// W raises uiScale by 1 with no upper limit. S lowers it by 1 but not below 1.
		if (keycode == Keys.W) {
			uiScale += 1;
		}
		if (keycode == Keys.S) {
			uiScale -= 1;
			if (uiScale < 1)
				uiScale = 1;
		}

		return false;

	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;

	}

	@Override
	public void pause() {
		if (currentScreen != null)
			currentScreen.pause();
	}

	@Override
	public void render() {
		if (!transitionDone && transition != null) {
			float duration = transition.duration;
			// Each transition frame adds 1/30, so a duration of 1 lasts 30 frames whatever the
			// real frame rate.
			transitionTime = Math.min(transitionTime + 1 / 30f, duration);

			// On the last frame the new screen draws straight to the display with the real delta,
			// and the old screen is hidden and released.
			if (transitionTime >= duration) {
				transition = null;
				transitionDone = true;
				currentScreen.render(Gdx.graphics.getDeltaTime());

				if (previousScreen != null) {
					previousScreen.hide();
					previousScreen = null;
				}
			} else {
				float delta = 1 / 30f;
				toBuffer.begin();

				// The incoming screen advances by a fixed 1/30 while it draws offscreen into
				// toBuffer.
				currentScreen.render(delta);
				toBuffer.end();
				// For example, duration 0.5 after 6 frames gives 0.2 / 0.5 = 0.4.
				float progress = transitionTime / duration;
				transition.draw(spriteBatch, fromBuffer.getColorBufferTexture(), toBuffer.getColorBufferTexture(), progress);
			}
		} else {

			currentScreen.render(Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void resize(int width, int height) {
		// Only the static scale factors change here. The current screen gets no resize call.
		scaleX = width / 720f;
		scaleY = height / 1280f;
	}

	@Override
	public void resume() {
		if (currentScreen != null)
			currentScreen.resume();
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {

		return false;

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		return false;

	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;

	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer == 0) {
			// Releasing the first finger on a battle screen asks its mission controller to
			// complete, and the result decides whether the touch counts as handled.
			if (currentScreen instanceof BattleScreen) {
				return ((BattleScreen) currentScreen).getMissionController().tryComplete();
			}
		}

		return false;

	}
}
