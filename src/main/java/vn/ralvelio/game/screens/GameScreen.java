/*
 * Runs one round of play as a state machine in update. READY lasts one frame and starts the intro
 * tween, TMP waits while the intro plays, then the game moves to RUNNING and on to PAUSED or OVER,
 * where a slide-in menu offers music, sound, resume and exit. World, WorldController and
 * WorldRenderer hold, advance and draw the game. This class feeds them tilt or arrow-key input,
 * tracks the height score and draws overlay sprites and scene2d buttons on top. Every tween runs
 * on the world's TweenManager, and menu choices become a screen change by setting nextScreen,
 * which nextScren acts on after the frame's update and draw.
 */
package vn.ralvelio.game.screens;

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
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import java.io.IOException;

import vn.ralvelio.accessors.ActorAccessor;
import vn.ralvelio.accessors.SpriteAccessor;
import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.controller.Parameter;
import vn.ralvelio.game.controller.PrefabManager;
import vn.ralvelio.game.controller.ResourceManager;
import vn.ralvelio.game.controller.SoundListener;
import vn.ralvelio.game.controller.WorldController;
import vn.ralvelio.game.model.World;
import vn.ralvelio.game.view.WorldRenderer;

public class GameScreen extends DefaultScreen implements InputProcessor {

	/**
	 * TMP covers the intro animation: READY lasts a single frame, just long enough to start the
	 * intro timeline, and that timeline's completion moves the game to RUNNING.
	 */
	public static enum StateGame {
		READY, RUNNING, PAUSED, OVER, TMP
	}

	private StateGame stateGame = StateGame.READY;

	/**
	 * Screen to switch to, read by nextScren: 0 stays here, 1 returns to the menu through a
	 * LoadingScreen of type 0, and 2 restarts with a fresh GameScreen.
	 */
	int nextScreen = 0;

	/**
	 * Set when entering PAUSED or OVER. The next updatePause or updateOver then adds the menu
	 * buttons to the stage, starts the slide-in once and clears the flag.
	 */
	boolean addButton;

	/**
	 * Passed to the World so game events play named sounds from ResourceManager; each one goes
	 * through playSound and so obeys the sound preference.
	 */
	SoundListener soundListener = new SoundListener() {

		@Override
		public void playJumpTree2() {
			playSound(ResourceManager.shared().getSound("SOUND_JUMP_TREE2"));
		}

		@Override
		public void playJumpTree() {
			playSound(ResourceManager.shared().getSound("SOUND_JUMP_TREE"));
		}

		@Override
		public void playJumpClound() {
			playSound(ResourceManager.shared().getSound("SOUND_JUMP_CLOUND"));
		}

		@Override
		public void playJumpCircle() {
			playSound(ResourceManager.shared().getSound("SOUND_JUMP_CIRLE"));
		}

		@Override
		public void playGameOver() {
			playSound(ResourceManager.shared().getSound("SOUND_DIE"));

		}

		@Override
		public void playDrop() {
			playSound(ResourceManager.shared().getSound("SOUND_DROP"));

		}
	};
	/**
	 * Plays at full volume and only while the sound preference is on; the preference is read on
	 * each call, so toggling it in the menu takes effect at once.
	 */
	protected void playSound(Sound sound) {
		if(game.myPref.isSound())
			sound.play(1);
	}

	SpriteBatch batch;
	WorldRenderer renderer;
	WorldController controller;
	World world;

	Stage stage;
	OrthographicCamera cam;

	Button pause;

	Button onMusic;
	Button offMusic;

	Button onSound;
	Button offSound;

	Button resume;
	Button exit;

	Sprite rectanglePause;

	Sprite textSetting;
	Sprite textMusic;
	Sprite textSound;

	Sprite start;

	TweenManager tweenManager;

	BitmapFont font;
	int score;
	Music music_bg;

