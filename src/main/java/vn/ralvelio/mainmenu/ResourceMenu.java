/*
 * Holds one shared set of main-menu assets. loadMenu queues the atlas and button skin on an
 * AssetManager; after loading, getMenu builds sprites and buttons from them, and unloadMenu
 * releases both files. The skin is also kept as a field because the exit dialog takes its style
 * from it.
 */
package vn.ralvelio.mainmenu;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ResourceMenu {
	private static ResourceMenu _shared;
	public Sprite bg, character, logo;
	public Button play, cart, info, share, yes, no;
	public Skin skin;

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static ResourceMenu shared() {
		if (_shared == null) {
			_shared = new ResourceMenu();
		}
		return _shared;
	}

	public void loadMenu(AssetManager manager) {
		manager.load("mainmenu/menu.atlas", TextureAtlas.class);
		manager.load("mainmenu/button.json", Skin.class);
	}
	
	public void unloadMenu(AssetManager manager) {
		manager.unload("mainmenu/menu.atlas");
		manager.unload("mainmenu/button.json");
	}
	
	
	public void getMenu(AssetManager manager) {
		TextureAtlas atlas = manager
				.get("mainmenu/menu.atlas", TextureAtlas.class);
		bg = atlas.createSprite("bg");

		character = atlas.createSprite("nhanvat");
		logo = atlas.createSprite("logo");
		skin = manager.get("mainmenu/button.json", Skin.class);
		play = new Button(skin, "play");
		cart = new Button(skin, "cart");
		info = new Button(skin, "info");
		share = new Button(skin, "share");
		
		// yes and no are never added to the menu stage; they serve as the answer buttons of the
		// exit dialog.
		yes = new Button(skin, "yes");
		no = new Button(skin, "no");
	}
}
