/*
 * Draws the player character with extras chosen by its id: the normal animation, a frame shown
 * while falling, and offsets for a carried bird or turtle. On each call, render draws the rising
 * or falling image, mirrored only for character 2 when it faces right. It then draws a pulsing
 * shield circle while the player is protected, and finally the carried bird or the turtle with its
 * cloud. The pulse phase is kept in a field and carries over from frame to frame.
 */
package vn.ralvelio.game.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import vn.ralvelio.game.controller.PrefabManager;
import vn.ralvelio.game.model.Player;
import vn.ralvelio.game.model.World;
import vn.ralvelio.utils.MyAnimation;
import vn.ralvelio.utils.MyRegion;
import vn.ralvelio.utils.MySprite;

public class PlayerRenderer {
	/**
	 * The pulse phase grows while the player is protected and is never reset, so each new shield
	 * continues from the phase where the last one stopped.
	 */
	private float pulse_time = 0;
	int offsetTurtleX = 0, offsetTurtleY = 0,offsetBirdX = 0, offsetBirdY = 0;
	World world;
	Player player;
	MyRegion birdRegion;
	MySprite circleSprite;
	MyAnimation turtleFlyAnim;
	MyRegion turtleCloundRegion;
	MyAnimation anim;
	MyRegion regionfall;

	public PlayerRenderer(World world) {
		super();
		this.world = world;
		player = world.getPlayer();
		// Ids outside 0 to 4 leave anim and regionfall unset.
		switch (player.getId()) {
		case 0:
			anim = PrefabManager.shared().getAnimation("Sheep");
			regionfall = PrefabManager.shared().getRegion("SheepFall");
			break;
		case 1:
			anim = PrefabManager.shared().getAnimation("Horse");
			regionfall = PrefabManager.shared().getRegion("HorseFall");
			break;
		case 2:
			anim = PrefabManager.shared().getAnimation("Cow");
			regionfall = PrefabManager.shared().getRegion("CowFall");
			break;
		case 3:
			anim = PrefabManager.shared().getAnimation("Goat");
			regionfall = PrefabManager.shared().getRegion("Goatfall");
			break;
		case 4:
			anim = PrefabManager.shared().getAnimation("Lion");
			regionfall = PrefabManager.shared().getRegion("LionFall");
			break;
		default:
			break;
		}

		this.birdRegion = PrefabManager.shared().getRegion("ChimFly");
		this.circleSprite = new MySprite(PrefabManager.shared().getRegion(
				"Circle"));
		
		this.turtleFlyAnim = PrefabManager.shared()
				.getAnimation("TurtleFly");
		this.turtleCloundRegion = PrefabManager.shared()
				.getRegion("CloundTurtle");
		// These offsets place the carried bird or turtle relative to the player's position and are
		// set for each character. Other ids keep the offsets at 0.
		switch (player.getId()) {
		case 0:
			offsetTurtleX = -40;
			offsetTurtleY = -50;
			offsetBirdX = -20;
			offsetBirdY = -50;
			break;
		case 1:
			offsetTurtleX = -50;
			offsetTurtleY = -50;
			offsetBirdX = -30;
			offsetBirdY = -60;
			break;
		case 2:
			offsetTurtleX = -40;
			offsetTurtleY = -35;
			offsetBirdX = -30;
			offsetBirdY = -40;
			break;
		case 3:
			offsetTurtleX = -35;
			offsetTurtleY = -50;
			offsetBirdX = -25;
			offsetBirdY = -60;
			break;
		case 4:
			offsetTurtleX = -50;
			offsetTurtleY = -50;
			offsetBirdX = -30;
			offsetBirdY = -65;
			break;
		default:
			break;
		}
	}

