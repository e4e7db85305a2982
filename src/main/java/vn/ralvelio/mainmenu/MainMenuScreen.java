/*
 * Runs the main menu: a zoom-in intro for the logo and character, four sliding buttons, and a
 * dialog that confirms leaving the app. The constructor builds the stage, takes the sprites and
 * buttons from ResourceMenu and starts the intro; resize only sets the viewport and creates the
 * batch that draw needs. update advances the tweens and polls the buttons. Cart and score set
 * nextScreen at once, but play first runs an exit animation whose completion sets it. nextScren
 * then disposes the screen, unloads the menu assets and opens a loading screen with the matching
 * code.
 */
package vn.ralvelio.mainmenu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import vn.ralvelio.accessors.ActorAccessor;
import vn.ralvelio.accessors.SpriteAccessor;
import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.screens.DefaultScreen;
import vn.ralvelio.game.screens.LoadingScreen;

public class MainMenuScreen extends DefaultScreen implements InputProcessor {

	private TweenManager tweenManager;

	OrthographicCamera cam;
	SpriteBatch batch;
	/**
	 * 0 stays on the menu; 1, 2 and 3 are passed as they are to LoadingScreen by nextScren.
	 */
	int nextScreen;
	/**
	 * Kept so the exit dialogs can take their style from it.
	 */
	protected Skin skin;

	private Sprite bg, character, logo;
	private Button play, cart, score, share, yes, no;
	Stage stage;

	public MainMenuScreen(MainGame mainGame) {
		super(mainGame);
		stage = new Stage();
		skin = ResourceMenu.shared().skin;
		bg = ResourceMenu.shared().bg;
		character = ResourceMenu.shared().character;
		character.setPosition(30, 200);
		logo = ResourceMenu.shared().logo;
		logo.setPosition(5, 640);
		play = ResourceMenu.shared().play;

		cart = ResourceMenu.shared().cart;
		score = ResourceMenu.shared().info;
		share = ResourceMenu.shared().share;
		yes = ResourceMenu.shared().yes;
		no = ResourceMenu.shared().no;


		stage.addActor(play);
		stage.addActor(cart);
		stage.addActor(score);
		stage.addActor(share);

		// This processor hears keys first and every handler returns false, so the stage buttons
		// and any open dialog still receive each event.
		InputMultiplexer input = new InputMultiplexer(this, stage);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);
		tweenManager = new TweenManager();
		// The sprites start at zero scale and the buttons off the left edge. The logo and
		// character grow to full size together over 1 s, then the four buttons slide in together
		// over 1 s, both with the Back.OUT overshoot.
		Timeline mainTween = Timeline
				.createSequence()
				.push(Tween.set(character, SpriteAccessor.Scale).target(0f, 0f))
				.push(Tween.set(logo, SpriteAccessor.Scale).target(0f, 0f))
				.push(Tween.set(play, ActorAccessor.Position).target(-400, 100))
				.push(Tween.set(score, ActorAccessor.Position).target(-400, 10))
				.push(Tween.set(cart, ActorAccessor.Position).target(-400, 10))
				.push(Tween.set(share, ActorAccessor.Position).target(-400, 10))
				.beginParallel()
				.push(Tween.to(logo, SpriteAccessor.Scale, 1.0f).target(1f, 1f)
						.ease(Back.OUT))
				.push(Tween.to(character, SpriteAccessor.Scale, 1.0f).target(1f, 1f)
						.ease(Back.OUT)).end().beginParallel()
				.push(Tween.to(play, ActorAccessor.Position, 1.0f).target(100, 90)
						.ease(Back.OUT))
				.push(Tween.to(score, ActorAccessor.Position, 1.0f)
						.target(180, 5).ease(Back.OUT))
				.push(Tween.to(cart, ActorAccessor.Position, 1.0f)
						.target(280, 5).ease(Back.OUT))
				.push(Tween.to(share, ActorAccessor.Position, 1.0f)
						.target(380, 5).ease(Back.OUT)).end();

