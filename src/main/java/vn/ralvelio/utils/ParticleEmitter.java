package vn.ralvelio.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Particles of one sprite. Each frame a live particle moves by its velocity (units per frame), the
 * velocity is multiplied by damping, the scale grows by delta_scale per second, and the alpha is
 * the life left over life, at most 1. A particle is dropped once its life has run out.
 */
public class ParticleEmitter {

	public float life = 1f;
	public float damping = 1f;
	public float delta_scale;
	public float r = 1f, g = 1f, b = 1f;
	/** A vector callers may fill for addParticle; it is copied there. */
	public Vector2 random = new Vector2();

	private Sprite sprite;
	private Array<Particle> particles;

	private static class Particle {
		Vector2 position = new Vector2();
		Vector2 velocity = new Vector2();
		float life;
		float scale;
	}

	public ParticleEmitter(int capacity) {
		particles = new Array<Particle>(capacity);
	}

	public void set(Sprite sprite) {
		this.sprite = sprite;
	}

	public void addParticle(Vector2 position, Vector2 velocity, float life, int scale) {
		Particle particle = new Particle();
		particle.position.set(position);
		particle.velocity.set(velocity);
		particle.life = life;
		particle.scale = scale;
		particles.add(particle);
	}

	public void draw(SpriteBatch batch) {
		float delta = Gdx.graphics.getDeltaTime();
		for (int i = particles.size - 1; i >= 0; i--) {
			Particle particle = particles.get(i);
			particle.life -= delta;
			if (particle.life <= 0) {
				particles.removeIndex(i);
				continue;
			}
			particle.position.add(particle.velocity);
			particle.velocity.scl(damping);
			particle.scale += delta_scale * delta;
			sprite.setColor(r, g, b, Math.min(1f, particle.life / life));
			sprite.setScale(particle.scale);
			sprite.setPosition(particle.position.x - sprite.getWidth() / 2,
					particle.position.y - sprite.getHeight() / 2);
			sprite.draw(batch);
		}
	}

	public void dispose() {
		particles.clear();
	}
}
