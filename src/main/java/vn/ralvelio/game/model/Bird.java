/*
 * Builds a bird (type 0, 70x120) or a turtle (type 1, 100x50) at a given point, with collision
 * bounds matching its size and position.
 */
package vn.ralvelio.game.model;

public class Bird extends DynamicIncreaseObject {

	private final float WIDTH_BIRD = 70f;
	private final float HEIGHT_BIRD = 120f;

	private final float WIDTH_TURTLE = 100f;
	private final float HEIGHT_TURTLE = 50;

	public int type;

	public Bird(int type, float x, float y) {
		this.type = type;

		switch (type) {
		case 0:
			setWidth(WIDTH_BIRD);
			setHeight(HEIGHT_BIRD);
			break;
		case 1:
			setWidth(WIDTH_TURTLE);
			setHeight(HEIGHT_TURTLE);
			break;
		}

		position.x = x;
		position.y = y;
		// Bounds take their position here because the no-argument super chain starts the object at
		// 0,0.
		bounds.x = position.x;
		bounds.y = position.y;

		bounds.width = getWidth();
		bounds.height = getHeight();
	}

}
