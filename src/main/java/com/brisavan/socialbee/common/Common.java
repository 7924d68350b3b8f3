/*
 * Static fields carry state between activities that hold no references to each other. Sign-in
 * activities set a network's FLAG, and publish methods read shout_mess. The OAuth objects carry a
 * sign-in from the launch that asks for a token to the callback launch.
 */
package com.brisavan.socialbee.common;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;

import twitter4j.Twitter;
import twitter4j.auth.RequestToken;

/**
 * State shared by the screens: login flags, the status to publish and the OAuth objects.
 */
public class Common {

	public static boolean FACEBOOK_FLAG, TWITTER_FLAG, LINKEDIN_FLAG, ORKUT_FLAG;

	// True while Facebook authorization is pending.
	public static boolean fbshare_flag;

	public static String shout_mess;

	public static LinkedInOAuthService oauthService_In;
	public static LinkedInApiClientFactory factory_In;
	public static LinkedInRequestToken requestToken_In;
	public static LinkedInAccessToken accessToken_In;
	public static LinkedInApiClient client_In;

	public static Twitter twitter_Tw;
	/**
	 * Must survive from MainTwitter's first launch to its callback launch, which needs it to get
	 * the access token.
	 */
	public static RequestToken requestToken_Tw;
}
