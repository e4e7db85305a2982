/*
 * Holds the player's mutable state, chiefly a size set from a character id and a pair of clocks.
 * The caller advances these clocks with the frame delta. update drives the general animation
 * clock. processExplosion drives its own clock and, once that passes 2, clears the explosion flag
 * and marks the player not alive. The remaining fields are plain flags and codes that other code
 * reads and sets.
 */
package vn.ralvelio.game.model;

public class Player extends DynamicIncreaseObject {
	boolean facingLeft = true;
	public float stateTime = 0;
	boolean longJump = false;
	private int grounded = 1;
	private int birdfly = -1;

	private boolean protect;
	private boolean explosion;

	private int id;

	/**
	 * Ids 0, 2, 3 and 4 give 70x100 and id 1 gives 50x100. Other ids keep the previous size. The
	 * id field is not stored here, so setId must be called separately.
	 */
	public void setSize(int id) {
		switch (id) {
		case 0:
			setWidth(70);
			setHeight(100);
			break;
		case 1:
			setWidth(50);
			setHeight(100);
			break;
		case 2:
			setWidth(70);
			setHeight(100);
			break;
		case 3:
			setWidth(70);
			setHeight(100);
			break;
		case 4:
			setWidth(70);
			setHeight(100);
			break;
		}

		bounds.width = getWidth();
		bounds.height = getHeight();
	}

	public boolean isFacingLeft() {
		return facingLeft;
	}

	public void setFacingLeft(boolean facingLeft) {
		this.facingLeft = facingLeft;
	}

	public void update(float delta) {
		stateTime += delta;
	}

	public int getGrounded() {
		return grounded;
	}

	public void setGrounded(int grounded) {
		this.grounded = grounded;
	}

	// id cua vai
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isProtect() {
		return protect;
	}

	public void setProtect(boolean protect) {
		this.protect = protect;
	}

	public int getBirdfly() {
		return birdfly;
	}

	public void setBirdfly(int birdfly) {
		this.birdfly = birdfly;
	}

	public boolean isExplosion() {
		return explosion;
	}

	public void setExplosion(boolean explosion) {
		this.explosion = explosion;
	}

	public float stateTimeExplosion;

	public void processExplosion(float dt) {
		stateTimeExplosion += dt;
		// The test is strict, so with dt 0.5 the clock reads 0.5, 1.0, 1.5 and 2.0 without firing.
		// It fires on the fifth call, at 2.5, then resets to 0.
		if (stateTimeExplosion > 2) {
			stateTimeExplosion = 0f;
			setExplosion(false);
			setAlive(false);
		}
	}

	public float stateTimeBirdFly;

	public float stateTimeProtect;
	public boolean scaleProtect;

}
