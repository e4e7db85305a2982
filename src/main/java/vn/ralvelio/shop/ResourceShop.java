/*
 * Holds one lazily created set of shop graphics, fonts and buttons that the shop screen reads
 * through shared(). Callers first queue the assets with loadShop and let the AssetManager finish
 * loading. They then call getShop, which fetches the loaded atlases, skins and font and wraps them
 * in Image and Button actors stored in the public fields. unloadShop releases the same six asset
 * paths when the shop is left.
 */
package vn.ralvelio.shop;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ResourceShop {

	public Button share, cart, info;
	public Button price1, price2, price3, unlock, select0, select1, select2,
			select3, select4, using0;
	public Button yes, no;
	public Skin skin; 
	public Image background, layer0, text;
	public BitmapFont font;

	public Image sheep, cow, goat, lion, horse;
	public Image textsheep, textcow, textgoat, textlion, texthorse;

	private static ResourceShop _shared;

	/**
	 * Creates the instance on the first call and returns that same one afterwards, so every caller
	 * of shared() sees the fields set by getShop.
	 */
	public static ResourceShop shared() {
		if (_shared == null)
			_shared = new ResourceShop();
		return _shared;
	}

	public void loadShop(AssetManager manager) {
		
		// These calls only queue the loads; the assets become available once the manager has
		// finished loading, and getShop depends on that.
		manager.load("shop/shop.pack", TextureAtlas.class);
		manager.load("shop/shop2.pack", TextureAtlas.class);
		manager.load("shop/textDV.pack", TextureAtlas.class);
		manager.load("shop/uishop.json", Skin.class);
		manager.load("mainmenu/button.json", Skin.class);
		// Linear filtering for both minification and magnification keeps the font smooth when it
		// is drawn scaled.
		BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
		parameter.minFilter = Texture.TextureFilter.Linear;
		parameter.maxFilter = Texture.TextureFilter.Linear;
		manager.load("highscores/font.fnt", BitmapFont.class, parameter);
	}
	public void unloadShop(AssetManager manager)
	{
		manager.unload("shop/shop.pack");
		manager.unload("shop/shop2.pack");
		manager.unload("shop/textDV.pack");
		manager.unload("shop/uishop.json");
		manager.unload("mainmenu/button.json");
		manager.unload("highscores/font.fnt");
	}
	
	/**
	 * Must run after loading completes, since AssetManager.get throws for an asset that is not
	 * loaded; each call builds fresh actors and replaces the previous ones in the fields.
	 */
	public void getShop(AssetManager manager) {
		

		TextureAtlas shopItem = manager.get("shop/shop.pack");
		TextureAtlas shopItem1 = manager.get("shop/shop2.pack");

		layer0 = new Image(shopItem.findRegion("layer0"));
		background = new Image(shopItem.findRegion("background"));
		text = new Image(shopItem.findRegion("text"));

		sheep = new Image(shopItem1.findRegion("sheep"));
		horse = new Image(shopItem1.findRegion("horse"));
		cow = new Image(shopItem1.findRegion("cow"));
		goat = new Image(shopItem1.findRegion("goat"));
		lion = new Image(shopItem1.findRegion("lion"));

		TextureAtlas shopItem2 = manager.get("shop/textDV.pack");
		textsheep = new Image(shopItem2.findRegion("textSheep"));
		texthorse = new Image(shopItem2.findRegion("textHorse"));
		textcow = new Image(shopItem2.findRegion("textCow"));
		textgoat = new Image(shopItem2.findRegion("textGoat"));
		textlion = new Image(shopItem2.findRegion("textLion"));

		skin = manager.get("shop/uishop.json");
		price1 = new Button(skin, "price1");
		price2 = new Button(skin, "price2");
		price3 = new Button(skin, "price3");
		unlock = new Button(skin, "unlock");

		// Five separate instances of the same style are needed because a scene2d actor can have
		// only one parent, and each animal row shows its own select button.
		select0 = new Button(skin, "select");
		select1 = new Button(skin, "select");
		select2 = new Button(skin, "select");
		select3 = new Button(skin, "select");
		select4 = new Button(skin, "select");

		using0 = new Button(skin, "using");

		yes = new Button(skin, "yes");
		no = new Button(skin, "no");

		Skin skin2 = manager.get("mainmenu/button.json");
		cart = new Button(skin2, "cart");
		info = new Button(skin2, "info");
		share = new Button(skin2, "share");

		font = manager.get("highscores/font.fnt");

	}
}
