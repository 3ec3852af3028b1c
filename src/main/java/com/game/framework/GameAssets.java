/*
 * Singleton asset manager that maps short names to fixed folders and extensions: images under img/
 * with .png, sounds and music under raw/ with .ogg, particle effects under particle/ with .p. The
 * load methods only queue an asset that is not already loaded; get methods need it loaded first,
 * through update or finishLoading. Textures get linear filtering when fetched, and
 * getParticleEffect falls back to a blocking load. It also holds two static helpers: one loads
 * bitmap fonts outside the manager, and one overwrites a text file.
 */
package com.game.framework;

import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class GameAssets extends AssetManager {
	private static GameAssets instance;
	private final String imageExt;
	private final String soundExt;
	/**
	 * loadFont reads these for the font page texture, so set them before loading a font to change
	 * its filtering.
	 */
	public static TextureFilter minFilter = TextureFilter.Linear;
	public static TextureFilter magFilter = TextureFilter.Linear;
	private static BitmapFont font = null;

	private GameAssets() {
		this.imageExt = ".png";
		this.soundExt = ".ogg";
	}

	public static GameAssets getInstance() {
		if (instance == null)
			instance = new GameAssets();
		return instance;
	}

	private Object getIfLoaded(String name, Class<?> type) {
		// AssetManager.get throws for an asset that is not loaded, so this returns null instead.
		return !isLoaded(name, type) ? null : get(name, type);
	}

	private static void filterEmitterTextures(ParticleEffect effect) {

		// Only the first sprite of each emitter gets linear filtering.
		for (ParticleEmitter emitter : (Iterable<ParticleEmitter>) effect.getEmitters()) {
			Sprite sprite = emitter.getSprites().first();
			GraphicsHelper.applyLinearFilter(sprite.getTexture());
		}
	}

	/**
	 * Creates the file if absent and prints whether it existed, reads its lines, then overwrites
	 * the whole file with strContent; any IO error is printed and swallowed.
	 */
	public static void writeTextFile(String filePath, String strContent) {
		BufferedReader reader;
		String strNewString = new String();
		new String();
		try {
			File file = new File(filePath);

			if (file.exists()) {
				System.out.print("文件存在");
			} else {
				System.out.print("文件不存在");

				file.createNewFile();
			}

			FileReader fileReader = new FileReader(file);
			reader = new BufferedReader(fileReader);

			String strTemp = null;
			while ((strTemp = reader.readLine()) != null) {
				strNewString += strTemp + "\n";
			}

			reader.close();

			BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			writer.write(strContent);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BitmapFont loadFont(String fontName) {
		// Example: loadFont("score") reads fnt/score.fnt from internal storage; the font is not
		// registered with this manager, so the caller owns it.
		String path = "fnt/" + fontName + ".fnt";
		FileHandle handle = Gdx.files.internal(path);
		BitmapFont font = new BitmapFont(handle, false);
		Texture texture = font.getRegion().getTexture();
		texture.setFilter(minFilter, magFilter);
		return font;
	}

	private Texture fetchTexture(String path) {
		return GraphicsHelper.applyLinearFilter((Texture) get(path));
	}

	private static String imagePath(String name) {
		return "img/" + name;
	}

	private static String rawPath(String name) {
		return "raw/" + name;
	}

	private static String particlePath(String name) {
		return "particle/" + name + ".p";
	}

	public final void loadImage(String name) {
		loadImageWithExt(name, this.imageExt);
	}

	public final void loadImageWithExt(String name, String ext) {
		// Example: loadImage("bg") queues img/bg.png.
		String path = imagePath(name) + ext;
		if (!isLoaded(path, Texture.class))
			load(path, Texture.class);
	}

	public final void unloadImage(String name) {
		unloadImageWithExt(name, this.imageExt);
	}

	public final void unloadImageWithExt(String name, String ext) {
		String path = imagePath(name) + ext;
		if (isLoaded(path, Texture.class))
			unload(path);
	}

	/**
	 * The texture must already be loaded; the filter is set again on every fetch.
	 */
	public final Texture getImage(String path) {
		return fetchTexture(imagePath(path) + this.imageExt);
	}

	public final Texture getImageWithExt(String baseName, String ext) {
		return fetchTexture(imagePath(baseName) + ext);
	}

	public final void loadMusic(String name) {
		// Example: loadMusic("theme") queues raw/theme.ogg, the same path a sound of that name
		// would use.
		if ((!isLoaded(rawPath(name) + this.soundExt, Music.class)))
			load(rawPath(name) + this.soundExt, Music.class);
	}

	public final String loadParticleEffect(String name, String spriteSheetFileName) {
		String path = particlePath(name);

		ParticleEffectLoader.ParticleEffectParameter param = new ParticleEffectLoader.ParticleEffectParameter();
		// The sheet name is used as given under img/ with no extension added; the returned
		// particle path is the key for later lookups.
		param.atlasFile = ("img/" + spriteSheetFileName);
		load(path, ParticleEffect.class, param);
		return path;
	}

	public final void loadSound(String name) {
		if ((!isLoaded(rawPath(name) + this.soundExt, Sound.class)))
			load(rawPath(name) + this.soundExt, Sound.class);
	}

	public final void unloadMusic(String path) {
		if (isLoaded(rawPath(path) + this.soundExt, Music.class))
			unload(rawPath(path) + this.soundExt);
	}

	public final Music getMusic(String path) {
		return get(rawPath(path) + this.soundExt, Music.class);
	}

	public final Sound getSound(String name) {
		return get(rawPath(name) + this.soundExt, Sound.class);
	}

	public final void unloadSound(String soundName) {
		if (isLoaded(rawPath(soundName) + this.soundExt, Sound.class))
			unload(rawPath(soundName) + this.soundExt);
	}

	public final ParticleEffect getParticleEffect(String name) {
		String path = particlePath(name);
		ParticleEffect pe = (ParticleEffect) getIfLoaded(path, ParticleEffect.class);
		// Blocking fallback: finishLoading also completes every other queued asset, and filtering
		// is applied only to effects loaded here.
		if (pe == null) {
			load(particlePath(name), ParticleEffect.class, null);
			finishLoading();
			pe = (ParticleEffect) getIfLoaded(path, ParticleEffect.class);
			if (pe == null) {
				// Logs the path and returns null rather than throwing.
				System.err.println("无法加载粒子效果(getParticleEffect) : " + path);
				pe = null;
			} else {
				filterEmitterTextures(pe);
			}
		}
		return pe;
	}
}
