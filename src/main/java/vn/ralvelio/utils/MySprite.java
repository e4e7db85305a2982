package vn.ralvelio.utils;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * A sprite of a region that keeps the region's offsets.
 */
public class MySprite extends Sprite {
	private float offsetX;
	private float offsetY;

	public MySprite(MyRegion region) {
		super(region);
		offsetX = region.getOffsetX();
		offsetY = region.getOffsetY();
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}
}
