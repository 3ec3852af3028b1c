/*
 * Singleton that plays looping music and throttled sound effects through GameAssets. playSound
 * plays a name only if it is not cooling down, then records it with zero elapsed time.
 * updateCooldowns ages those entries each frame. The music and sound flags are checked only when
 * playback starts.
 */
package com.game.framework;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.ObjectMap;

public final class SoundManager {
	private static SoundManager instance;
	public boolean musicEnabled;
	public boolean soundEnabled;
	private String currentPath;
	private final float minInterval;
	private ObjectMap playingSounds;
	public Music currentMusic;

	private SoundManager() {
		this.musicEnabled = true;
		this.soundEnabled = true;
		this.minInterval = 0.1F;
		this.playingSounds = new ObjectMap();
	}

	public static SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	/**
	 * Must run every frame. At 0.016 s per frame, the seventh call (0.112 s) passes the 0.1 s
	 * interval and frees the name. Without these calls a sound plays once and is then blocked for
	 * good.
	 */
	public final void updateCooldowns(float delta) {
		ObjectMap.Keys keys = this.playingSounds.keys();
		for (String key : (Iterable<String>) keys) {
			float cooldown = (Float) this.playingSounds.get(key) + delta;
			// Removed through the iterator, which keeps the walk over the map intact.
			if (cooldown >= this.minInterval)
				keys.remove();
			else
				this.playingSounds.put(key, cooldown);
		}
	}

	public final void playMusic(String name) {
		if (!GameAssets.getInstance().isLoaded(name, Music.class)) {
			GameAssets.getInstance().loadMusic(name);
			GameAssets.getInstance().finishLoading();
		}
		// A new track, or a stopped one, gets looping set and starts if music is enabled;
		// otherwise the call does nothing.
		if ((this.currentPath != name) || (!isMusicPlaying())) {
			this.currentPath = name;
			this.currentMusic = GameAssets.getInstance().getMusic(this.currentPath);
			this.currentMusic.setLooping(true);
			resumeMusic();
		}
	}

	public final void stopMusic() {
		if ((this.currentMusic != null) && (this.currentMusic.isPlaying())) {
			this.currentMusic.stop();
			if (!GameAssets.getInstance().isLoaded(this.currentPath, Music.class))
				GameAssets.getInstance().unloadMusic(this.currentPath);
		}
	}

	public final void playSound(String name) {
		// When sound is disabled nothing is recorded, so no cooldown starts.
		if ((this.soundEnabled) && (!this.playingSounds.containsKey(name))) {
			GameAssets.getInstance().getSound(name).play();
			this.playingSounds.put(name, Float.valueOf(0.0F));
		}
	}

	public final boolean isMusicPlaying() {
		return (this.currentMusic == null) ? false : this.currentMusic.isPlaying();
	}

	public final void resumeMusic() {
		if ((this.musicEnabled) && (!isMusicPlaying()))
			this.currentMusic.play();
	}
}
