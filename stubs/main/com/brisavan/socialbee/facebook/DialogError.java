// Stand-in for the old Facebook Android SDK's DialogError: the sign-in dialog failed.
package com.brisavan.socialbee.facebook;

public class DialogError extends Throwable {

	/**
	 * The SDK's constructor also takes an error code and a failing URL.
	 */
	public DialogError(String message) {
		super(message);
	}
}
