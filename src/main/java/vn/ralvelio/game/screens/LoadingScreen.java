/*
 * Shows a "Loading..." label while the game's asset manager loads the assets for the target screen
 * picked by type: 0 main menu, 1 game, 2 shop, 3 high score. show queues that target's assets, and
 * update polls the manager each frame. Once loading finishes, update has the target's resource
 * class fetch the assets and switches to the new screen, after which nextScren disposes this one.
 * Any other type value queues nothing and never switches.
 */
package vn.ralvelio.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.controller.ResourceManager;
import vn.ralvelio.hightcore.HighScoreScreen;
import vn.ralvelio.hightcore.ResourceHighScore;
import vn.ralvelio.mainmenu.MainMenuScreen;
import vn.ralvelio.mainmenu.ResourceMenu;
import vn.ralvelio.shop.ResourceShop;
import vn.ralvelio.shop.ShopScreen;

public class LoadingScreen extends DefaultScreen {
	SpriteBatch batch;
	BitmapFont font;
	int type;

	public LoadingScreen(MainGame game, int type) {
		super(game);
		this.type = type;
		// Linear filtering on the font texture gives smoother text when it is scaled.
		Texture fontTexture = new Texture(Gdx.files.internal("data/font/font.png"));
		fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("data/font/font.fnt"), new TextureRegion(fontTexture));
	}

	@Override
	protected void update(float delta) {
		Gdx.app.log("main", "Load xong..." + type);
		// update returns true once everything queued is loaded; until then this screen just keeps
		// drawing.
		if (game.getManager().update()) {
			switch (type) {
			case 0:
				Gdx.app.log("main", "Load xong 3");
				ResourceMenu.shared().getMenu(game.getManager());
				game.setScreen(new MainMenuScreen(game));
				Gdx.app.log("main", "Load xong 4");
				break;
			case 1:
				ResourceManager.shared().getResource(game.getManager());
				game.setScreen(new GameScreen(game));
				break;
			case 2:
				ResourceShop.shared().getShop(game.getManager());
				game.setScreen(new ShopScreen(game));
				break;
			case 3:
				ResourceHighScore.shared().getResource(game.getManager());
				game.setScreen(new HighScoreScreen(game));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void draw(float delta) {
		batch.begin();
		font.draw(batch, "Loading...", 100, 50);
		batch.end();
	}

	@Override
	protected void nextScren(float delta) {
		// update has switched to the target screen, and this frame is drawn
		if (game.getScreen() != this)
			dispose();
	}

	@Override
	public void resize(int width, int height) {
		// The batch is created here, not in the constructor, so draw relies on resize having run
		// first; later resizes reuse it and only reset the 480x800 projection.
		if (batch == null)
			batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 480, 800);
	}

	@Override
	public void show() {
		// Only queues the assets; the actual loading happens across frames in update.
		switch (type) {
		case 0:
			ResourceMenu.shared().loadMenu(game.getManager());
			break;
		case 1:
			ResourceManager.shared().loadResources(game.getManager());
			break;
		case 2:
			ResourceShop.shared().loadShop(game.getManager());
			break;
		case 3:
			ResourceHighScore.shared().loadResource(game.getManager());
			break;
		default:
			break;
		}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		batch.dispose();
		// the font does not own the texture it was given
		font.getRegion().getTexture().dispose();
	}
	
}
