// Stand-in for linkedin-j and LinkedIn's service (see the README):
// makes a client for an access token.
package com.google.code.linkedinapi.client;

import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;

public class LinkedInApiClientFactory {

	public static LinkedInApiClientFactory newInstance(String consumerKey, String consumerSecret) {
		// The key and secret are ignored; linkedin-j signs requests with them.
		return new LinkedInApiClientFactory();
	}

	public LinkedInApiClient createLinkedInApiClient(LinkedInAccessToken accessToken) {
		return new LinkedInApiClient(accessToken);
	}
}
