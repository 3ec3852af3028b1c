package com.game.desktop;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.OnscreenKeyboardType;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.alvaza.game.constants.AssetNames;
import com.dalretec.candy.util.DebugLog;
import com.game.framework.MainGame;
import com.game.framework.PlatformBridge;
import com.game.framework.PlatformTypeProvider;
import com.game.framework.callback.Callback;

/**
 * Desktop start: runs MainGame on LWJGL3 in a fixed portrait window. The host is a stand-in with
 * no store, no analytics and no online config: purchases stay unpaid, events go to the log. The
 * channel is read from the system property "channel" (default "desktop"); the system property
 * "debug" (-Ddebug=true) turns on debug mode, whose menu opens the level editor.
 */
public final class DesktopLauncher implements PlatformBridge, PlatformTypeProvider {
	private final String channel = System.getProperty("channel", "desktop");
	static { AssetNames.debugMode = Boolean.getBoolean("debug"); }

	public static void main(String[] args) {
		DesktopLauncher host = new DesktopLauncher();
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle(host.getAppName());
		// The 720x1280 layout at three quarters.
		cfg.setWindowedMode(540, 960);
		cfg.setResizable(false);
		new Lwjgl3Application(new MainGame(host, host), cfg) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					// LWJGL3 cancels every text prompt; the level editor needs them, so they are
					// asked with Swing and answered on the render thread.
					@Override
					public void getTextInput(final TextInputListener listener, final String title, final String text,
							String hint, OnscreenKeyboardType type) {
						SwingUtilities.invokeLater(() -> {
							final String input = JOptionPane.showInputDialog(null, title, text);
							Gdx.app.postRunnable(() -> {
								if (input != null)
									listener.input(input);
								else
									listener.canceled();
							});
						});
					}
				};
			}
		};
	}

	@Override
	public ApplicationType getPlatformType() {
		return ApplicationType.Desktop;
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	/**
	 * No store on desktop: the purchase is logged and stays unpaid, so the callback never runs.
	 */
	@Override
	public void onEvent(int eventId, Callback callback) {
		DebugLog.print("billing point " + eventId + ": no store on desktop, unpaid");
	}

	@Override
	public void setData(String key, String value) {
		DebugLog.print("event " + key + ": " + value);
	}

	@Override
	public long getTime() {
		return System.currentTimeMillis();
	}

	/**
	 * No online config on desktop. Null, not the default: the gift settings stay unset, so no
	 * gift package opens by itself.
	 */
	@Override
	public String getData(String key, String defaultValue) {
		return null;
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public String getDeviceId() {
		return channel;
	}

	@Override
	public void showAd() {
		DebugLog.print("more games: not on desktop");
	}

	@Override
	public boolean isLoggedIn() {
		return true;
	}

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public String getAppName() {
		return "RabbitCandy";
	}
}
