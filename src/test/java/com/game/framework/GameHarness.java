package com.game.framework;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.OnscreenKeyboardType;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.battle.BaseScreen;
import com.game.battle.LoadingScreen;
import com.game.desktop.DesktopLauncher;

/**
 * Test harness: one MainGame per test JVM, created as DesktopLauncher creates it and run on the
 * real LWJGL3 backend (under Xvfb) in a background thread, with its preferences in a fresh
 * directory under target/. Test code runs on the render thread; every wait has a timeout.
 */
public final class GameHarness {
	public static MainGame game;
	/**
	 * Answers to the game's text prompts, taken in order as if typed into the desktop launcher's
	 * prompt; with none left a prompt is cancelled, as LWJGL3 cancels it.
	 */
	public static final Queue<String> answers = new ConcurrentLinkedQueue<>();
	/**
	 * If set before start, relative file paths, which the desktop resolves against the working
	 * directory, resolve against this folder.
	 */
	public static File workingDirectory;
	private static volatile Throwable failure;

	/** Starts the game once and waits until the loading screen has given way to the next. */
	public static synchronized MainGame start() throws Exception {
		if (game == null) {
			DesktopLauncher host = new DesktopLauncher();
			game = new MainGame(host, host);
			Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
			cfg.setWindowedMode(540, 960);
			cfg.setResizable(false);
			cfg.setPreferencesConfig(Files.createTempDirectory(Paths.get("target"), "prefs").toAbsolutePath().toString(), FileType.Absolute);
			Thread thread = new Thread(() -> {
				try {
					new Lwjgl3Application(game, cfg) {
						@Override
						public Lwjgl3Input createInput(Lwjgl3Window window) {
							return new DefaultLwjgl3Input(window) {
								@Override
								public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
									String input = answers.poll();
									if (input == null)
										super.getTextInput(listener, title, text, hint, type);
									else
										Gdx.app.postRunnable(() -> listener.input(input));
								}
							};
						}

						@Override
						protected com.badlogic.gdx.Files createFiles() {
							com.badlogic.gdx.Files files = super.createFiles();
							return workingDirectory == null ? files : (com.badlogic.gdx.Files) Proxy.newProxyInstance(getClass().getClassLoader(),
									new Class<?>[] {com.badlogic.gdx.Files.class}, (proxy, method, arguments) -> {
								Object handle = method.invoke(files, arguments);
								if (!(handle instanceof FileHandle) || ((FileHandle) handle).file().isAbsolute())
									return handle;
								// Internal files missing there still come from the classpath.
								return new FileHandle(new File(((FileHandle) handle).path()), ((FileHandle) handle).type()) {
									@Override
									public File file() {
										return new File(workingDirectory, file.getPath());
									}
								};
							});
						}
					};
				} catch (Throwable t) {
					failure = t;
				}
			}, "gdx");
			thread.setDaemon(true);
			thread.start();
			waitFor(60, () -> screen() != null && !(screen() instanceof LoadingScreen) && (Boolean) field("transitionDone"));
		}
		return game;
	}

	/** Runs code on the render thread and returns its result. */
	public static <T> T call(Callable<T> code) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		while (Gdx.app == null)
			check();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		long end = System.currentTimeMillis() + 30000;
		while (!result.isDone() && System.currentTimeMillis() < end)
			check();
		try {
			return result.get(0, TimeUnit.MILLISECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	public static void run(Runnable code) throws Exception {
		call(() -> {
			code.run();
			return null;
		});
	}

	/** Polls the condition on the render thread, one check per frame or so, until it holds. */
	public static void waitFor(int seconds, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; screen " + call(GameHarness::screen));
		}
	}

	/** Waits until the given screen is current and its transition has ended. */
	@SuppressWarnings("unchecked")
	public static <T extends BaseScreen> T awaitScreen(Class<T> type) throws Exception {
		waitFor(60, () -> type.isInstance(screen()) && (Boolean) field("transitionDone"));
		return (T) call(GameHarness::screen);
	}

	public static BaseScreen screen() {
		return (BaseScreen) field("currentScreen");
	}

	/**
	 * Waits until a finger at the actor's centre reaches it (shown, not covered) and what holds it
	 * has stopped moving in, then presses and releases there through the game's input processors.
	 */
	public static void tap(Supplier<Actor> find) throws Exception {
		waitFor(10, () -> {
			Actor actor = find.get();
			if (actor == null || actor.getStage() == null)
				return false;
			Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			Actor hit = actor.getStage().hit(at.x, at.y, true);
			if (hit == null || !hit.isDescendantOf(actor))
				return false;
			for (Actor parent = actor.getParent(); parent != null; parent = parent.getParent())
				if (parent.hasActions())
					return false;
			touch(actor.getStage().stageToScreenCoordinates(at));
			return true;
		});
	}

	public static void touch(Vector2 screen) {
		Gdx.input.getInputProcessor().touchDown((int) screen.x, (int) screen.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) screen.x, (int) screen.y, 0, 0);
	}

	private static Object field(String name) {
		try {
			Field f = MainGame.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(game);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void check() throws Exception {
		if (failure != null)
			throw new AssertionError("the game stopped", failure);
		Thread.sleep(10);
	}
}
