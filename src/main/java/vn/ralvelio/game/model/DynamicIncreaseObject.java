/*
 * Adds an acceleration vector on top of velocity. The object always starts at 0,0 with zero
 * velocity.
 */
package vn.ralvelio.game.model;

import com.badlogic.gdx.math.Vector2;

public class DynamicIncreaseObject extends DynamicEvenObject {
	/**
	 * gia toc
	 */
	public Vector2 accel;

	public DynamicIncreaseObject() {
		this(new Vector2());
	}

	public DynamicIncreaseObject(Vector2 accel) {
		this.accel = accel;
	}

}
