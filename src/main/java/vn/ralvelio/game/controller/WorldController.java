/*
 * Runs one frame of a vertical jumping world: update moves the camera, background, player and
 * objects, spawns platforms and pickups in 800-unit bands ahead of the player, culls objects that
 * fall below the camera, resolves collisions and checks for game over. Spawn heights and odds are
 * read once from the shared Parameter table when the controller is built. The fields
 * positionCache, positionCacheCamera and checkCam persist between frames. checkCollision is also
 * where the player's velocity is applied to its position, so it must run after
 * playerController.update in the same frame.
 */
package vn.ralvelio.game.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import java.util.Random;

import vn.ralvelio.game.model.Background;
import vn.ralvelio.game.model.Bird;
import vn.ralvelio.game.model.Circle;
import vn.ralvelio.game.model.Clound;
import vn.ralvelio.game.model.Platform;
import vn.ralvelio.game.model.Player;
import vn.ralvelio.game.model.Shoes;
import vn.ralvelio.game.model.World;

public class WorldController {
	/**
	 * Each "high" value is multiplied by 100 to become a world height, and each "probability" is
	 * the chance of one roll succeeding. A value that is not a number makes Float.parseFloat
	 * throw, so construction fails.
	 */
	private final float high_cloud = Float.parseFloat(Parameter
			.shared().getParameter("Cloud").get("high")) * 100;
	private final float probability_cloud = Float.parseFloat(Parameter
			.shared().getParameter("Cloud").get("probability"));
	private final float high_circle = Float.parseFloat(Parameter
			.shared().getParameter("Circle").get("high")) * 100;
	private final float probability_circle = Float
			.parseFloat(Parameter.shared().getParameter("Circle")
					.get("probability"));
	private final float high_spring = Float.parseFloat(Parameter
			.shared().getParameter("Spring").get("high")) * 100;
	private final float probability_spring = Float.parseFloat(Parameter
			.shared().getParameter("Spring").get("probability"));
	private final float high_bird = Float.parseFloat(Parameter.shared()
			.getParameter("Bird").get("high")) * 100;
	private final float probability_bird = Float.parseFloat(Parameter
			.shared().getParameter("Bird").get("probability"));
	private final float high_shoes = Float.parseFloat(Parameter.shared()
			.getParameter("Shoes").get("high")) * 100;
	private final float probability_shoes = Float.parseFloat(Parameter
			.shared().getParameter("Shoes").get("probability"));

	public enum WorldState {
		RUNNING, PAUSED, OVER
	}

	/**
	 * OVER freezes the world, and PAUSED only keeps the camera tracking the player.
	 */
	public WorldState state = WorldState.RUNNING;
	World world;
	public PlayerController playerController;
	Player player;
	/**
	 * Top edge of the band already filled with objects. It starts at 0 and grows by 800 for each
	 * band.
	 */
	int positionCache;
	/**
	 * Height at which the camera is held while the player falls back down after a jump.
	 */
	int positionCacheCamera = -400;
	/**
	 * Supplies the rectangle that checkCollision copies the player bounds into.
	 */
	private Pool<Rectangle> rectPool = new Pool<Rectangle>() {
		@Override
		protected Rectangle newObject() {
			return new Rectangle();
		}
	};
	public final Random rand;
	/**
	 * While true, the next moment the player starts to fall latches a new camera hold height.
	 */
	boolean checkCam = true;
	/**
	 * Divides the jump height to set the spacing between platform rows. It shrinks from 3 toward
	 * 1.5 as the world climbs, so rows spread further apart.
	 */
	float distance = 3f;
	/**
	 * Seconds between shoe spawn rolls, counted down by createShoes.
	 */
	float timeCreateShoes = Contanst.TIME_SHOES_BEGIN;
	float high_shoes_cache = high_shoes;
	float stateTimeCreateShoes;

	public WorldController(World world) {
		this.world = world;
		this.playerController = new PlayerController(world);
		this.player = playerController.player;
		rand = new Random();
	}

	public void update(float delta, float accel) {
		Gdx.app.log("delta=", delta + "");
		switch (state) {
		case RUNNING:
			// update camera
			if (!player.isExplosion()) {
				updateCamera();
				// update background
				updateBackground(delta);
				// update player
				playerController.update(delta, accel);
				// create object
				if (player.position.y + 400 >= positionCache) {
					positionCache += 800;
					createObject(delta);
				}
				// create shoes
				createShoes(delta);
				// update object
				updateObject(delta);
				// remove object out of viewport
				removeObject();
				// check collision
				checkCollision(delta);
				checkOver(delta);
			} else
				player.processExplosion(delta);

			break;
		case OVER:
			break;
		case PAUSED:
			updateCamera();
			break;
		default:
			break;
		}
	}

