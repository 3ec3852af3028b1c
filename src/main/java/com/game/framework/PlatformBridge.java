/*
 * Calls the game makes into its host platform: version, identity and channel strings, key-value
 * storage with a default, a clock, ads, login state and event dispatch with a callback.
 */
package com.game.framework;

import com.game.framework.callback.Callback;

public abstract interface PlatformBridge
{
	public abstract String getVersion();

	public abstract void onEvent(int eventId, Callback callback);

	public abstract void setData(String key, String value);

	public abstract long getTime();

	public abstract String getData(String key, String defaultValue);

	public abstract boolean isSupported();

	public abstract String getDeviceId();

	public abstract void showAd();

	public abstract boolean isLoggedIn();

	public abstract String getChannel();

	public abstract String getAppName();
}
