/*
 * Shows the saved high-score list and three buttons, then leaves for a loading screen when Back or
 * the cart button is pressed. The score array is read from preferences once, in the constructor.
 * Every display object is built in resize from the sprites and buttons ResourceHighScore already
 * holds. A tween timeline fades the background in and slides the buttons on screen; when it
 * completes it sets drawFont, and draw then fades the score text in. update polls the buttons and
 * sets nextScreen, and nextScren acts on that value by disposing the screen, unloading its assets
 * and switching screens.
 */
package vn.ralvelio.hightcore;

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
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import vn.ralvelio.accessors.ActorAccessor;
import vn.ralvelio.accessors.SpriteAccessor;
import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.screens.DefaultScreen;
import vn.ralvelio.game.screens.LoadingScreen;

public class HighScoreScreen extends DefaultScreen implements InputProcessor {
	/**
	 * Drives the intro timeline; advanced by update every frame and emptied by killAll in dispose.
	 */
	private TweenManager tweenManager = new TweenManager();
	OrthographicCamera cam;
	SpriteBatch batch;
	Stage stage;
	/**
	 * 0 stays on this screen; 1 (Back key) leads to a LoadingScreen with 0, 2 (cart button) to a
	 * LoadingScreen with 2.
	 */
	int nextScreen = 0;
	private Sprite layer0, bg;
	private Sprite textAchievement;
	private BitmapFont font;
	private Button cart, score, share;
	/**
	 * Set only by the intro timeline's completion callback; until then draw shows no score text.
	 */
	private boolean drawFont;
	int[] scores;
	/**
	 * Alpha of the score text, raised from 0 toward 1 by draw once drawFont is set.
	 */
	float fade;

	public HighScoreScreen(MainGame game) {
		super(game);
		scores = game.myPref.getHighScore();
	}

	@Override
	protected void update(float delta) {
		tweenManager.update(delta);
		stage.act();
		// The info button has no action on this screen; it is only unchecked so it does not stay
		// pressed.
		if (score.isChecked()) {
			score.setChecked(false);
		}
		if (cart.isChecked()) {
			nextScreen = 2;
			cart.setChecked(false);
		}
		if (share.isChecked()) {
			// Shares the first entry of the stored scores, read again here rather than taken from
			// the scores field.
			game.payment.shareScore(game.myPref.getHighScore()[0]);
			share.setChecked(false);
		}

	}

	@Override
	protected void draw(float delta) {
		batch.begin();
		layer0.draw(batch);
		bg.draw(batch);
		textAchievement.draw(batch);
		if (drawFont) {
			// Alpha grows by half the frame time, so the text takes about two seconds to become
			// opaque; at 60 frames per second each step adds about 0.008.
			if (fade < 1f)
				fade += delta / 2f;
			else
				fade = 1f;
			// Only the alpha changes; the font keeps its red, green and blue.
			font.setColor(font.getColor().r, font.getColor().g,
					font.getColor().b, fade);

			// Zero entries are skipped, and rows sit 50 units apart from y=690: entry 0 at 690,
			// entry 2 at 590, written as "3.  120 m" for a score of 120.
			for (int i = 0; i < scores.length; i++) {
				if (scores[i] > 0) {
					font.draw(batch, (i + 1) + ".  " + scores[i] + " m", 150,
							690 - i * 50);
				}
			}
		}
		batch.end();
		// The stage is drawn after batch.end, so the buttons appear above the sprites and text.
		stage.draw();

	}

	@Override
	protected void nextScren(float delta) {
		switch (nextScreen) {
		case 1:
			// The screen's own batch, tweens and stage are released first, then the shared assets
			// its sprites and buttons came from are unloaded before the loading screen takes over.
			dispose();
			ResourceHighScore.shared().unloadResource(game.getManager());
			this.game.setScreen(new LoadingScreen(game, 0));
			break;
		case 2:
			dispose();
			ResourceHighScore.shared().unloadResource(game.getManager());
			this.game.setScreen(new LoadingScreen(game, 2));
			break;
		default:
			break;
		}
	}