	private void updateBackground(float delta) {
		for (int i = 0; i < world.getBackground().size; i++) {
			Background layer = world.getBackground().get(i);
			if (player.position.y < 400f)
				layer.vellocity.y = 0f;
			// Layers scroll only while the player rises. The velocity is scaled by delta for this
			// step and then restored, so the stored value stays per-second.
			if (player.vellocity.y > 0)
				layer.vellocity.y = layer.velocity_y;
			else
				layer.vellocity.y = 0;
			layer.vellocity.scl(delta);
			layer.position.add(layer.vellocity.x, layer.vellocity.y);
			layer.vellocity.scl(1 / delta);
		}

	}

	private void updateObject(float delta) {
		for (int i = 0; i < world.getPlatforms().size; i++) {
			Platform platform = world.getPlatforms().get(i);
			switch (platform.type) {
			case 1:
				// moving platform bounces between the screen edges
				if (platform.position.x < 0f) {
					platform.position.x = 0f;
					platform.vellocity.x = -platform.vellocity.x;
				}
				if (platform.position.x > 480 - platform.getWidth()) {
					platform.position.x = 480 - platform.getWidth();
					platform.vellocity.x = -platform.vellocity.x;
				}
				platform.position.add(platform.vellocity.x * delta, 0f);
				platform.bounds.x = platform.position.x;
				platform.bounds.y = platform.position.y;
				break;
			default:
				break;
			}
		}
		// update cloud
		for (int i = 0; i < world.getClouds().size; i++) {
			Clound clound = world.getClouds().get(i);
			clound.position.add(clound.vellocity.x * delta, 0f);
			// Clouds bounce between fully off-screen left (-width) and fully off-screen right
			// (480).
			if (clound.position.x < -clound.getWidth()) {
				clound.position.x = -clound.getWidth();
				clound.vellocity.x = -clound.vellocity.x;
			}
			if (clound.position.x > 480) {
				clound.position.x = 480;
				clound.vellocity.x = -clound.vellocity.x;
			}
			// After a landing, the bounds stop following the cloud so it can't be landed on again.
			if (!clound.beginDie) {
				clound.bounds.x = clound.position.x;
				clound.bounds.y = clound.position.y;
			}

		}
		// update shoes
		for (int i = 0; i < world.getShoeses().size; i++) {
			Shoes shoes = world.getShoeses().get(i);
			// Gravity is a constant -400 per second squared applied each frame. At delta 1/60, the
			// vertical speed drops by about 6.67 per frame.
			shoes.accel.y = -400f;
			shoes.accel.scl(delta);
			shoes.vellocity.add(shoes.accel);
			shoes.vellocity.scl(delta);
			shoes.position.add(shoes.vellocity.x, shoes.vellocity.y);
			shoes.vellocity.scl(1 / delta);
			shoes.bounds.x = shoes.position.x;
			shoes.bounds.y = shoes.position.y;
		}

	}

	private void checkOver(float delta) {
		// The game ends when the player is more than 2048 below the band top (at positionCache
		// 1600, below -448) or when the player is no longer alive.
		if (player.position.y < positionCache - 2048 || !player.isAlive()) {
			state = WorldState.OVER;
			world.soundListener.playDrop();
		}

	}

	private void removeObject() {
		// Each loop removes at most one dead object per frame and then stops iterating. Other dead
		// objects are removed on later frames. Anything 450 or more below the camera centre is
		// marked dead.
		for (Platform platform : world.getPlatforms()) {
			if (platform.position.y < world.getCamera().position.y - 450)
				platform.setAlive(false);
			if (!platform.isAlive()) {
				world.getPlatforms().removeValue(platform, true);
				break;
			}
		}
		for (Clound clound : world.getClouds()) {
			if (clound.position.y < world.getCamera().position.y - 450)
				clound.setAlive(false);
			if (!clound.isAlive()) {
				world.getClouds().removeValue(clound, true);
				break;
			}
		}
		for (Circle circle : world.getCircles()) {
			if (circle.position.y < world.getCamera().position.y - 450)
				circle.setAlive(false);
			if (!circle.isAlive()) {
				world.getCircles().removeValue(circle, true);
				break;
			}
		}
		for (Bird bird : world.getBirds()) {
			if (bird.position.y < world.getCamera().position.y - 450)
				bird.setAlive(false);
			if (!bird.isAlive()) {
				world.getBirds().removeValue(bird, true);
				break;
			}
		}
		for (Shoes shoes : world.getShoeses()) {
			if (shoes.position.y < world.getCamera().position.y - 450)
				shoes.setAlive(false);
			if (!shoes.isAlive()) {
				world.getShoeses().removeValue(shoes, true);
				break;
			}
		}
	}

