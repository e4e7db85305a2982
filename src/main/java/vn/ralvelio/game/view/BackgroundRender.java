/*
 * Draws the game background as a fixed base layer covered by five scrolling layers. Each layer's
 * vertical position is read every frame from the world's background list. The file uses its own
 * batch and a fixed 480 by 800 camera, so the background stays aligned to the screen whatever the
 * world camera does.
 */
package vn.ralvelio.game.view;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import vn.ralvelio.game.controller.PrefabManager;
import vn.ralvelio.game.model.World;
import vn.ralvelio.utils.MyRegion;

public class BackgroundRender {
	World world;
	MyRegion layer0, layer1, layer3, layer4, layer5, layer6;
    OrthographicCamera cam;
	SpriteBatch batch;

	public BackgroundRender(World world) {
		super();
		this.world = world;
		this.layer0 = PrefabManager.shared().getRegion("layer0");
		this.layer1 = PrefabManager.shared().getRegion("layer1");
		this.layer3 = PrefabManager.shared().getRegion("layer3");
		this.layer4 = PrefabManager.shared().getRegion("layer4");
		this.layer5 = PrefabManager.shared().getRegion("layer5");
		this.layer6 = PrefabManager.shared().getRegion("layer6");
		
		cam = new OrthographicCamera();
		cam.setToOrtho(false, 480f, 800f);
		// Centering at 240,400 puts position 0,0 at the bottom-left corner of the 480 by 800 view.
		cam.position.set(240f, 400f, 0f);
		cam.update();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(cam.combined);
	}

	public void render() {
		// The base layer fills the whole view, so it is drawn with blending off. Blending is
		// turned back on for the layers above, which need transparency.
		batch.disableBlending();
		batch.begin();
		batch.draw(layer0, 0, 0, 480, 800);
		batch.end();
		batch.enableBlending();
		batch.begin();
		// Entries 0 to 3 and 5 of the background list are read and entry 4 is not, so the list
		// must hold at least six entries.
		batch.draw(layer6, 0, world.getBackground().get(0).position.y);
		batch.draw(layer5, 0, world.getBackground().get(1).position.y);
		batch.draw(layer4, 0, world.getBackground().get(2).position.y);
		batch.draw(layer3, 0, world.getBackground().get(3).position.y);
		batch.draw(layer1, 0, world.getBackground().get(5).position.y);
		batch.end();
	}
}
