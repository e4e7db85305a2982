/*
 * Fixed 100x100 static object at a given point, with collision bounds of the same size.
 */
package vn.ralvelio.game.model;

public class Circle extends StaticObject {
	public static final float HEIGHT = 100;
	public static final float WIDTH = 100;

	public Circle(float x, float y) {
		super(x, y);
		setWidth(WIDTH);
		setHeight(HEIGHT);

		bounds.width = WIDTH;
		bounds.height = HEIGHT;
	}

}
