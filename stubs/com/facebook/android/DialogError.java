package com.facebook.android;

/**
 * STAND-IN for the legacy Facebook SDK's dialog error; see Facebook.
 */
public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
