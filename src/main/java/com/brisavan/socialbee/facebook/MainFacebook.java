/*
 * Hands sign-in to ShareFacebook and treats the first resume after ShareFacebook clears
 * fbshare_flag as success: it sets FACEBOOK_FLAG and returns to MainActivity. The static logout
 * and publish reach Facebook through ShareFacebook's static authenticatedFacebook and context, so
 * they need a sign-in in this process. Their failures are printed, not thrown.
 */
package com.brisavan.socialbee.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisavan.socialbee.common.Common;
import com.brisavan.socialbee.main.MainActivity;

/**
 * Signs in through ShareFacebook. Once ShareFacebook has completed authorization, it sets
 * FACEBOOK_FLAG and goes back to MainActivity.
 */
public class MainFacebook extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set here too, since this activity is resumed once before ShareFacebook runs.
		Common.fbshare_flag = true;
		Intent it = new Intent(getApplicationContext(), ShareFacebook.class);
		startActivity(it);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!Common.fbshare_flag) {
			Common.FACEBOOK_FLAG = true;
			Intent it = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(it);
			finish();
		}
	}

	public static void logout() {
		try {
			ShareFacebook.authenticatedFacebook.logout(ShareFacebook.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean publish() {
		try {
			Bundle params = new Bundle();
			params.putString("message", Common.shout_mess);
			// parseJson throws on an answer that carries an error, and the catch reports that as
			// false.
			Util.parseJson(ShareFacebook.authenticatedFacebook.request("me/feed", params, "POST"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
