// Stand-in for linkedin-j and LinkedIn's service (see the README):
// an access token, valid until it is invalidated.
package com.google.code.linkedinapi.client.oauth;

public class LinkedInAccessToken {
	boolean valid = true;

	public boolean isValid() {
		return valid;
	}
}
