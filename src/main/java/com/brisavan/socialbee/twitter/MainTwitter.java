package com.brisavan.socialbee.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brisavan.socialbee.common.Common;
import com.brisavan.socialbee.main.MainActivity;

import twitter4j.TwitterFactory;

/**
 * Opened from MainActivity, it sends the browser to Twitter's authorization page. The callback
 * URI brings it back, and it trades oauth_verifier for an access token and goes back to
 * MainActivity.
 */
public class MainTwitter extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Uri uri = getIntent().getData();
			if (uri == null) {
				Common.twitter_Tw = new TwitterFactory().getInstance();
				Common.twitter_Tw.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY",
						"YOUR_TWITTER_CONSUMER_SECRET");
				Common.requestToken_Tw = Common.twitter_Tw
						.getOAuthRequestToken("x-oauthflow-twitter://socialbee");
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Common.requestToken_Tw.getAuthorizationURL()));
				startActivity(i);
				finish();
				return;
			}

			String verifier = uri.getQueryParameter("oauth_verifier");
			// A callback without a verifier, or any exception, still returns to MainActivity, only
			// without TWITTER_FLAG.
			if (verifier != null) {
				Common.twitter_Tw.getOAuthAccessToken(Common.requestToken_Tw, verifier);
				Common.TWITTER_FLAG = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent it = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(it);
		finish();
	}

	public static void logout() {
		// Drops the client, so a later publish fails on the null and returns false.
		Common.twitter_Tw = null;
	}

	public static boolean publish() {
		try {
			Common.twitter_Tw.updateStatus(Common.shout_mess);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
