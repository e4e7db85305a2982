/*
 * Adds a velocity vector to a static object. A missing position defaults to 0,0 and a missing
 * velocity to a new zero Vector2.
 */
package vn.ralvelio.game.model;

import com.badlogic.gdx.math.Vector2;

public class DynamicEvenObject extends StaticObject {

	public Vector2 vellocity;

	public DynamicEvenObject() {
		this(0, 0);
	}

	public DynamicEvenObject(float x, float y) {
		this(x, y, new Vector2());
	}

	public DynamicEvenObject(float x, float y, Vector2 vellocity) {
		super(x, y);
		// The given vector is stored as is, so the caller shares it.
		this.vellocity = vellocity;
	}

}
