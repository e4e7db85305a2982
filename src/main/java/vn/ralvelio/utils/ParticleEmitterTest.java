/*
 * Wraps a libGDX ParticleEffect loaded from a particle file, keeping a copy of all its emitters
 * while only the chosen one stays active in the effect. The shorter constructors chain to the full
 * one: both default the position to 400, 240, and the int-only one registers no input. When a
 * multiplexer is given, a touch listener moves the effect and reconfigures the chosen emitter.
 * draw advances the effect by the frame time.
 */
package vn.ralvelio.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

/**
 * Loads the emitters from data/particle.p and shows one of them; dragging
 * moves the effect.
 */
public class ParticleEmitterTest {
	int emitterIndex = 0;

	int particleCount = 10;

	public ParticleEffect effect;
	Array<com.badlogic.gdx.graphics.g2d.ParticleEmitter> emitters;

	public ParticleEmitterTest(InputMultiplexer inputs, int index, int x, int y) {
		emitterIndex = index;
		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("data/particle.p"),
				Gdx.files.internal("data"));
		effect.setPosition(x, y);
		// The copy is taken before clearing, so every emitter stays reachable by index.
		emitters = new Array<com.badlogic.gdx.graphics.g2d.ParticleEmitter>(
				effect.getEmitters());
		effect.getEmitters().clear();
		effect.getEmitters().add(emitters.get(index));

		// touch input: drag moves the effect, touch resets the emitter
		if (inputs != null) {
			inputs.addProcessor(new InputAdapter() {
				@Override
				public boolean touchDragged(int x, int y, int pointer) {
					// Screen y grows downward, so it is flipped against a 480-pixel height.
					effect.setPosition(x, 480 - y);
					// Returning false lets later processors in the multiplexer see the event too.
					return false;
				}

				@Override
				public boolean touchDown(int screenX, int screenY,
						int pointer, int button) {
					com.badlogic.gdx.graphics.g2d.ParticleEmitter emitter = emitters
							.get(emitterIndex);
					particleCount = Math.max(0, particleCount);
					if (particleCount > emitter.getMaxParticleCount()) {
						emitter.setMaxParticleCount(particleCount * 2);
					}
					// Emission per second is the count divided by the life in milliseconds, times
					// 1000; for example, 10 / 500 * 1000 = 20.
					emitter.getEmission().setHigh(
							particleCount
									/ emitter.getLife().getHighMax() * 1000);
					effect.getEmitters().clear();
					effect.getEmitters().add(emitter);
					return false;
				}
			});
		}
	}

	public ParticleEmitterTest(int index) {
		this(null, index);
	}

	public ParticleEmitterTest(InputMultiplexer inputs, int index) {
		
		this(inputs, index, 400, 240);
	}

	public void draw(SpriteBatch batch) {
		float delta = Gdx.graphics.getDeltaTime();
		effect.draw(batch, delta);
	}

	public void dispose() {
		effect.dispose();
	}
}
