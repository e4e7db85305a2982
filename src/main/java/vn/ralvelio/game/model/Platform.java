/*
 * Builds a platform at a point in one of two ways: from a type code that fixes its size and
 * velocity, or from an explicit width and height. Either way the size is copied into the collision
 * bounds.
 */
package vn.ralvelio.game.model;

public class Platform extends DynamicEvenObject {

	private final static int WIDTH_0 = 95;
	private final static int HEIGHT_0 = 20;

	private final static int WIDTH_1 = 95;
	private final static int HEIGHT_1 = 12;

	private final static int WIDTH_2 = 100;
	private final static int HEIGHT_2 = 45;

	private final static int WIDTH_3 = 175;
	private final static int HEIGHT_3 = 20;

	public int type;

	public int width;
	public int height;

	public Platform(int type, float x, float y) {
		super(x, y);
		this.type = type;
		// Only type 1 gets a nonzero velocity, (100, 0). A type outside 0 to 3 sets no size and
		// keeps the zero vector from the super constructor.
		switch (type) {
		case 0:
			setWidth(WIDTH_0);
			setHeight(HEIGHT_0);
			vellocity.set(0, 0);
			break;
		case 1:
			setWidth(WIDTH_1);
			setHeight(HEIGHT_1);
			vellocity.set(100, 0);
			break;
		case 2:
			setWidth(WIDTH_2);
			setHeight(HEIGHT_2);
			vellocity.set(0, 0);
			break;
		case 3:
			setWidth(WIDTH_3);
			setHeight(HEIGHT_3);
			vellocity.set(0, 0);
			break;
		}

		bounds.width = getWidth();
		bounds.height = getHeight();
	}

	/**
	 * This explicit-size form leaves velocity at zero whatever the type. World uses it for the
	 * 480x10 ground.
	 */
	public Platform(int type, float x, float y, float width, float height) {
		super(x, y);
		this.type = type;
		setWidth(width);
		setHeight(height);

		bounds.width = getWidth();
		bounds.height = getHeight();
	}

}