	public void updateCamera() {
		// On the first frame of falling after a landing, the player's height is latched. The
		// camera then stays there while the player is within 400 below it, and otherwise follows
		// the player. With a latch at 1000, the camera holds for y in (600, 1000).
		if (player.vellocity.y <= 0 && checkCam) {
			positionCacheCamera = (int) player.position.y;
			checkCam = false;
		}
		if (player.getGrounded() != 0)
			checkCam = true;
		if (player.position.y > positionCacheCamera - 400
				&& player.position.y < positionCacheCamera) {
			world.getCamera().position.y = positionCacheCamera;
		} else {
			world.getCamera().position.y = player.position.y;
		}
	}

	private void createObject(float delta) {
		// v * v / 2g is negative, as gravity is, so it is negated to a positive jump height of
		// 413.26532. Each row steps up by 413.26532 / distance - 10 and then drops back by up to
		// 413.26532 / 6 (about 68.88). With distance 3 that gives a gap of about 58.87 to 127.75.
		float maxJumpHeight = PlayerController.MAX_JUMP_SPEED * PlayerController.MAX_JUMP_SPEED
				/ (2 * PlayerController.GRAVITY);// Chiều cao nhảy tối đa
		maxJumpHeight = -maxJumpHeight;
		// Rows run from 25 above the band bottom to 50 below its top, with the upward step and the
		// random drop both applied per row.
		for (float y = positionCache - 800 + 25; y < positionCache - 50; y += maxJumpHeight
				/ distance - 10f, y -= rand.nextFloat() * (maxJumpHeight / 6f)) {
			float x;
			int type;
			// The roll picks a type: below 0.07 gives type 3, 0.07 to 0.8 gives type 0, and 0.8 to
			// 1 - probability_spring gives type 1. The rest gives springs (type 2) only above
			// high_spring and type 0 otherwise. With probability_spring 0.05, type 1 covers 0.8 to
			// 0.95.
			float r = rand.nextFloat();
			if (r < .07f) {
				type = 3;
			} else if (r >= .07f && r < .8f)
				type = 0;
			else if (r >= .8f && r < 1 - probability_spring) {
				type = 1;
			} else if (player.position.y > high_spring) {
				type = 2;
			} else {
				type = 0;
			}
			// Type 3 is kept within the first 230 of the width, and other types within the first
			// 360.
			if (type != 3)
				x = rand.nextFloat() * (480 - 120);
			else
				x = rand.nextFloat() * (480 - 250);
			Platform platform = new Platform(type, x, y);

			world.getPlatforms().add(platform);
			if (rand.nextFloat() > 1 - probability_cloud
					&& player.position.y > high_cloud) {
				float cx;
				// The cloud is put 180 to the side of the platform so the two do not overlap.
				if (x > 180)
					cx = x - 180;
				else
					cx = x + 180;
				int i = rand.nextBoolean() ? 0 : 1;
				world.getClouds().add(
						new Clound(i, cx, MathUtils.random(30, 50) + y));
			}
			// Circles and birds are only placed on type 0 platforms.
			if (rand.nextFloat() > 1 - probability_circle && type == 0
					&& player.position.y > high_circle) {
				world.getCircles().add(new Circle(x + 20, y + 30));
			}
			if ((rand.nextFloat() > 1 - probability_bird) &&( type == 0 )&& player.position.y > high_bird) {
				int i = Math.random() > 0.5? 0: 1;
				world.getBirds().add(new Bird(i, x + 20, y + 20));
			}

			// roadlength uses integer division, so it counts whole bands. At positionCache 8000 it
			// is 10, giving distance 3 - 10/15 ≈ 2.33. Once distance falls to 1.5 or below, it
			// stays at 1.5.
			int roadlength = (positionCache / 800);
			if (distance > 1.5f)
				distance = 3f - roadlength / 15f;
			else
				distance = 1.5f;
		}
	}