	public void render(SpriteBatch batch) {
		
		// true draws the player mirrored horizontally
		boolean mirrored = false;
		// Only character 2 is ever mirrored, and only when it is not facing left.
		switch (player.getId()) {
		case 0:
			mirrored = false;
			break;
		case 1:
			mirrored = false;
			break;
		case 2:
			if (player.isFacingLeft()) {
				mirrored = false;
			} else {
				mirrored = true;
			}
			break;
		case 3:
			mirrored = false;
			break;
		case 4:
			mirrored = false;
			break;
		default:
			break;
		}
		
		if (!mirrored) {
			// A vertical velocity of zero or more plays the animation without looping. A negative
			// velocity shows the single falling frame instead.
			if(player.vellocity.y >= 0){
				TextureRegion region = anim.getKeyFrame(player.stateTime, false);
				batch.draw(region, player.position.x
						+ anim.getOffsetX(), player.position.y
						+ anim.getOffsetY() , region.getRegionWidth(), region.getRegionHeight());
			}else{
				batch.draw(regionfall,player.position.x + regionfall.getOffsetX(), player.position.y + regionfall.getOffsetY(),regionfall.getRegionWidth(),regionfall.getRegionHeight());
			}
			
		}else {
			if(player.vellocity.y >= 0) {
				TextureRegion region = anim.getKeyFrame(player.stateTime, false);
				// Starting at the right edge and drawing with a negative width flips the image.
				// For example, a 100-wide frame at x 50 is drawn starting at 150 and runs back to
				// 50.
				batch.draw(region, player.position.x
						+ anim.getOffsetX() + region.getRegionWidth(), player.position.y
						+ anim.getOffsetY() , -region.getRegionWidth(), region.getRegionHeight());
			}else{
				batch.draw(regionfall,player.position.x + regionfall.getOffsetX() + regionfall.getRegionWidth(), player.position.y + regionfall.getOffsetY(), -regionfall.getRegionWidth(),regionfall.getRegionHeight());
			}
			
		}

		if (player.isProtect()) {
			circleSprite.setPosition(
					world.getPlayer().position.x + circleSprite.getOffsetX()
							- 15,
					world.getPlayer().position.y + circleSprite.getOffsetY()
							- 10);
			float dt = Gdx.graphics.getDeltaTime();
			// The phase grows by 5 per second, and the cosine completes one cycle each time the
			// phase grows by 5, so the pulse repeats once per second. The pulse runs from 0 to 1.
			pulse_time += (dt * 5);
			final float pulse = (1 + MathUtils.cos(pulse_time / 5 * 2
					* MathUtils.PI)) / 2;
			// At pulse 1 the alpha is 0.4, and at pulse 0 it is 1.0, so the circle fades and
			// returns once per cycle.
			float alpha = 0.4f * pulse + 1f * (1 - pulse);
			// The scale stays at 1.2 unless scaleProtect is set. In that case it swings between
			// 1.0 and 1.1 in step with the alpha.
			float scale=1.2f;
			if(player.scaleProtect){
				scale = 1.1f * pulse + 1f * (1 - pulse);
			}
			circleSprite.setScale(scale);
			// Only the alpha is replaced; the existing tint color is kept.
			circleSprite.setColor(circleSprite.getColor().r,
					circleSprite.getColor().g, circleSprite.getColor().b,
					alpha);
			circleSprite.draw(batch);
		}
		// A value of 0 draws the bird at 140 by 160. A value of 1 draws the looping turtle
		// animation at 150 by 80, with a 200 by 100 cloud placed 25 left of it and 35 below it.
		// Any other value draws nothing.
		switch (player.getBirdfly()) {
		case 0:
			batch.draw(birdRegion, player.position.x + offsetBirdX,
					player.position.y + offsetBirdY, 140, 160);
			break;
		case 1:
			batch.draw(this.turtleFlyAnim.getKeyFrame(
					player.stateTimeBirdFly, true), player.position.x
					+ offsetTurtleX, player.position.y + offsetTurtleY, 150,
					80);
			batch.draw(this.turtleCloundRegion, player.position.x
					+ offsetTurtleX - 25, player.position.y + offsetTurtleY
					- 35, 200, 100);
			break;
		default:
			break;
		}
	}
}
