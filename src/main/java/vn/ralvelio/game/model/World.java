/*
 * Creates and owns the game model: the player at (200, 10), a 480x10 ground platform, six
 * background layers, and empty lists for clouds, springs, circles, birds and shoes. It also owns
 * an 800-tall camera, a tween manager and an explosion emitter. Getters return the live arrays and
 * objects, so callers change them directly. dispose releases only the particle emitter.
 */
package vn.ralvelio.game.model;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

import vn.ralvelio.game.controller.SoundListener;
import vn.ralvelio.utils.ExplosionParticleEmitter;

public class World {

	public Player player;
	private Array<Platform> platforms;
	private Array<Clound> clouds;

	private Array<Spring> springs;
	private Array<Circle> circles;
	private Array<Bird> birds;
	private Array<Shoes> shoeses;

	private OrthographicCamera cam;

	private Array<Background> backgrounds;
	public float positionCache;
	private TweenManager tweenManager;
	public ExplosionParticleEmitter particle;

	public int score;
	public boolean isScaleFont = false;
	public SoundListener soundListener;

	public Player getPlayer() {
		return player;
	}

	public World(SoundListener soundListener) {
		this.soundListener = soundListener;
		player = new Player();
		player.position.set(200, 10f);

		platforms = new Array<Platform>();
		// The ground spans the camera's full 480 width at y 0 and has zero velocity.
		platforms.add(new Platform(0, 0, 0, 480, 10));

		clouds = new Array<Clound>();

		springs = new Array<Spring>();

		circles = new Array<Circle>();
		birds = new Array<Bird>();
		shoeses = new Array<Shoes>();

		cam = new OrthographicCamera();
		// With false, y points up, giving a view 480 wide and 800 tall.
		cam.setToOrtho(false, 480, 800);

		backgrounds = new Array<Background>();
		// Layers are added in order, so index i holds layer i+1, slowest first.
		backgrounds.add(new Background(1));
		backgrounds.add(new Background(2));
		backgrounds.add(new Background(3));
		backgrounds.add(new Background(4));
		backgrounds.add(new Background(5));
		backgrounds.add(new Background(6));

		tweenManager = new TweenManager();
		particle = new ExplosionParticleEmitter();

	}

	/**
	 * Only the emitter is freed here, so call this once when the world is discarded.
	 */
	public void dispose() {
		particle.dispose();
	}

	public OrthographicCamera getCamera() {
		return cam;
	}

	public Array<Platform> getPlatforms() {
		return platforms;
	}

	public Array<Background> getBackground() {
		return backgrounds;
	}

	public Array<Clound> getClouds() {
		return clouds;
	}

	public TweenManager getTweenManager() {
		return tweenManager;
	}

	public Array<Spring> getSprings() {
		return springs;
	}

	public Array<Circle> getCircles() {
		return circles;
	}

	public Array<Bird> getBirds() {
		return birds;
	}

	public Array<Shoes> getShoeses() {
		return shoeses;
	}

}
