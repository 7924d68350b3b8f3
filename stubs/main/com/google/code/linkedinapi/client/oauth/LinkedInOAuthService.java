// Stand-in for linkedin-j and LinkedIn's service (see the README):
// sign-in approves at once, so the authorization URL is the callback with the token and its
// verifier; an access token is given only for the verifier issued with that request token.
package com.google.code.linkedinapi.client.oauth;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LinkedInOAuthService {
	private final Map<String, String> verifiers = new HashMap<String, String>();

	public LinkedInRequestToken getOAuthRequestToken(String callbackUrl) {
		String token = UUID.randomUUID().toString(), verifier = UUID.randomUUID().toString();
		verifiers.put(token, verifier);
		return new LinkedInRequestToken(token,
				callbackUrl + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
	}

	public LinkedInAccessToken getOAuthAccessToken(LinkedInRequestToken requestToken, String verifier) {
		if (!verifier.equals(verifiers.remove(requestToken.token))) {
			throw new IllegalArgumentException("Invalid verifier for " + requestToken.token);
		}
		return new LinkedInAccessToken();
	}

	public void invalidateAccessToken(LinkedInAccessToken accessToken) {
		// Only marks this object; linkedin-j sends an invalidation request to LinkedIn.
		accessToken.valid = false;
	}
}
