package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * STAND-IN for the legacy Facebook SDK's graph requests; see Facebook. "me" answers the signed-in
 * profile as JSON, on a background thread like the real runner.
 */
public class AsyncFacebookRunner {
	public static final String PROFILE_NAME = "Player";

	private final Facebook facebook;

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("not signed in"), null);
				} else if (!"me".equals(graphPath)) {
					listener.onFileNotFoundException(new FileNotFoundException(graphPath), null);
				} else {
					listener.onComplete("{\"name\":\"" + PROFILE_NAME + "\"}", null);
				}
			}
		}.start();
	}
}
