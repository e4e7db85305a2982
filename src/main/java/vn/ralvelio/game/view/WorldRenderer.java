/*
 * Draws one frame of the game world. The background is drawn first on its own camera. A single
 * batch on the world camera then draws platforms, clouds, the player or its explosion particles,
 * circles, birds and shoes, and this order decides what appears on top. When a cloud begins to
 * die, a one-time tween is started on the world's tween manager to animate shared sprites. The
 * tween's callback then marks the cloud as not alive.
 */
package vn.ralvelio.game.view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import vn.ralvelio.accessors.SpriteAccessor;
import vn.ralvelio.game.controller.PrefabManager;
import vn.ralvelio.game.model.Bird;
import vn.ralvelio.game.model.Circle;
import vn.ralvelio.game.model.Clound;
import vn.ralvelio.game.model.Platform;
import vn.ralvelio.game.model.Shoes;
import vn.ralvelio.game.model.World;
import vn.ralvelio.utils.MyRegion;
import vn.ralvelio.utils.MySprite;

public class WorldRenderer {
	OrthographicCamera cam;
	float fade;
	World world;
	PlayerRenderer playerRender;
	BackgroundRender bgRender;
	SpriteBatch batch;
	MyRegion platformRegion;
	MyRegion platformRegionDynamic;
	MyRegion springRegion;
	MyRegion cloundRegion;
	/**
	 * A single sprite is used for every dying type 0 cloud. Its position and opacity come from the
	 * tween that cloundBeginDie starts.
	 */
	MySprite cloundSprite;
	MyRegion tree3Region;
	MySprite fracture1Sprite;
	MySprite fracture2Sprite;

	MySprite circleSprite;
	MyRegion birdRegion, turtleRegion,shoesRegion;

	public WorldRenderer(World world) {
		super();
		this.world = world;
		playerRender = new PlayerRenderer(world);
		bgRender = new BackgroundRender(world);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(world.getCamera().combined);
		platformRegion = PrefabManager.shared().getRegion("PlatformStatic");
		platformRegionDynamic = PrefabManager.shared().getRegion(
				"PlatformDynamic");
		springRegion = PrefabManager.shared().getRegion("Spring");
		cloundRegion = PrefabManager.shared().getRegion("Clound");
		cloundSprite = new MySprite(cloundRegion);
		tree3Region = PrefabManager.shared().getRegion("Tree3");
		fracture1Sprite = new MySprite(PrefabManager.shared().getRegion(
				"Fracture1"));
		fracture2Sprite = new MySprite(PrefabManager.shared().getRegion(
				"Fracture2"));
		circleSprite = new MySprite(PrefabManager.shared()
				.getRegion("Circle"));
		birdRegion = PrefabManager.shared().getRegion("ChimStand");
		turtleRegion = PrefabManager.shared().getRegion("Turtle");
		shoesRegion = PrefabManager.shared().getRegion("Shoes");
	}

	public void render() {
		// The camera is updated before its combined matrix is copied. Without this, the batch
		// would draw with last frame's camera.
		world.getCamera().update();
		batch.setProjectionMatrix(world.getCamera().combined);
		// bgRender begins and ends its own batch, so it runs before this batch begins and sits
		// behind everything else.
		bgRender.render();
		batch.begin();
		renderPlatform(batch);
		renderClound(batch);
		// While the player is exploding, the particle effect is drawn in place of the player.
		if(!world.getPlayer().isExplosion()){
			playerRender.render(batch);
		}else{
			world.particle.draw(batch);
		}
		
		// These are drawn after the player, so circles, birds and shoes appear above it.
		renderCircle(batch);
		renderBird(batch);
		renderShoeses(batch);		
		batch.end();
	}
	private void renderShoeses(SpriteBatch batch){
		for(Shoes shoes : world.getShoeses()){
			if(shoes.isAlive()){
				// Only shoes that are alive are drawn. They are always 100 by 80, whatever the
				// size of the region.
				batch.draw(shoesRegion, shoes.position.x + shoesRegion.getOffsetX(), shoes.position.y + shoesRegion.getOffsetY(), 100, 80);
			}
			
		}
		
	}
	private void renderBird(SpriteBatch batch) {
		for (int i = 0; i < world.getBirds().size; i++) {
			Bird bird = world.getBirds().get(i);
			// Type 0 is drawn as the standing bird at 90 by 120 and type 1 as the turtle at 120 by
			// 70. Other types are skipped.
			switch (bird.type) {
			case 0:
				batch.draw(birdRegion, bird.position.x
						+ birdRegion.getOffsetX(), bird.position.y
						+ birdRegion.getOffsetY(), 90, 120);
				break;
			case 1:
				batch.draw(turtleRegion, bird.position.x
						+ turtleRegion.getOffsetX(), bird.position.y
						+ turtleRegion.getOffsetY(), 120, 70);
				break;
			default:
				break;
			}
		}

	}

	private void renderCircle(SpriteBatch batch) {
		for (int i = 0; i < world.getCircles().size; i++) {
			Circle circle = world.getCircles().get(i);
			// One sprite is moved and drawn again for each circle. This works because each draw
			// hands that moment's vertices to the batch.
			circleSprite.setPosition(circle.position.x + circleSprite.getOffsetX(),
					circle.position.y + circleSprite.getOffsetY());
			circleSprite.draw(batch);
		}
	}

