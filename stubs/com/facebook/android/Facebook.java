package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * STAND-IN for the legacy Facebook SDK: Facebook's sign-in and feed service can't be reached here.
 * Signing in grants a local session at once, with a new token that expires after SESSION_LENGTH;
 * the feed dialog records its parameters in FEED and completes.
 */
public class Facebook {
	public static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;
	public static final List<Bundle> FEED = new ArrayList<Bundle>();

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, DialogListener listener) {
		accessToken = appId + "-" + UUID.randomUUID();
		accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_LENGTH / 1000));
		listener.onComplete(values);
	}

	/** Sign-in completes inside authorize, so no activity result is awaited. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** A token is valid until it expires; an expiry of 0 never expires. */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		if (!"feed".equals(action) || !isSessionValid()) {
			listener.onError(new DialogError("cannot open " + action));
			return;
		}
		synchronized (FEED) {
			FEED.add(new Bundle(parameters));
		}
		listener.onComplete(new Bundle());
	}
}
