package com.facebook.android;

/**
 * STAND-IN for the legacy Facebook SDK's error from the service; see Facebook.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
