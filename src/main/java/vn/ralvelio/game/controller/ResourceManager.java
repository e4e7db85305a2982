package vn.ralvelio.game.controller;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Lazily created holder for the game screen's assets. Atlases, skins and fonts are asked for by
 * the paths data/prefabs.game names; sounds and music by their names, each a .wav in sounds/.
 * Call loadResources, let the manager finish, call getResource, and call unloadResource on leaving.
 */
public class ResourceManager {
	private static ResourceManager _shared;
	private static final String ATLAS = "game/game.atlas";
	private static final String SKIN = "game/button.json";
	private static final String FONT = "data/font/font.fnt";
	private static final String[] SOUNDS = { "SOUND_JUMP_TREE", "SOUND_JUMP_TREE2",
			"SOUND_JUMP_CLOUND", "SOUND_JUMP_CIRLE", "SOUND_DIE", "SOUND_DROP" };
	private static final String MUSIC = "MUSIC_BG";
	private AssetManager manager;

	public static ResourceManager shared() {
		if (_shared == null) {
			_shared = new ResourceManager();
		}
		return _shared;
	}

	public void loadResources(AssetManager manager) {
		manager.load(ATLAS, TextureAtlas.class);
		manager.load(SKIN, Skin.class);
		manager.load(FONT, BitmapFont.class);
		for (String sound : SOUNDS) {
			manager.load(path(sound), Sound.class);
		}
		manager.load(path(MUSIC), Music.class);
	}

	public void unloadResource(AssetManager manager) {
		manager.unload(ATLAS);
		manager.unload(SKIN);
		manager.unload(FONT);
		for (String sound : SOUNDS) {
			manager.unload(path(sound));
		}
		manager.unload(path(MUSIC));
	}

	/**
	 * The queued assets must already be loaded.
	 */
	public void getResource(AssetManager manager) {
		this.manager = manager;
	}

	public TextureAtlas getAtlas(String name) {
		return manager.get(name, TextureAtlas.class);
	}

	public Skin getSkin(String name) {
		return manager.get(name, Skin.class);
	}

	public BitmapFont getFont(String name) {
		return manager.get(name, BitmapFont.class);
	}

	public Sound getSound(String name) {
		return manager.get(path(name), Sound.class);
	}

	public Music getMusic(String name) {
		return manager.get(path(name), Music.class);
	}

	private static String path(String name) {
		return "sounds/" + name + ".wav";
	}
}
