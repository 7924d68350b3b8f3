// Stand-in for linkedin-j and LinkedIn's service (see the README):
// makes the OAuth service.
package com.google.code.linkedinapi.client.oauth;

public class LinkedInOAuthServiceFactory {

	public static LinkedInOAuthServiceFactory getInstance() {
		return new LinkedInOAuthServiceFactory();
	}

	public LinkedInOAuthService createLinkedInOAuthService(String consumerKey, String consumerSecret) {
		// The key and secret are ignored here, unlike in linkedin-j.
		return new LinkedInOAuthService();
	}
}