		mainTween.start(tweenManager);

	}

	@Override
	public void show() {
		// Clears any pending screen change each time the screen is shown.
		nextScreen = 0;
	}

	@Override
	protected void update(float delta) {

		tweenManager.update(delta);
		stage.act();
		if (play.isChecked()) {
			// The switch to the game waits for the exit animation that this starts.
			createMenuToGame();
			play.setChecked(false);
		}
		if (cart.isChecked()) {
			nextScreen = 2;
			cart.setChecked(false);
		}
		if (score.isChecked()) {
			nextScreen = 3;
			score.setChecked(false);
		}

		if (share.isChecked()) {
			game.payment.shareScore(game.myPref.getHighScore()[0]);
			share.setChecked(false);
		}
	}

	/**
	 * All eight tweens run together. The buttons leave the screen within 0.5 s, while over 1 s the
	 * logo grows to 7x and the character to 5x as both fade out. nextScreen becomes 1 only when
	 * the whole timeline completes, so nextScren cannot dispose the screen in the middle of the
	 * animation.
	 */
	private void createMenuToGame() {
		Timeline tweenToGame = Timeline.createSequence().beginParallel()
				.push(Tween.to(logo, SpriteAccessor.Scale, 1.0f).target(7, 7).ease(Back.IN))
				.push(Tween.to(character, SpriteAccessor.Scale, 1.0f).target(5, 5).ease(Back.IN))
				.push(Tween.to(play, ActorAccessor.Position, 0.5f).target(-400, 100))
				.push(Tween.to(score, ActorAccessor.Position, 0.5f).target(-400, 10))
				.push(Tween.to(cart, ActorAccessor.Position, 0.5f).target(-400, 10))
				.push(Tween.to(share, ActorAccessor.Position, 0.5f).target(-400, 10))
				.push(Tween.to(logo, SpriteAccessor.OPACITY, 1.0f).target(0).ease(Back.IN))
				.push(Tween.to(character, SpriteAccessor.OPACITY, 1.0f).target(0).ease(Back.IN))
				.end().setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// switch to the game once the exit animation has finished
						if (type == TweenCallback.COMPLETE) {
							nextScreen = 1;
						}
					}
				});
		
		tweenToGame.start(tweenManager);
	}

	@Override
	protected void draw(float delta) {
		// The background is drawn with blending off, so its alpha is ignored; blending is turned
		// back on for the character and logo drawn over it.
		batch.disableBlending();
		batch.begin();
		bg.draw(batch);
		batch.end();
		batch.enableBlending();
		batch.begin();
		character.draw(batch);
		logo.draw(batch);
		batch.end();
		// The stage goes last, so the buttons and any dialog appear above the sprites.
		stage.draw();

	}

	@Override
	protected void nextScren(float delta) {
		switch (nextScreen) {
		case 1:
			// The screen's batch, tweens and stage are released before the menu assets they were
			// drawn from are unloaded.
			dispose();
			ResourceMenu.shared().unloadMenu(game.getManager());
			this.game.setScreen(new LoadingScreen(game, 1));
			break;
		case 2:
			dispose();
			ResourceMenu.shared().unloadMenu(game.getManager());
			this.game.setScreen(new LoadingScreen(game, 2));
			break;
		case 3:
			dispose();
			ResourceMenu.shared().unloadMenu(game.getManager());
			this.game.setScreen(new LoadingScreen(game, 3));
			break;
		default:
			break;
		}
	}

	@Override
	public void resize(int width, int height) {
		// On every resize the 480x800 viewport and the batch projection are applied again; the
		// batch itself is created only once.
		stage.setViewport(480f, 800f, false);
		cam = (OrthographicCamera) stage.getCamera();
		cam.position.set(240, 400, 0);
		cam.update();
		if (batch == null)
			batch = new SpriteBatch();
		batch.setProjectionMatrix(cam.combined);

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
		tweenManager.killAll();
		batch.dispose();
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Records whether a dialog was already open when this key went down, for keyUp to check.
		exitKeyDown = noExitDialog;
		return false;
	}

	// true while no exit dialog is open
	boolean noExitDialog = true;
	// true when the key now released went down with no exit dialog open; the Back that closes the
	// dialog on key-down so opens no new one on key-up
	boolean exitKeyDown;

	@Override
	public boolean keyUp(int keycode) {
		// A dialog opens only if none is open now and none was open when the key went down.
		if (noExitDialog && exitKeyDown) {
			switch (keycode) {
			// Back, and Delete (backspace on a desktop keyboard), open the same confirmation
			// dialog.
			case Keys.BACK:
				// Cleared before the dialog is shown, so further key releases open no second one;
				// only the "no" answer sets it back.
				noExitDialog = false;
				Dialog dialog = new Dialog("", skin, "dialog") {
					@Override
					protected void result(Object object) {
						// result receives the value given with the chosen button or key: true from
						// yes or Enter, false from no, Escape or Back.
						if (object.equals(true)) {
							// The asset manager is disposed before exit, releasing every asset it
							// still holds.
							game.getManager().dispose();
							Gdx.app.exit();
						} else if (object.equals(false)) {
							noExitDialog = true;
						}
					}
				};

				dialog.getButtonTable().defaults().padBottom(30f);
				// Every dialog opened reuses the same yes and no buttons from ResourceMenu.
				dialog.button(yes, true);
				dialog.button(no, false);
				dialog.key(Keys.ENTER, true);
				dialog.key(Keys.ESCAPE, false);
				dialog.key(Keys.BACK, false);
				dialog.text("Do you want \n exit game?");
				dialog.show(stage);
				break;
			// Opens the same dialog as Back.
			case Keys.DEL:
				noExitDialog = false;
				Dialog dialog1 = new Dialog("", skin, "dialog") {
					@Override
					protected void result(Object object) {
						if (object.equals(true)) {
							game.getManager().dispose();
							Gdx.app.exit();
						} else if (object.equals(false)) {
							noExitDialog = true;
						}
					}
				};

				dialog1.getButtonTable().defaults().padBottom(30f);
				dialog1.button(yes, true);
				dialog1.button(no, false);
				dialog1.key(Keys.ENTER, true);
				dialog1.key(Keys.ESCAPE, false);
				dialog1.key(Keys.BACK, false);
				dialog1.text("Do you want \n exit game?");
				dialog1.show(stage);
				break;
			default:
				break;
			}
		}

		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
