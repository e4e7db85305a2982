/*
 * Builds a non-accelerating object at a point, sized as a cloud (type 0, 130x35) or a tree (type
 * 1, 125x18), and copies that size into its bounds. The die and tween fields are only declared
 * here and are never touched.
 */
package vn.ralvelio.game.model;

public class Clound extends DynamicEvenObject {
	private static final float width_clound = 130f;
	private static final float height_clound = 35f;

	private static final float width_tree = 125f;
	private static final float height_tree = 18f;
	public int type;

	public float stateTimeDie;
	public boolean addTween;
	public boolean beginDie;

	public Clound(int type, float x, float y) {
		super(x, y);
		this.type = type;
		switch (type) {
		case 0:
			setWidth(width_clound);
			setHeight(height_clound);
			break;

		case 1:
			setWidth(width_tree);
			setHeight(height_tree);
			break;
		}

		bounds.width = getWidth();
		bounds.height = getHeight();
	}

}
