// Stand-in for linkedin-j and LinkedIn's service (see the README):
// a request token and the page that authorizes it.
package com.google.code.linkedinapi.client.oauth;

public class LinkedInRequestToken {
	final String token, authorizationUrl;

	LinkedInRequestToken(String token, String authorizationUrl) {
		this.token = token;
		this.authorizationUrl = authorizationUrl;
	}

	public String getAuthorizationUrl() {
		return authorizationUrl;
	}
}
