/*
 * Sets up one red explosion sprite on the inherited emitter and spawns its particles two at a
 * time, each with its own random velocity.
 */
package vn.ralvelio.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import vn.ralvelio.game.controller.PrefabManager;

public class ExplosionParticleEmitter extends ParticleEmitter {

	public ExplosionParticleEmitter() {
		super(1);
		life = 3f;
		damping = 1;
		delta_scale = 1;
		// set image
		Sprite ex = new Sprite(PrefabManager.shared().getRegion("Explosion"));
		ex.setColor(Color.RED);
		
		// set Color
		r = ex.getColor().r;
		g = ex.getColor().g;
		b = ex.getColor().b;
		
		// set Image
		set(ex);
	}

	public void addParticle(Vector2 position, float life) {
		// The random vector is set anew before each of the two calls, with x in [-0.05, 1.15) and
		// y in [0.02, 1.22), so both components are mostly positive.
		super.addParticle(position, random.set(1.2f * MathUtils.random() - 0.05f, 1.2f * MathUtils.random() + 0.02f), life, 3);
		super.addParticle(position, random.set(1.2f * MathUtils.random() - 0.05f, 1.2f * MathUtils.random() + 0.02f), life, 3);
	}
}
