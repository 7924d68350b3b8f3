// Stand-in for linkedin-j and LinkedIn's service (see the README):
// keeps the network updates posted while its access token is valid.
package com.google.code.linkedinapi.client;

import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;

import java.util.ArrayList;
import java.util.List;

public class LinkedInApiClient {
	public final List<String> networkUpdates = new ArrayList<String>();
	private final LinkedInAccessToken accessToken;

	LinkedInApiClient(LinkedInAccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public LinkedInAccessToken getAccessToken() {
		return accessToken;
	}

	public void postNetworkUpdate(String updateText) {
		if (!accessToken.isValid()) {
			throw new IllegalStateException("The access token is no longer valid");
		}
		networkUpdates.add(updateText);
	}
}
