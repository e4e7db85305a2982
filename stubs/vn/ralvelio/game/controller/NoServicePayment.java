package vn.ralvelio.game.controller;

/**
 * STAND-IN: no ad, billing or share service can be reached here. This Payment only logs ads and
 * shares, and billing answers unpaid; only a test's own call to setPaid changes that.
 */
public class NoServicePayment implements Payment {
	private boolean paid;

	@Override
	public void onEnable() {
		System.out.println("Payment: ads enabled");
	}

	@Override
	public void onDisable() {
		System.out.println("Payment: ads disabled");
	}

	@Override
	public boolean onPayment(int item) {
		System.out.println("Payment: item " + item + (paid ? " paid" : " not paid"));
		return paid;
	}

	@Override
	public void shareScore(int score) {
		System.out.println("Payment: share score " + score);
	}

	@Override
	public void onShow() {
		System.out.println("Payment: show ads");
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
