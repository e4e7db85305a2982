/*
 * Steps WorldController one frame of 1/60 s at a time on a World whose sound listener is a proxy
 * that records each called method's name. The tests check bounces, breaking clouds, protection,
 * birds, falling and steering. The round's assets and Parameter are loaded once on the render
 * thread. Each test then gets a fresh world that has taken one step with its made platforms and
 * clouds removed, and places the player itself with place. step with no arguments uses accel -2.
 */
package vn.ralvelio.game.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.ralvelio.GdxTest.field;
import static vn.ralvelio.GdxTest.launch;
import static vn.ralvelio.GdxTest.onRender;
import static vn.ralvelio.GdxTest.run;
import static vn.ralvelio.GdxTest.until;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.model.Bird;
import vn.ralvelio.game.model.Circle;
import vn.ralvelio.game.model.Clound;
import vn.ralvelio.game.model.Platform;
import vn.ralvelio.game.model.Player;
import vn.ralvelio.game.model.Shoes;
import vn.ralvelio.game.model.World;
import vn.ralvelio.game.view.WorldRenderer;
import vn.ralvelio.mainmenu.MainMenuScreen;

/**
 * The rules of a round, stepped frame by frame on a world made as GameScreen makes it.
 */
public class WorldRulesTest {
	static final float FRAME = 1 / 60f;
	World world;
	WorldController controller;
	Player player;
	List<String> sounds = new ArrayList<String>();

