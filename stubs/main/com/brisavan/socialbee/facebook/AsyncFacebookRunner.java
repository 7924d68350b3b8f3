// Stand-in for the old Facebook Android SDK's AsyncFacebookRunner: runs a graph request off the
// main thread and hands its outcome to the listener.
package com.brisavan.socialbee.facebook;

import java.io.IOException;

public class AsyncFacebookRunner {
	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					listener.onComplete(facebook.request(graphPath), null);
				} catch (IOException e) {
					listener.onIOException(e, null);
				}
			}
		}.start();
	}

	/**
	 * The SDK's listener also has file-not-found, malformed-URL and Facebook-error callbacks.
	 */
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);
	}
}
