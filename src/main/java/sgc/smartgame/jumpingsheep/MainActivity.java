/*
 * Runs the libGDX game on Android with the activity itself as the game's Payment. Score shares go
 * to an FBShare built from the app's string resources, and the enable, disable, payment and show
 * calls go on to a NoServicePayment. Activity results are passed to the share helper so its
 * sign-in can finish.
 */
package sgc.smartgame.jumpingsheep;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

import vn.alvavan.facebook.FBShare;
import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.controller.NoServicePayment;
import vn.ralvelio.game.controller.Payment;

/**
 * Android start: runs the game, shares scores through FBShare and hands ads and billing to the
 * stand-in, as no such service is here.
 */
public class MainActivity extends AndroidApplication implements Payment {
	private FBShare fbShare;
	/**
	 * Made together with the activity, so these calls work even before onCreate has run.
	 */
	private NoServicePayment ads = new NoServicePayment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fbShare = new FBShare(getString(R.string.facebook_app_id), this);
		fbShare.setGameName(getString(R.string.app_name));
		initialize(new MainGame(this), false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the share helper, whatever its request code.
		fbShare.callback(requestCode, resultCode, data);
	}

	@Override
	public void shareScore(int score) {
		fbShare.shareScoreFacebook(score);
	}

	@Override
	public void onEnable() {
		ads.onEnable();
	}

	@Override
	public void onDisable() {
		ads.onDisable();
	}

	@Override
	public boolean onPayment(int item) {
		return ads.onPayment(item);
	}

	@Override
	public void onShow() {
		ads.onShow();
	}
}