	@BeforeClass
	public static void loadTheRound() throws Exception {
		MainGame game = (MainGame) launch();
		until(() -> game.getScreen() instanceof MainMenuScreen);
		run(() -> {
			ResourceManager.shared().loadResources(game.getManager());
			// getResource needs the queued assets loaded, so loading is finished here first.
			game.getManager().finishLoading();
			ResourceManager.shared().getResource(game.getManager());
			try {
				Parameter.shared().load();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
	}

	@Before
	public void newWorld() {
		// The handler returns the result of add, which is ignored, as every SoundListener method
		// is void.
		world = new World((SoundListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SoundListener.class }, (proxy, method, args) -> sounds.add(method.getName())));
		player = world.getPlayer();
		player.setSize(0);
		controller = new WorldController(world);
		// the first step lays out the first 800 units and springs the player off the floor
		step(FRAME, -2);
		world.getPlatforms().clear();
		world.getClouds().clear();
		sounds.clear();
	}

	void step(float delta, float accel) {
		controller.update(delta, accel);
	}

	void step() {
		step(FRAME, -2);
	}

	void place(float y, float velocityY) {
		player.position.set(200, y);
		// Position and bounds are separate objects, so both are moved.
		player.bounds.setPosition(200, y);
		player.vellocity.set(0, velocityY);
	}

	@Test
	public void fallingOntoPlatformsBouncesAndSpringsBounceHigher() {
		world.getPlatforms().add(new Platform(0, 170, 280));
		place(300, 100);
		step();
		assertTrue("rising passes through", sounds.isEmpty());
		// Falling at -300 onto the same platform plays one sound, and the next step shows a bounce
		// of 800.
		place(295, -300);
		step();
		assertEquals(Arrays.asList("playJumpTree"), sounds);
		step();
		assertEquals(800, player.vellocity.y, 1);
		float rising = player.position.y;
		step();
		assertEquals("the camera follows", rising, world.getCamera().position.y, 0);
		assertTrue("the layers move down", world.getBackground().get(5).position.y < 0);

		// Only the first argument differs, and this bounce reaches 1500 instead of 800.
		world.getPlatforms().set(0, new Platform(2, 170, 280));
		place(295, -300);
		step();
		step();
		assertEquals(1500, player.vellocity.y, 1);
	}

	@Test
	public void cloudsAndBranchesBreakAfterOneJump() {
		Clound cloud = new Clound(0, 170, 280);
		world.getClouds().add(cloud);
		place(295, -300);
		step();
		step();
		assertEquals(Arrays.asList("playJumpClound"), sounds);
		assertEquals(800, player.vellocity.y, 1);
		assertTrue(cloud.beginDie);
		place(295, -300);
		// A second landing on the dying cloud plays nothing more.
		step();
		assertEquals(1, sounds.size());

		world.getClouds().set(0, new Clound(1, 170, 280));
		place(295, -300);
		step();
		step();
		assertEquals("playJumpTree2", sounds.get(1));
		assertEquals(100, player.vellocity.y, 1);

		// the broken branch's halves drop from where it was, 300 and 250 below it
		Clound branch = world.getClouds().get(0);
		// The renderer is made and drawn on the render thread, and 120 tween updates of 1/60 s
		// give the drop two seconds.
		float[] drop = onRender(() -> {
			WorldRenderer renderer = new WorldRenderer(world);
			float y = branch.position.y;
			renderer.render();
			for (int i = 0; i < 120; i++)
				world.getTweenManager().update(FRAME);
			Sprite left = field(renderer, "fracture1Sprite"), right = field(renderer, "fracture2Sprite");
			return new float[] { y - left.getY(), y - right.getY() };
		});
		assertEquals(300, drop[0], 0.01);
		assertEquals(250, drop[1], 0.01);
		assertFalse(branch.isAlive());
	}

	@Test
	public void circlesProtectFromShoesFor15SecondsThenShoesExplodeAndEndTheRound() {
		Circle circle = new Circle(200, 300);
		world.getCircles().add(circle);
		place(300, 100);
		step();
		assertTrue(player.isProtect());
		assertFalse(circle.isAlive());
		world.getShoeses().add(new Shoes(200, 300));
		place(300, 100);
		step();
		assertFalse(player.isExplosion());
		world.getShoeses().clear();

		// One more frame gives 14.99 + 1/60 ≈ 15.007, past 15 seconds, so this step ends the
		// protection.
		player.stateTimeProtect = 14.99f;
		step();
		assertFalse(player.isProtect());
		world.getShoeses().add(new Shoes(player.position.x, player.position.y));
		step();
		step();
		assertTrue(player.isExplosion());
		assertEquals(Arrays.asList("playJumpCircle", "playGameOver"), sounds);
		// After a 2.1 s step the player is no longer alive; the following step sets OVER and plays
		// the drop.
		step(2.1f, -2);
		assertFalse(player.isAlive());
		step();
		assertEquals(WorldController.WorldState.OVER, controller.state);
		assertEquals("playDrop", sounds.get(2));
	}

	@Test
	public void birdsCarryUpPastShoesUntilTheTopOfTheFlight() {
		world.getBirds().add(new Bird(1, 200, 300));
		place(300, 100);
		step();
		step();
		// The bird sets birdfly to 1 and lifts the player at 2500.
		assertEquals(1, player.getBirdfly());
		assertEquals(2500, player.vellocity.y, 1);
		world.getShoeses().add(new Shoes(player.position.x, player.position.y));
		step();
		step();
		assertFalse(player.isExplosion());
		// With the climb spent, the next step ends the flight and birdfly becomes -1.
		player.vellocity.y = 0;
		step();
		assertEquals(-1, player.getBirdfly());
	}

	@Test
	public void fallingFarBelowTheMadeBandsEndsTheRound() {
		// 1300 units down and still falling ends the round with only the drop sound.
		place(-1300, -500);
		step();
		assertEquals(WorldController.WorldState.OVER, controller.state);
		assertEquals(Arrays.asList("playDrop"), sounds);
	}

	@Test
	public void keysSteerOnDesktopAndTiltSteersOnAndroid() {
		try {
			controller.playerController.leftPressed();
			step(FRAME, -2);
			// The expected speeds are 80 times the size of accel, 2 giving 160 and 5 giving 400,
			// signed by the pressed key.
			assertEquals(-160, player.vellocity.x, 1);
			assertTrue(player.isFacingLeft());
			step(FRAME, 5);
			assertEquals(-400, player.vellocity.x, 1);

			controller.playerController.leftReleased();
			controller.playerController.rightPressed();
			step(FRAME, -2);
			assertEquals(160, player.vellocity.x, 1);
			assertFalse(player.isFacingLeft());
			step(FRAME, -5);
			assertEquals(400, player.vellocity.x, 1);
		} finally {
			// Released in finally so a failed assertion leaves no key held.
			controller.playerController.rightReleased();
		}
	}
}
