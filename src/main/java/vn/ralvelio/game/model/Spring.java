/*
 * Fixed 80x20 static object at a given point whose bounds take the same size.
 */
package vn.ralvelio.game.model;

public class Spring extends StaticObject {
	private final float width = 80;
	private final float height = 20;

	public Spring(float x, float y) {
		super(x, y);
		setWidth(width);
		setHeight(height);

		bounds.width = width;
		bounds.height = height;
	}

}
