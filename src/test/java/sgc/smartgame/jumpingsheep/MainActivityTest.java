/*
 * Checks the Android activity under Robolectric. A share with no network shows a dialog and posts
 * nothing. A share with a network signs in, saves a token with its expiry and posts the score
 * once. A saved unexpired token is used without a new sign-in, and high scores written on the
 * device load back. Posts are read from Facebook.FEED, which each test starts with empty.
 */
package sgc.smartgame.jumpingsheep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.ralvelio.game.controller.HighScores;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private SharedPreferences token;

	@Before
	public void startActivity() {
		// libGDX's desktop natives are no Android's; the game itself never renders here.
		GdxNativesLoader.disableNativesLoading = true;
		// setup runs create, start and resume, so onCreate has built the share helper before any
		// test shares.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The file the tests read and seed the share token from, under the keys ACCESS_TOKEN and
		// EXPERIES.
		token = activity.getSharedPreferences("DATA_FB_BAPK", Context.MODE_PRIVATE);
		Facebook.FEED.clear();
	}

	@Test
	public void offlineShareShowsNoConnectionAndPostsNothing() throws Exception {
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		activity.shareScore(42);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Không có kết nối mạng!"));
		// Waits and runs the queue again, so a post made late would already be in the feed.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Facebook.FEED.isEmpty());
	}

	@Test
	public void onlineShareSignsInSavesTokenAndPostsScore() throws Exception {
		activity.shareScore(42);
		Bundle post = awaitPost();
		assertTrue(post.getString("description").contains("42"));
		assertTrue(post.getString("name").contains(activity.getString(R.string.app_name)));
		assertEquals("market://details?id=sgc.smartgame.jumpingsheep", post.getString("link"));
		assertNotNull(post.getString("picture"));
		assertNotNull(post.getString("message"));
		assertNotNull(token.getString("ACCESS_TOKEN", null));
		assertTrue(token.getLong("EXPERIES", 0) > System.currentTimeMillis());
	}

	@Test
	public void savedUnexpiredTokenSkipsSignIn() throws Exception {
		// One hour ahead, so the saved token still counts as valid.
		long expires = System.currentTimeMillis() + 3600000;
		token.edit().putString("ACCESS_TOKEN", "saved").putLong("EXPERIES", expires).commit();
		activity.shareScore(7);
		assertTrue(awaitPost().getString("description").contains("7"));
		// Both values unchanged means no sign-in replaced them.
		assertEquals("saved", token.getString("ACCESS_TOKEN", null));
		assertEquals(expires, token.getLong("EXPERIES", 0));
	}

	@Test
	public void highScoresLoadWhatWasWrittenOnTheDevice() {
		HighScores.highscores = new int[10];
		HighScores.addHighScore(30);
		HighScores.write();
		// A fresh array with every slot zero, so 30 can only come from the stored data.
		HighScores.highscores = new int[10];
		HighScores.load();
		assertEquals(30, HighScores.highscores[0]);
	}

	/** The profile request answers on a background thread, and the post comes back to the UI thread. */
	private Bundle awaitPost() throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds, before failing.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Locks the feed while copying it, as the post may be added from another thread.
			synchronized (Facebook.FEED) {
				if (!Facebook.FEED.isEmpty()) {
					List<Bundle> posts = new ArrayList<Bundle>(Facebook.FEED);
					assertEquals(1, posts.size());
					return posts.get(0);
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no post");
	}
}
