package vn.ralvelio.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A region drawn offsetX, offsetY away from the position of the object it shows.
 */
public class MyRegion extends TextureRegion {
	private float offsetX;
	private float offsetY;

	public float getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}
}
