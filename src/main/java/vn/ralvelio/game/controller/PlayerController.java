/*
 * Advances the player's physics once per frame. update turns the held key and tilt into x velocity
 * and applies gravity scaled by delta. It sets the launch speed from the landing code and the
 * character id, wraps x inside 0..480 and clamps speeds. It then advances the protect and bird-fly
 * timers before Player.update moves the player. The key state is static, so every controller reads
 * the one LEFT/RIGHT map that the pressed and released methods write.
 */
package vn.ralvelio.game.controller;

import java.util.HashMap;
import java.util.Map;

import vn.ralvelio.game.model.Player;
import vn.ralvelio.game.model.World;

public class PlayerController {
	
	public static final float MAX_MOVE_SPEED = 800.0f;
	public static final float MAX_JUMP_SPEED = 900.0f;
	public static final float MAX_JUMP_SPEED_CLOUND = 100.0f;
	public static final float MAX_JUMP_SPEED_SPRING = 1500.0f;
	public static final float MAX_JUMP_SPEED_BIRD = 2500.0f;
	
	/**
	 * Applied once per frame regardless of delta, and only noticeable when no key is held, because
	 * processInput overwrites x velocity otherwise; e.g. 1000 frames keep about 0.9995^1000 ≈ 61%
	 * of the speed.
	 */
	private static final float DAMP = 0.9995f;
	public static final float GRAVITY = -980;
	public static final float ACCELERATION = 20.0f;
	
	/**
	 * Limits only downward speed; upward launches can still reach 2500.
	 */
	private static final int MAX_FALL_SPEED= 500;
	
	
	enum Keys{
		LEFT, RIGHT
	}
	
	public static final long LONG_JUMP_PRESS = 150l;
	
	private World world;
	public Player player;
	
	
	private long jumpPressedTime;
	private boolean jumpingPressed;
	
	/**
	 * Seeded with false in the static block so the Boolean unboxing in processInput never meets a
	 * missing key.
	 */
	static Map<Keys,Boolean> keys = new HashMap<PlayerController.Keys, Boolean>(); 
	
	static{
		keys.put(Keys.LEFT, false);
		keys.put(Keys.RIGHT, false);

	}

	public PlayerController(World world){
		this.world = world;
		this.player = world.getPlayer();
	}
	
	public void leftPressed(){
		keys.put(Keys.LEFT, true);
	}
	
	public void rightPressed(){
		keys.put(Keys.RIGHT, true);
	}

	
	public void leftReleased(){
		keys.put(Keys.LEFT, false);
	}
	public void rightReleased(){
		keys.put(Keys.RIGHT, false);
	}
	
	public void update(float delta, float accel) {
		processInput(accel);
		// Gravity replaces accel.y every frame, then scaling by delta turns it into a velocity
		// change: at delta 1/60, y velocity drops by about 16.3 per frame.
		player.accel.y= GRAVITY;
		player.accel.scl(delta);
		player.vellocity.add(player.accel.x, player.accel.y);
		// Landing codes: 1 is a normal bounce whose speed depends on the character id (0..4 gives
		// 800..1250, any other id leaves y velocity unchanged), and 2, 3 and 4 use the cloud,
		// spring and bird speeds. Velocity is assigned rather than added, so the bounce ignores
		// the fall speed. Every branch resets the code to 0, so one landing launches only once.
		switch (player.getGrounded()) {
		case 1:
			switch (player.getId()) {
			case 0:
				player.vellocity.y = 800;
				break;
			case 1:
				player.vellocity.y = 900;
				break;
			case 2:
				player.vellocity.y = 1000;
				break;
			case 3:
				player.vellocity.y = 1120;
				break;
			case 4:
				player.vellocity.y = 1250;
				break;	
			}
			player.setGrounded(0);
			break;
		case 2:
			player.vellocity.y=MAX_JUMP_SPEED_CLOUND;
			player.setGrounded(0);
			break;
		case 3:
			player.vellocity.y=MAX_JUMP_SPEED_SPRING;
			player.setGrounded(0);
			break;
		case 4:
			player.vellocity.y=MAX_JUMP_SPEED_BIRD;
			player.setGrounded(0);
			break;
		default:
			player.setGrounded(0);
			break;
		}

		// Screen wrap: x above 480 reappears at 0, and x below 0 reappears at 480.
		if (player.position.x>480) {
			player.position.x =0;
		}else if (player.position.x<0) {
			player.position.x =480;
		}


		player.vellocity.x *= DAMP;
		if (player.vellocity.x > MAX_MOVE_SPEED) {
			player.vellocity.x = MAX_MOVE_SPEED;
		}
		if (player.vellocity.x < -MAX_MOVE_SPEED) {
			player.vellocity.x = -MAX_MOVE_SPEED;
		}
		if (player.vellocity.y < -MAX_FALL_SPEED) {
			player.vellocity.y = -MAX_FALL_SPEED;
		}		
        if(player.isProtect()){
            processProtect(delta);
        }
        // Bird flight lasts until the rise stops; once y velocity reaches 0 or below, processFly
        // clears it with -1.
        if(player.getBirdfly()!= -1){
        	processFly(delta);
        	
        }
		player.update(delta);
	}

	private void processFly(float delta) {
		player.stateTimeBirdFly += delta;
		if (player.vellocity.y<=0) {
			player.setBirdfly(-1);
		}
	}

	/**
	 * Timeline in accumulated delta: after 12 the scaleProtect flag turns on, and after 15 the
	 * timer resets and both protection and the flag turn off.
	 */
	private void processProtect(float delta) {
		player.stateTimeProtect += delta;
		if(player.stateTimeProtect >Contanst.timeprotectScale)
			player.scaleProtect = true;
        if(player.stateTimeProtect >Contanst.timeprotect){
            player.stateTimeProtect  =0;
            player.setProtect(false);
            player.scaleProtect = false;
        }
    }
	/**
	 * accel gives the speed and the pressed key the direction: RIGHT moves right and LEFT left,
	 * for example accel 5 or -5 gives 400 or -400. Tilt presses the key that matches its sign, and
	 * desktop keys come with a fixed accel. With neither key held, the previous x velocity is kept.
	 */
	private void processInput(float accel) {
		// RIGHT is tested first, so holding both keys moves right; the sign of accel is discarded
		// by Math.abs.
		if (keys.get(Keys.RIGHT)) {
			player.vellocity.x=(Math.abs(accel)/10)*MAX_MOVE_SPEED;
			player.setFacingLeft(false);
		}else if (keys.get(Keys.LEFT)){
			player.vellocity.x=-(Math.abs(accel)/10)*MAX_MOVE_SPEED;
			player.setFacingLeft(true);
		}
	}

}
