/*
 * Completes the LinkedIn OAuth sign-in begun in MainActivity and posts status updates through the
 * client it builds. onCreate reads the verifier from the intent data and trades it, with the
 * request token stored in Common, for an access token and a client, then returns to MainActivity.
 * publish and logout use that shared client.
 */
package com.brisavan.socialbee.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brisavan.socialbee.common.Common;
import com.brisavan.socialbee.main.MainActivity;

public class MainLinkedIn extends Activity {
	static Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// A missing data URI or a failed exchange throws and is swallowed, which leaves
		// LINKEDIN_FLAG unchanged; MainActivity is started either way.
		try {

			Uri uri = getIntent().getData();
			String verifier = uri.getQueryParameter("oauth_verifier");

			if (verifier != null) {

				Common.accessToken_In = Common.oauthService_In.getOAuthAccessToken(
						Common.requestToken_In, verifier);
				Common.client_In = Common.factory_In
						.createLinkedInApiClient(Common.accessToken_In);

				Common.LINKEDIN_FLAG = true;

			}
		} catch (Exception e) {
		}
		
		Intent it = new Intent(getApplicationContext(),
				MainActivity.class);
		startActivity(it);
	}

	public static void logout() {
		try {
			Common.oauthService_In.invalidateAccessToken(Common.client_In
					.getAccessToken());
		} catch (Exception e) {
		}
	}

	/**
	 * Returns false on any exception, including a null Common.client_In, so MainActivity's send
	 * can fold the result into its overall outcome.
	 */
	public static boolean publish() {
		try {
			Common.client_In.postNetworkUpdate(Common.shout_mess);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only the first press of a held back key returns to MainActivity and closes this screen;
	 * repeats go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			Intent it = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(it);
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
}
