package vn.ralvelio.game;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.IOException;

import vn.ralvelio.accessors.ActorAccessor;
import vn.ralvelio.accessors.SpriteAccessor;
import vn.ralvelio.game.controller.Payment;
import vn.ralvelio.game.controller.PrefabManager;
import vn.ralvelio.game.screens.LoadingScreen;
import vn.ralvelio.utils.MyPreferences;

/**
 * The game: it owns the asset manager, the stored settings and the platform's Payment, and starts
 * on the loading screen of the main menu.
 */
public class MainGame extends Game {
	public Payment payment;
	public MyPreferences myPref;
	private AssetManager manager;

	public MainGame(Payment payment) {
		this.payment = payment;
	}

	@Override
	public void create() {
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		try {
			PrefabManager.shared().load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		myPref = new MyPreferences();
		manager = new AssetManager();
		setScreen(new LoadingScreen(this, 0));
	}

	public AssetManager getManager() {
		return manager;
	}
}
