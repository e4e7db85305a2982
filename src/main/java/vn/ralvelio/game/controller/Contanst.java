/*
 * Holds shared tuning constants: timeprotect and timeprotectScale are the thresholds
 * PlayerController compares against a protect power-up's accumulated update time.
 */
package vn.ralvelio.game.controller;

public class Contanst {
		
	public static final float timeCoundDie = 1f;
	public static final float timeprotect = 15f;
	public static final float timeprotectScale = 12f;
	public static final float TIME_SHOES_BEGIN = 1;
	public static final float HIGHT_SHOES_BEGIN = 10000;
	
	public static final int HIGH_MARIO = 200; //mario
	public static final int HIGH_SONGOKU = 1200; // songoku
	public static final int HIGH_BATMAN = 2000; // batman
	public static final int HIGH_MARUKO = 200; // maruko
}
