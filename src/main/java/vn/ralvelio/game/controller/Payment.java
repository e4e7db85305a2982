/*
 * Platform hooks the game calls for payments, sharing scores and showing.
 */
package vn.ralvelio.game.controller;

public interface Payment {
	void onEnable();
	void onDisable();
	boolean onPayment(int item);
	void shareScore(int score);
	void onShow();
}
