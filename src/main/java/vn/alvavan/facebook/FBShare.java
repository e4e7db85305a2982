/*
 * Shares a player's score to a Facebook feed dialog through the legacy Facebook Android SDK.
 * shareScoreFacebook checks connectivity, then on the UI thread restores a saved token from
 * private SharedPreferences; if the session is still invalid it calls authorize, whose success
 * handler saves the new token before continuing. postToWall fetches the user's "me" profile in the
 * background, builds the feed texts from that name, the stored score, game name, link and icon,
 * and postWall opens the feed dialog back on the UI thread. The hosting activity has to forward
 * onActivityResult to callback so authorization can finish. Link and icon default to manifest
 * meta-data; game_name is set only through setGameName.
 */
package vn.alvavan.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

import sgc.smartgame.jumpingsheep.R;

public class FBShare {

	/**
	 * SharedPreferences file name and the keys under which the access token and its expiry time
	 * are kept between runs.
	 */
	private final String DATA = "DATA_FB_BAPK";
	private final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
	private final String KEY_EXPIRES = "EXPERIES";

	/**
	 * Parameter names of the feed dialog; postToWall fills every one of them.
	 */
	private final String KEY_NAME = "name";
	private final String KEY_LINK = "link";
	private final String KEY_ICON = "picture";
	private final String KEY_DESCRIPTION = "description";
	private final String KEY_CAPTION = "caption";
	private final String KEY_MESSAGE = "message";

	private Activity activity;
	private Facebook facebook;
	private AsyncFacebookRunner asyncFacebookRunner;
	private SharedPreferences preferences;

	private String name;
	private String game_link;
	private String game_icon;
	private String game_name;
	/**
	 * Stored by shareScoreFacebook and read later inside the asynchronous profile callback, so a
	 * second share started before the first finishes replaces it.
	 */
	private int m_score;

	public FBShare(String app_id, Activity activity) {

		// create fb object
		this.activity = activity;
		facebook = new Facebook(app_id);
		asyncFacebookRunner = new AsyncFacebookRunner(facebook);
		preferences = activity.getSharedPreferences(DATA, Context.MODE_PRIVATE);

		// The manifest meta-data gives the default link and icon; if the lookup throws (for
		// example when metaData is null because the manifest has no entries), the exception is
		// swallowed and both fields stay null until the setters are called.
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);

			game_link = ai.metaData.getString("vn.game.link");
			game_icon = ai.metaData.getString("vn.game.icon");
		} catch (Exception e) {
		}

	}

	public void setLinkGame(String link) {
		game_link = link;
	}

	public void setGameIconLink(String icon) {

		game_icon = icon;
	}

	public void setGameName(String name) {
		game_name = name;
	}

	/**
	 * Returns true only when there is an active network that reports itself connected; a null
	 * active network counts as offline.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * When offline, only the alert is shown and the score is not stored. When online, the score is
	 * saved before login so the later callbacks can read it, and login runs on the UI thread
	 * because authorize can show UI.
	 */
	public void shareScoreFacebook(int score) {
		if (!isOnline()) {
			showInConnect();
		} else {
			m_score = score;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loginToFacebook();
				}
			});
		}
	}

	/**
	 * Has to be called from the activity's onActivityResult; authorizeCallback completes the
	 * authorize flow started in loginToFacebook and fires its DialogListener, and any exception is
	 * ignored.
	 */
	public void callback(int requestCode, int resultCode, Intent data) {
		try {
			facebook.authorizeCallback(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	private void loginToFacebook() {
		// null and 0 are the defaults returned when nothing has been saved yet.
		String access_token = preferences.getString(KEY_ACCESS_TOKEN, null);
		long access_expires = preferences.getLong(KEY_EXPIRES, 0);

		// The stored values are restored when either one exists; isSessionValid then decides
		// whether they are still usable.
		if (access_token != null || access_expires != 0) {
			facebook.setAccessToken(access_token);
			facebook.setAccessExpires(access_expires);
		}
		// A valid session goes straight to the post. Otherwise authorize runs, and only on success
		// is the token persisted before posting; errors and cancel just show a toast.
		if (!facebook.isSessionValid()) {
			facebook.authorize(activity, new Facebook.DialogListener() {

				@Override
				public void onFacebookError(FacebookError e) {
					showToast("Không liên kết được với facebook!\nVui lòng thử lại");

				}

				@Override
				public void onError(DialogError e) {
					showToast("Lỗi đăng nhập");
				}

				@Override
				public void onComplete(Bundle values) {
					saveProfile();
					postToWall();
				}

				@Override
				public void onCancel() {
					showToast("Đã hủy đăng nhập");
				}
			});

		} else {
			postToWall();
		}
	}

	/**
	 * Persists the token and expiry so the next loginToFacebook can skip authorize; commit writes
	 * synchronously.
	 */
	private void saveProfile() {
		String access_token = facebook.getAccessToken();
		long access_expires = facebook.getAccessExpires();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_ACCESS_TOKEN, access_token);
		editor.putLong(KEY_EXPIRES, access_expires);
		editor.commit();
	}

	private void postToWall() {
		name = "Mình";
		// The "me" request runs off the UI thread. All four error callbacks do nothing, so a post
		// happens only when the response parses and contains a name.
		asyncFacebookRunner.request("me", new AsyncFacebookRunner.RequestListener() {

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
			}

			@Override
			public void onIOException(IOException e, Object state) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
			}

			@Override
			public void onComplete(String response, Object state) {
				try {
					// An invalid response or a missing "name" field throws into the catch below,
					// and no dialog opens.
					JSONObject json = new JSONObject(response);
					name = json.getString("name");

					Bundle parameters = new Bundle();
					parameters.putString(KEY_NAME, name + " đang chơi "
							+ game_name + " trên Android, tải ngay tại đây!");
					parameters.putString(KEY_LINK, game_link);
					// For example, a score of 120 puts "120 điểm" into the description, followed
					// by the game name.
					parameters.putString(KEY_DESCRIPTION, name + " đã đạt được "
							+ m_score + " điểm trong game " + game_name);
					parameters.putString(KEY_CAPTION, "");
					parameters.putString(KEY_ICON, game_icon);
					parameters.putString(KEY_MESSAGE, "Chơi trò này hay lắm!");
					postWall(parameters);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Called from the request's background thread, so the dialog is opened via runOnUiThread. A
	 * successful post gives no feedback; only errors and cancel show toasts.
	 */
	private void postWall(final Bundle parameters) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				facebook.dialog(activity, "feed", parameters,
						new Facebook.DialogListener() {

							@Override
							public void onFacebookError(FacebookError e) {
								showToast("Không liên kết được với facebook!\nVui lòng thử lại");
							}

							@Override
							public void onError(DialogError e) {
								showToast("Không post được!\nVui lòng thử lại");
							}

							@Override
							public void onComplete(Bundle values) {
							}

							@Override
							public void onCancel() {
								showToast("Đã hủy post điểm");
							}
						});
			}
		});
	}

	/**
	 * Wrapped in runOnUiThread so listeners running on any thread can call it.
	 */
	private void showToast(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Modal alert that cannot be dismissed with back or an outside tap; its OK button only closes
	 * it and does not retry.
	 */
	private void showInConnect() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Kiểm tra");
				builder.setMessage("Không có kết nối mạng!\nVui lòng bật kết nối mạng!");
				builder.setCancelable(false);
				builder.setIcon(R.drawable.common_signin_btn_icon_dark);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.show();
			}
		});

	}

}
