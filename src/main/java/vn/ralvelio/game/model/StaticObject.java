package vn.ralvelio.game.model;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of every object in the world: a position, the collision bounds placed at it, a size and an
 * alive flag that removeObject reads.
 */
public class StaticObject {

	public Vector2 position;
	public Rectangle bounds;
	private float width;
	private float height;
	private boolean alive = true;

	public StaticObject() {
		this(0, 0);
	}

	public StaticObject(float x, float y) {
		position = new Vector2(x, y);
		bounds = new Rectangle(x, y, 0, 0);
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}
}