	@Override
	public void resize(int width, int height) {
		// All display objects are built here, not in the constructor. update, draw and dispose use
		// them, so resize must run first; a later resize only sets the viewport again.
		if (stage == null)
			stage = new Stage();
		// Stretches a fixed 480x800 virtual area to the window without keeping the aspect ratio;
		// this runs on every resize.
		stage.setViewport(480f, 800f, false);
		// Everything below runs only on the first resize.
		if (batch != null)
			return;
		cam = (OrthographicCamera) stage.getCamera();
		cam.setToOrtho(false, 480, 800);
		// Centres the camera on the 480x800 virtual area.
		cam.position.set(240, 400, 0);
		cam.update();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(cam.combined);

		Group infoGroup = new Group();

		score = ResourceHighScore.shared().info;
		infoGroup.addActor(score);

		// Starts off the left edge; the timeline first moves these to x=-400 and then slides them
		// in.
		infoGroup.setPosition(-500, 10);
		// The group's scale draws the info button inside it at three quarters of its size.
		infoGroup.setScale(.75f);

		cart = ResourceHighScore.shared().cart;
		cart.setPosition(-500, 10);
		share = ResourceHighScore.shared().share;
		share.setPosition(-500, 10);

		stage.addActor(infoGroup);
		stage.addActor(cart);

		stage.addActor(share);

		layer0 = ResourceHighScore.shared().layer0;
		layer0.getColor().a = 0;

		bg = ResourceHighScore.shared().bg;
		bg.setPosition(15, 100);
		bg.getColor().a = 0;

		textAchievement = ResourceHighScore.shared().textAchievement;
		textAchievement.getColor().a = 0;
		textAchievement.setPosition(70, 650);
		
		font = ResourceHighScore.shared().font;
		font.setColor(font.getColor().r, font.getColor().g, font.getColor().b, 0);
		
		// Alphas are set to 0 and the buttons to x=-400. layer0, bg and the title then fade in one
		// after another for 0.5 s each, and the three buttons slide in together over 0.5 s: about
		// 2 s before drawFont is set. Only the share button moves without the Back.OUT overshoot.
		Timeline mainEffect = Timeline
				.createSequence()
				.push(Tween.set(layer0, SpriteAccessor.OPACITY).target(0))
				.push(Tween.set(bg, SpriteAccessor.OPACITY).target(0))
				.push(Tween.set(textAchievement, SpriteAccessor.OPACITY).target(0))
				.push(Tween.set(infoGroup, ActorAccessor.Position).target(-400, 10))
				.push(Tween.set(cart, ActorAccessor.Position).target(-400, 10))
				.push(Tween.set(share, ActorAccessor.Position).target(-400, 10))
				.push(Tween.to(layer0, SpriteAccessor.OPACITY, .5f).target(1))
				.push(Tween.to(bg, SpriteAccessor.OPACITY, .5f).target(1))
				.push(Tween.to(textAchievement, SpriteAccessor.OPACITY, .5f).target(1))
				.beginParallel()
				.push(Tween.to(infoGroup, ActorAccessor.Position, .5f).target(205, 5)
						.ease(Back.OUT))
				.push(Tween.to(cart, ActorAccessor.Position, .5f)
						.target(280, 5).ease(Back.OUT))
				.push(Tween.to(share, ActorAccessor.Position, .5f).target(380, 5))
				.end().setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// scores fade in once the intro animation has finished
						if (type == TweenCallback.COMPLETE) {
							drawFont = true;
						}
					}
				});
		mainEffect.start(tweenManager);

		// This screen sees each event first, but all its handlers return false, so every event
		// also reaches the stage buttons.
		InputMultiplexer input = new InputMultiplexer(this, stage);
		Gdx.input.setInputProcessor(input);
		// Catching Back sends it to keyUp instead of the platform's default handling.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void show() {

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
		tweenManager.killAll();
		stage.dispose();

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK) {
			// nextScren turns this into a LoadingScreen with 0.
			nextScreen = 1;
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
