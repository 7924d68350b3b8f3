// Stand-in for the old Facebook Android SDK's FacebookError: an error answered by the graph.
package com.brisavan.socialbee.facebook;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
