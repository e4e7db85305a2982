/*
 * Sets up one scrolling background layer by picking a fixed negative y velocity from its layer
 * number, 1 to 6. Higher layers move faster, from -8 for layer 1 to -250 for layer 6.
 */
package vn.ralvelio.game.model;

public class Background extends DynamicIncreaseObject {
	private static final float VELOCITY_Y_LAYER1 = -8f;
	private static final float VELOCITY_Y_LAYER2 = -9f;
	private static final float VELOCITY_Y_LAYER3 = -10f;
	private static final float VELOCITY_Y_LAYER4 = -20f;
	private static final float VELOCITY_Y_LAYER5 = -30f;
	private static final float VELOCITY_Y_LAYER6 = -250f;

	public float velocity_y;

	public Background(int layer) {

		// A layer number outside 1 to 6 matches no case, so velocity_y and the velocity vector
		// both stay 0.
		switch (layer) {
		case 1:
			velocity_y = VELOCITY_Y_LAYER1;
			break;
		case 2:
			velocity_y = VELOCITY_Y_LAYER2;
			break;
		case 3:
			velocity_y = VELOCITY_Y_LAYER3;
			break;
		case 4:
			velocity_y = VELOCITY_Y_LAYER4;
			break;
		case 5:
			velocity_y = VELOCITY_Y_LAYER5;
			break;
		case 6:
			velocity_y = VELOCITY_Y_LAYER6;
			break;
		}
		vellocity.y = velocity_y;
	}
}
