/*
 * Holds one shared set of high-score assets. loadResource queues the atlas, button skin and font
 * on an AssetManager; once they have loaded, getResource turns them into sprites and buttons kept
 * in public fields, and unloadResource releases the three files.
 */
package vn.ralvelio.hightcore;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ResourceHighScore {
	private static ResourceHighScore _shared;
	public Sprite layer0, bg;
	public Sprite textAchievement;
	public BitmapFont font;
	public Button info, cart, share;
	
	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static ResourceHighScore shared() {
		if (_shared == null) {
			_shared = new ResourceHighScore();
		}
		return _shared;
	}

	
	public void loadResource(AssetManager manager) {
		manager.load("highscores/highscores.pack", TextureAtlas.class);
		// The main menu loads this same skin path; AssetManager counts each load against an
		// unload, so every load here needs the matching unload.
		manager.load("mainmenu/button.json", Skin.class);
		BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
		// Linear filtering keeps the glyph edges smooth when the text is drawn scaled.
		param.minFilter = Texture.TextureFilter.Linear;
		param.maxFilter = Texture.TextureFilter.Linear;
		manager.load("highscores/font.fnt", BitmapFont.class, param);
	}

	public void unloadResource(AssetManager manager) {
		manager.unload("highscores/highscores.pack");
		manager.unload("mainmenu/button.json");
		manager.unload("highscores/font.fnt");
	}
	
	/**
	 * Must run after the manager has finished loading, since manager.get fails for an asset not
	 * yet loaded; each call makes new sprites and buttons.
	 */
	public void getResource(AssetManager manager) {
		TextureAtlas atlas = manager.get("highscores/highscores.pack",
				TextureAtlas.class);
		layer0 = atlas.createSprite("layer0");


		bg = atlas.createSprite("background");
		textAchievement = atlas.createSprite("thanhtich");
		font = manager.get("highscores/font.fnt", BitmapFont.class);
		
		Skin skin = manager.get("mainmenu/button.json", Skin.class);
		cart = new Button(skin, "cart");
		info = new Button(skin, "info");
		share = new Button(skin, "share");

	}
}
