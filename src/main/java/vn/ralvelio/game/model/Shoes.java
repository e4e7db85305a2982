/*
 * Creates a 60x40 accelerating object at a point, with matching bounds size and its own clock that
 * update advances by each delta.
 */
package vn.ralvelio.game.model;

public class Shoes extends DynamicIncreaseObject {
	public static final int WIDTH = 60;
	public static final int HEIGHT = 40;

	public float stateTime;

	public Shoes(float x, float y) {
		position.x = x;
		position.y = y;
		setWidth(WIDTH);
		setHeight(HEIGHT);
		bounds.width = getWidth();
		bounds.height = getHeight();
	}

	public void update(float delta) {
		stateTime += delta;
	}
}