	public GameScreen(MainGame game) {
		super(game);

		try {
			// A failed parameter load is only printed, and construction carries on.
			Parameter.shared().load();
		} catch (IOException e) {
			e.printStackTrace();
		}

		game.payment.onDisable();
		
		stage = new Stage();
		batch = new SpriteBatch();
		world = new World(soundListener);
		// The player's id comes from the stored character choice, and its size is then derived
		// from that id.
		world.getPlayer().setId(game.myPref.getCharacter());
		world.getPlayer().setSize(world.getPlayer().getId());
		controller = new WorldController(world);
		renderer = new WorldRenderer(world);

		// This screen gets input before the stage; since every handler here returns false, the
		// stage still receives the events too.
		InputMultiplexer input = new InputMultiplexer(this, stage);
		Gdx.input.setInputProcessor(input);
		// Makes the Android back key arrive in keyUp, where it opens or closes the menu, instead
		// of leaving the app.
		Gdx.input.setCatchBackKey(true);

		pause = PrefabManager.shared().getButton("Pause");

		onMusic = PrefabManager.shared().getButton("OnMusic");
		offMusic = PrefabManager.shared().getButton("OffMusic");
		onSound = PrefabManager.shared().getButton("OnSound");
		offSound = PrefabManager.shared().getButton("OffSound");

		resume = PrefabManager.shared().getButton("Resume");
		exit = PrefabManager.shared().getButton("Exit");

		rectanglePause = new Sprite(PrefabManager.shared().getRegion("Rectangle"));
		// Overlay sprites start off-screen at x -500 and the texts start fully transparent; the
		// pause timelines move them in and fade them up.
		rectanglePause.setPosition(-500, 200);

		textSetting = new Sprite(PrefabManager.shared().getRegion("TextSetting"));
		textSetting.getColor().a = 0;

		textMusic = new Sprite(PrefabManager.shared().getRegion("TextMusic"));
		textMusic.getColor().a = 0;

		textSound = new Sprite(PrefabManager.shared().getRegion("TextSound"));
		textSound.getColor().a = 0;

		start = new Sprite(PrefabManager.shared().getRegion("Start"));
		start.setPosition(-500, 400 - start.getHeight() / 2);

		// The world's own TweenManager is reused, so update advances world tweens and menu tweens
		// together and dispose kills both.
		tweenManager = world.getTweenManager();
		font = PrefabManager.shared().getFont("Font");
		font.setColor(Color.DARK_GRAY);

		music_bg = ResourceManager.shared().getMusic("MUSIC_BG");
		music_bg.setLooping(true);
		// Background music loops and only starts when the music preference is on.
		if(game.myPref.isMusic())
			music_bg.play();
	}

	@Override
	protected void update(float delta) {
		tweenManager.update(delta);
		stage.act();
		switch (stateGame) {
		case READY:
			updateReady(delta);
			// READY is left after one frame so the intro timeline is created only once; TMP then
			// waits for its completion callback.
			stateGame = StateGame.TMP;
			break;
		case RUNNING:
			updateRunning(delta);
			break;
		case PAUSED:
			updatePause(delta);
			break;
		case OVER:
			updateOver(delta);
			break;
		default:
			break;
		}
	}