	private void renderClound(SpriteBatch batch) {
		for (int i = 0; i < world.getClouds().size; i++) {
			Clound clound = world.getClouds().get(i);
			// Living clouds are drawn from their region at their own position. Dying clouds are
			// drawn from the sprites that the tween moves.
			if (!clound.beginDie) {
				switch (clound.type) {
				case 0:
					batch.draw(cloundRegion, clound.position.x
							+ cloundRegion.getOffsetX(), clound.position.y
							+ cloundRegion.getOffsetY());
					break;
				case 1:
					batch.draw(tree3Region, clound.position.x
							+ tree3Region.getOffsetX(), clound.position.y
							+ tree3Region.getOffsetY());
					break;
				default:
					break;
				}
			} else {
				// The flag is cleared right after the tween starts, so later frames do not start
				// another timeline for the same cloud.
				if (clound.addTween) {
					cloundBeginDie(clound, clound.type);
					clound.addTween = false;
				}
				switch (clound.type) {
				case 0:
					cloundSprite.draw(batch);
					break;
				case 1:
					fracture1Sprite.draw(batch);
					fracture2Sprite.draw(batch);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Type 0 places the sprite on the cloud, then fades it to 0.4 and back to 1 in steps of 0.05
	 * s. The whole sequence repeats three times with a 0.05 s delay, then the cloud is marked as
	 * not alive. Type 1 splits the cloud into two halves that turn to -60 and 60 degrees over 0.5
	 * s. The halves then drop 300 and 250 units over 1 s before the cloud is marked as not alive.
	 */
	private void cloundBeginDie(final Clound clound, int type) {
		switch (type) {
		case 0:
			Timeline
					.createSequence()
					.push(Tween.set(cloundSprite, SpriteAccessor.Position).target(
							clound.position.x + cloundSprite.getOffsetX(),
							clound.position.y + cloundSprite.getOffsetY()))
					.push(Tween.set(cloundSprite, SpriteAccessor.OPACITY))
					.push(Tween.to(cloundSprite, SpriteAccessor.OPACITY, 0.05f)
							.target(0.4f))
					.push(Tween.to(cloundSprite, SpriteAccessor.OPACITY, 0.05f).target(
							1)).repeat(3, 0.05f).setCallback(new TweenCallback() {
								
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									// With repeat(3), the cloud is marked as not alive only when
									// the event is COMPLETE.
									if (type == TweenCallback.COMPLETE) {
										clound.setAlive(false);
									}

								}
							})
					.start(world.getTweenManager());
			break;
		case 1:
			Timeline
					.createSequence()
					.push(Tween.set(fracture1Sprite, SpriteAccessor.Position).target(
							clound.position.x, clound.position.y))
					.push(Tween.set(fracture2Sprite, SpriteAccessor.Position).target(
							clound.position.x + fracture1Sprite.getWidth() - 20,
							clound.position.y))
					.push(Tween.set(fracture1Sprite, SpriteAccessor.Rotation)
							.target(0))
					.push(Tween.set(fracture2Sprite, SpriteAccessor.Rotation)
							.target(0))
					.beginParallel()
					.push(Tween.to(fracture1Sprite, SpriteAccessor.Rotation, 0.5f)
							.target(-60))
					.push(Tween.to(fracture2Sprite, SpriteAccessor.Rotation, 0.5f)
							.target(60)).end()
					.beginParallel()
					.push(Tween.to(fracture1Sprite, SpriteAccessor.Position, 1f)
							.target(clound.position.x + fracture1Sprite.getWidth() - 40,
									clound.position.y - 300))
					.push(Tween.to(fracture2Sprite, SpriteAccessor.Position, 1f)
							.target(clound.position.x + fracture1Sprite.getWidth() - 40,
									clound.position.y - 250)).end()
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// Unlike type 0, this callback does not check the event type.
							clound.setAlive(false);
						}
					}).start(world.getTweenManager());
			break;
		default:
			break;
		}
	}

	private void renderPlatform(SpriteBatch batch) {
		for (int i = 0; i < world.getPlatforms().size; i++) {
			Platform platform = world.getPlatforms().get(i);
			MyRegion myRegion;
			// Type 0 draws the static platform, type 1 the dynamic one and type 2 the spring. Type
			// 3 draws two static platforms side by side, the second shifted by the region width
			// minus 15 so they overlap by 15 units. Other types draw nothing.
			switch (platform.type) {
			case 0:
				myRegion = platformRegion;
				batch.draw(myRegion, platform.position.x
						+ myRegion.getOffsetX(), platform.position.y
						+ myRegion.getOffsetY());
				break;
			case 1:
				myRegion = platformRegionDynamic;
				batch.draw(myRegion, platform.position.x
						+ myRegion.getOffsetX(), platform.position.y
						+ myRegion.getOffsetY());
				break;
			case 2:
				myRegion = springRegion;
				batch.draw(myRegion, platform.position.x
						+ myRegion.getOffsetX(), platform.position.y
						+ myRegion.getOffsetY());
				break;

			case 3:
				myRegion = platformRegion;
				batch.draw(myRegion, platform.position.x
						+ myRegion.getOffsetX(), platform.position.y
						+ myRegion.getOffsetY());
				batch.draw(myRegion, platform.position.x
						+ myRegion.getOffsetX() + myRegion.getRegionWidth()
						- 15, platform.position.y + myRegion.getOffsetY());

				break;
			default:
				break;
			}
		}
	}
}