	private void createShoes(float delta) {
		stateTimeCreateShoes += delta;
		// Each interval gives one spawn roll. When the player passes high_shoes_cache, the
		// interval shortens by 1 second, but only while it is still above 1, and the threshold
		// rises by 25000.
		if (stateTimeCreateShoes > timeCreateShoes) {
			stateTimeCreateShoes = 0;
			if (player.position.y > high_shoes_cache && timeCreateShoes > 1) {
				high_shoes_cache += 25000;
				timeCreateShoes -= 1;
			}
			if (rand.nextFloat() > 1 - probability_shoes) {
				int shoesX;
				// Shoes start off-screen on the left (-200) or the right (500), with horizontal
				// speed toward the other side. They appear 300 to 400 above the player and start
				// with an upward speed of 100 to 200.
				if (Math.random() > 0.5)
					shoesX = 500;
				else
					shoesX = -200;
				Shoes shoes = new Shoes(shoesX,
						player.position.y + MathUtils.random(300, 400));
				if (shoesX > 400)
					shoes.vellocity.x = MathUtils.random(-300, -250);
				else
					shoes.vellocity.x = MathUtils.random(250, 300);
				shoes.vellocity.y = MathUtils.random(100, 200);
				world.getShoeses().add(shoes);
			}
		}
	}

	private void checkCollision(float delta) {
		// Velocity becomes a per-frame displacement here. The sign tests below are not affected by
		// the scaling.
		player.vellocity.scl(delta);
		Rectangle playerRect = rectPool.obtain();
		playerRect.set(player.bounds.x, player.bounds.y, player.bounds.width,
				player.bounds.height);
		for (Platform platform : world.getPlatforms()) {
			if (playerRect.overlaps(platform.bounds)) {
				// A landing counts only if the player is above the platform's bottom edge and
				// falling. Only the first matching platform is handled. Springs give grounded 3,
				// and the other types give 1.
				if (playerRect.y > platform.bounds.y
						&& player.vellocity.y < 0) {
					world.soundListener.playJumpTree();
					switch (platform.type) {
					case 0:
						player.setGrounded(1);
						break;
					case 1:
						player.setGrounded(1);
						break;
					case 2:
						player.setGrounded(3);
						break;
					case 3:
						player.setGrounded(1);
						break;
					}
					player.stateTime = 0;
					break;
				}
			}
		}
		for (Clound clound : world.getClouds()) {
			if (playerRect.overlaps(clound.bounds)) {
				if (playerRect.y > clound.bounds.y
						&& player.vellocity.y < 0) {
					// Type 0 clouds give grounded 1, and the others give 2. The bounds are then
					// moved off to -200 so the same cloud can't be landed on again.
					if (clound.type == 0) {
						world.soundListener.playJumpClound();
						player.setGrounded(1);
					} else {
						world.soundListener.playJumpTree2();
						player.setGrounded(2);
					}
					player.stateTime = 0;
					clound.beginDie = true;
					clound.addTween = true;
					clound.bounds.x = -200;
					break;
				}
			}
		}
		for (Circle circle : world.getCircles()) {
			if (playerRect.overlaps(circle.bounds)) {
				world.soundListener.playJumpCircle();
				player.setProtect(true);
				player.stateTimeProtect = 0;
				player.scaleProtect = false;
				circle.setAlive(false);
				break;
			}
		}
		for (Bird bird : world.getBirds()) {
			if (playerRect.overlaps(bird.bounds)) {
				// A bird is only taken if the player is not already riding one (-1), and riding
				// sets grounded to 4.
				if(player.getBirdfly() == -1){
					player.setBirdfly(bird.type);
					player.stateTimeBirdFly = 0;
					player.setGrounded(4);
					bird.setAlive(false);
				}
			}
		}
		for (Shoes shoes : world.getShoeses()) {
			if (playerRect.overlaps(shoes.bounds)) {
				// Shoes kill the player unless a circle's protection is active or the player is
				// riding a bird.
				if (!player.isProtect() && player.getBirdfly() == -1)
				{
					shoes.setAlive(false);
					player.setExplosion(true);
					world.particle.addParticle(new Vector2(
							playerRect.x + playerRect.width / 2,
							playerRect.y + playerRect.height / 2), 2);
					world.soundListener.playGameOver();
				}
			}
		}
		// The player moves by the per-frame displacement, its bounds follow, and the velocity is
		// restored to per-second.
		player.position.add(player.vellocity);
		player.bounds.x = player.position.x;
		player.bounds.y = player.position.y;
		player.vellocity.scl(1 / delta);
	}

}