	private void updateReady(float delta) {
		// Intro: snap the Start sprite off-screen, slide it to the centre (x = 240 - width/2) in
		// 0.3 s, hold 0.5 s, fade it out and back in over 1 s, then slide it out; 2.1 s in all
		// before RUNNING.
		Timeline.createSequence()

		.push(Tween.set(start, SpriteAccessor.Position) //
				.target(-500, 400 - start.getHeight() / 2)) //
				.push(Tween.to(start, SpriteAccessor.Position, 0.3f) //
						.target(240 - start.getWidth() / 2,
								400 - start.getHeight() / 2)) //

				.pushPause(0.5f) //
				.push(Tween.to(start, SpriteAccessor.OPACITY, 0.5f) //
						.target(0) //
				) //
				.push(Tween.to(start, SpriteAccessor.OPACITY, 0.5f) //
						.target(1)) //
				.push(Tween.to(start, SpriteAccessor.Position, 0.3f) //
						.target(-500, 400 - start.getHeight() / 2)) //

				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == TweenCallback.COMPLETE) {
							stateGame = StateGame.RUNNING;
						}
					}
				}).start(tweenManager);
	}

	/**
	 * Same menu handling as updatePause. Here pressing pause or resume runs the slide-out, and after
	 * it nextScren restarts with a new GameScreen.
	 */
	private void updateOver(float delta) {
		if (pause.isChecked()) {
			setupGamePauseToRun();
			pause.setChecked(false);
		}
		if (addButton) {
			stage.addActor(chosenMusic());
			stage.addActor(chosenSound());
			stage.addActor(resume);
			stage.addActor(exit);
			setupGameRunToPause();
			addButton = false;
		}

		if (resume.isChecked()) {
			setupGamePauseToRun();
			resume.setChecked(false);
		}

		if (exit.isChecked()) {
			nextScreen = 1;
			exit.setChecked(false);
		}

		if (chosenMusic().isChecked()) {
			chosenMusic().setChecked(false);
			float x = chosenMusic().getX();
			float y = chosenMusic().getY();
			game.myPref.putMusic(!game.myPref.isMusic());
			stage.addActor(chosenMusic());
			chosenMusic().setPosition(x, y);
			
			if(!game.myPref.isMusic()){
				music_bg.pause();
			}else{
				music_bg.play();
			}
		}
		if (chosenSound().isChecked()) {
			float x = chosenSound().getX();
			float y = chosenSound().getY();
			game.myPref.putSound(!game.myPref.isSound());
			chosenSound().setChecked(false);
			stage.addActor(chosenSound());
			chosenSound().setPosition(x, y);
		}
	}

	/**
	 * Polls the checked state of each menu button every frame and unchecks it, so each press is
	 * acted on exactly once.
	 */
	private void updatePause(float delta) {
		if (pause.isChecked()) {
			// Pressing pause again while paused closes the menu; the state only returns to RUNNING
			// when the slide-out completes.
			setupGamePauseToRun();
			pause.setChecked(false);
		}
		if (addButton) {
			// chosenMusic and chosenSound return the button matching the current preference and
			// detach the other one, so only one button of each pair is on the stage.
			stage.addActor(chosenMusic());
			stage.addActor(chosenSound());
			stage.addActor(resume);
			stage.addActor(exit);
			setupGameRunToPause();
			addButton = false;
		}

		if (resume.isChecked()) {
			setupGamePauseToRun();
			resume.setChecked(false);
		}

		if (exit.isChecked()) {
			nextScreen = 1;
			exit.setChecked(false);
		}

		// Toggling swaps the button in place. After the preference flips, chosenMusic returns the
		// other button and removes the old one, and the new button is placed at the old one's
		// position.
		if (chosenMusic().isChecked()) {
			chosenMusic().setChecked(false);
			float x = chosenMusic().getX();
			float y = chosenMusic().getY();
			game.myPref.putMusic(!game.myPref.isMusic());
			stage.addActor(chosenMusic());
			chosenMusic().setPosition(x, y);
			
			// Music is paused rather than stopped, so turning it back on resumes from the same
			// point.
			if(!game.myPref.isMusic()){
				music_bg.pause();
			}else{
				music_bg.play();
			}
		}
		// Only the preference changes here, because playSound reads it on each call.
		if (chosenSound().isChecked()) {
			float x = chosenSound().getX();
			float y = chosenSound().getY();
			game.myPref.putSound(!game.myPref.isSound());
			chosenSound().setChecked(false);
			stage.addActor(chosenSound());
			chosenSound().setPosition(x, y);
		}
	}

	/**
	 * Slides the menu out: over the same 0.5 s the panel and buttons move to x -500 and the texts
	 * fade to alpha 0.
	 */
	private void setupGamePauseToRun() {
		Timeline.createSequence() //
				.beginParallel() //

				.push(Tween.to(rectanglePause, SpriteAccessor.Position, 0.5f) //
						.target(-500, 200)) //

				.push(Tween.to(textSetting, SpriteAccessor.OPACITY, 0.5f) //
						.target(0)) //
				.push(Tween.to(textMusic, SpriteAccessor.OPACITY, 0.5f) //
						.target(0)) //
				.push(Tween.to(textSound, SpriteAccessor.OPACITY, 0.5f) //
						.target(0))//

				.push(Tween.to(chosenMusic(), ActorAccessor.Position, 0.5f) //
						.target(-500, 400)) //

				.push(Tween.to(chosenSound(), ActorAccessor.Position, 0.5f) //
						.target(-500, 320)) //

				.push(Tween.to(resume, ActorAccessor.Position, 0.5f) //
						.target(-500, 230)) //
				.push(Tween.to(exit, ActorAccessor.Position, 0.5f) //
						.target(-500, 230)) //
				.end()

				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if (type == TweenCallback.COMPLETE) {
							// From PAUSED play resumes. From OVER the game restarts on a new
							// screen once this frame is drawn.
							if (stateGame == StateGame.PAUSED) {
								stateGame = StateGame.RUNNING;
							} else if (stateGame == StateGame.OVER) {
								nextScreen = 2;
							}
							
							// Buttons are detached only after the animation, so they stay visible
							// while sliding out.
							chosenMusic().remove();
							chosenSound().remove();
							resume.remove();
							exit.remove();
						}
					}
				}).start(tweenManager);

	}

	/**
	 * Slides the menu in. The instant set tweens first reset every piece to its start position,
	 * with panel and buttons off-screen and texts placed but transparent, so the animation starts
	 * the same however the last one ended. The panel then eases to x 100 in 0.5 s and settles back
	 * to x 50 in 0.1 s. After that, the texts fade in and the buttons slide to their spots
	 * together over 0.5 s.
	 */
	private void setupGameRunToPause() {

		Timeline.createSequence().push(Tween.set(rectanglePause, SpriteAccessor.Position) //
				.target(-500, 200)) //

				.push(Tween.set(textSetting, SpriteAccessor.OPACITY) //
						.target(0)) //
				.push(Tween.set(textSetting, SpriteAccessor.Position) //
						.target(100, 460)) //
				.push(Tween.set(textMusic, SpriteAccessor.OPACITY) //
						.target(0)) //
				.push(Tween.set(textMusic, SpriteAccessor.Position) //
						.target(100, 400)) //
				.push(Tween.set(textSound, SpriteAccessor.OPACITY) //
						.target(0)) //
				.push(Tween.set(textSound, SpriteAccessor.Position) //
						.target(100, 325)) //

				.push(Tween.set(chosenMusic(), ActorAccessor.Position) //
						.target(-500, 250)) //

				.push(Tween.set(chosenSound(), ActorAccessor.Position) //
						.target(-500, 250)) //

				.push(Tween.set(resume, ActorAccessor.Position) //
						.target(-500, 250)) //
				.push(Tween.set(exit, ActorAccessor.Position) //
						.target(-500, 250)) //

				.push(Tween.to(rectanglePause, SpriteAccessor.Position, 0.5f) //
						.target(100, 200) //
						.ease(Back.OUT)) //
				.push(Tween.to(rectanglePause, SpriteAccessor.Position, 0.1f) //
						.target(50, 200) //
						.ease(Back.OUT)) //
				.beginParallel() //
				.push(Tween.to(textSetting, SpriteAccessor.OPACITY, 0.5f) //
						.target(1)) //
				.push(Tween.to(textMusic, SpriteAccessor.OPACITY, 0.5f) //
						.target(1)) //
				.push(Tween.to(textSound, SpriteAccessor.OPACITY, 0.5f) //
						.target(1)) //

				.push(Tween.to(chosenMusic(), ActorAccessor.Position, 0.5f) //
						.target(260, 400) //
						.ease(Back.OUT)) //

				.push(Tween.to(chosenSound(), ActorAccessor.Position, 0.5f) //
						.target(260, 320) //
						.ease(Back.OUT)) //

				.push(Tween.to(resume, ActorAccessor.Position, 0.5f) //
						.target(100, 230) //
						.ease(Back.OUT)) //
				.push(Tween.to(exit, ActorAccessor.Position, 0.5f) //
						.target(250, 230) //
						.ease(Back.OUT))//

				.end() //
				.start(tweenManager);
	}

	/**
	 * Reads tilt each frame: a negative X reading steers right and a positive one left. A reading
	 * of exactly 0 leaves the arrow-key state from keyDown and keyUp untouched.
	 */
	private void updateRunning(float delta) {
		float accelX = Gdx.input.getAccelerometerX();

		if (accelX < 0) {
			controller.playerController.rightPressed();
			controller.playerController.leftReleased();
		} else if (accelX > 0) {
			controller.playerController.leftPressed();
			controller.playerController.rightReleased();
		}

		// On Android the controller gets the real tilt, on desktop a fixed -2 is passed instead,
		// and on other platforms the world does not advance.
		switch (Gdx.app.getType()) {
		case Android:
			controller.update(delta, accelX);
			break;
		case Desktop:
			controller.update(delta, -2f);
			break;
		default:
			break;
		}

		if (pause.isChecked()) {
			addButton = true;
			stateGame = StateGame.PAUSED;
			pause.setChecked(false);
		}

		// Height in metres is the player's y divided by 100 and truncated, so y 1250 gives 12; any
		// negative result is clamped to 0.
		if (score >= 0)
			score = (int) (world.getPlayer().position.y / 100);

		if (score <= 0)
			score = 0;

		// On game over the score is handed to the high-score preference and the menu is queued
		// through addButton.
		if (controller.state == WorldController.WorldState.OVER) {
			addButton = true;
			game.myPref.putHighScore(score);
			stateGame = StateGame.OVER;
		}
	}

	@Override
	protected void draw(float delta) {
		// The world is drawn first, the batch overlays go over it, and the stage comes last, so
		// buttons appear above the menu panel.
		renderer.render();
		batch.begin();
		switch (stateGame) {
		case READY:
			// READY and TMP both show the intro sprite.
			start.draw(batch);
			break;
		case PAUSED:
			font.draw(batch, "Pause ", 150, 620);
			rectanglePause.draw(batch);

			textSetting.draw(batch);
			textMusic.draw(batch);
			textSound.draw(batch);
			break;
		case OVER:
			font.draw(batch, "You lose! ", 150, 620);
			rectanglePause.draw(batch);

			textSetting.draw(batch);
			textMusic.draw(batch);
			textSound.draw(batch);
			break;
		case TMP:
			start.draw(batch);
			break;
		default:
			break;
		}

		// The height readout is drawn in every state, at the top left of the 480x800 view.
		font.draw(batch, "Height : " + String.valueOf(score) + "m", 20, 735);

		batch.end();
		stage.draw();
	}

	@Override
	protected void nextScren(float delta) {
		switch (nextScreen) {
		case 1:
			dispose();
			ResourceManager.shared().unloadResource(game.getManager());
			game.setScreen(new LoadingScreen(game, 0));
			break;
		case 2:
			dispose();
			game.setScreen(new GameScreen(game));
			break;

		default:
			break;
		}

	}

	/**
	 * Fixes a 480x800 virtual view whatever the window size and pins the pause button to the
	 * top-right corner. The camera is centred at (240, 400), so the batch and the stage share one
	 * coordinate system.
	 */
	public void resize(int width, int height) {
		stage.setViewport(480, 800, false);
		// Runs on every resize; in scene2d, adding an actor that already has a parent re-parents
		// it rather than duplicating it.
		stage.addActor(pause);
		pause.setPosition(480 - pause.getWidth(),
				800 - pause.getHeight());

		cam = (OrthographicCamera) stage.getCamera();
		cam.position.set(240, 400, 0);
		cam.update();
		batch.setProjectionMatrix(cam.combined);
	}

	public void show() {
		game.myPref.getHighScore();
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {

	}

	/**
	 * When the app comes back while running, the game is paused and the menu opened instead of
	 * play resuming at once.
	 */
	@Override
	public void resume() {
		if (stateGame == StateGame.RUNNING) {
			addButton = true;
			setupGameRunToPause();
			stateGame = StateGame.PAUSED;
		}
	}

	@Override
	public void dispose() {
		// Kills every tween on the shared manager, the world's included, before releasing the
		// stage and batch.
		tweenManager.killAll();
		stage.dispose();
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Arrow keys drive the same player controller as tilt; returning false lets the stage see
		// the key as well.
		if (keycode == Keys.LEFT)
			controller.playerController.leftPressed();
		if (keycode == Keys.RIGHT)
			controller.playerController.rightPressed();

		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.LEFT)
			controller.playerController.leftReleased();
		if (keycode == Keys.RIGHT)
			controller.playerController.rightReleased();
		// Back toggles the menu. From RUNNING it queues the menu like the pause button. From
		// PAUSED it resumes at once and detaches the buttons without the slide-out, since RUNNING
		// draws neither panel nor texts. From OVER it exits to the menu.
		if (keycode == Keys.BACK) {
			switch (stateGame) {
			case RUNNING:
				addButton = true;
				stateGame = StateGame.PAUSED;
				break;
			case PAUSED:
				stateGame = StateGame.RUNNING;
				chosenMusic().remove();
				chosenSound().remove();
				resume.remove();
				exit.remove();
				break;
			case OVER:
				nextScreen = 1;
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

	/**
	 * Returns the music button matching the preference and, as a side effect, removes the other
	 * one from its parent, so it is not a plain getter.
	 */
	private Button chosenMusic() {
		Button music = null;
		if (game.myPref.isMusic()) {
			offMusic.remove();
			music = onMusic;
		} else {
			onMusic.remove();
			music = offMusic;
		}
		return music;
	}

	private Button chosenSound() {
		Button sound = null;
		if (game.myPref.isSound()) {
			offSound.remove();
			sound = onSound;
		} else {
			onSound.remove();
			sound = offSound;
		}
		return sound;
	}
}
