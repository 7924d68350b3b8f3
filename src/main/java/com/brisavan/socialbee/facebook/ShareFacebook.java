/*
 * Signs the user in to Facebook with publish and read permissions as soon as the activity is
 * created, and marks a share as in progress in Common. LoginListener receives the dialog's result.
 * On success it clears that mark; if a post id came back it fetches the post into
 * PostRequestListener, and otherwise it closes the screen. On error or cancel it starts a fresh
 * ShareFacebook, which authorizes again.
 */
package com.brisavan.socialbee.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brisavan.socialbee.common.Common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;

public class ShareFacebook extends Activity {

	/**
	 * Application context captured in onCreate; null until the first instance is created.
	 */
	public static Context context;
	private static final String[] PERMISSIONS = new String[] { "publish_stream",
			"read_stream", "offline_access" };
	/**
	 * Static, so one Facebook session is shared by every instance of this activity and by the
	 * listeners below.
	 */
	static Facebook authenticatedFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Stays true until LoginListener.onComplete clears it. The error and cancel paths
		// leave it set.
		Common.fbshare_flag=true;
		
		context = getApplicationContext();

		// The outcome arrives in LoginListener, whichever way the dialog ends.
		authenticatedFacebook.authorize(ShareFacebook.this, PERMISSIONS,
				new LoginListener());
	}

	public class LoginListener implements Facebook.DialogListener {

		public void onComplete(Bundle values) {
			Common.fbshare_flag=false;
			final String postId = values.getString("post_id");

			// The post id is handed to AsyncFacebookRunner, whose result arrives in
			// PostRequestListener.
			if (postId != null) {
				new AsyncFacebookRunner(authenticatedFacebook).request(postId,
						new PostRequestListener());

			} else {

				ShareFacebook.this.runOnUiThread(new Runnable() {
					public void run() {
						finish();
					}
				});
			}
		}

		/**
		 * A new ShareFacebook reruns onCreate, so the flag is set again and authorization starts
		 * over while this instance stays open; onError and onCancel do the same.
		 */
		public void onFacebookError(FacebookError e) {
			Intent it = new Intent(getApplicationContext(), ShareFacebook.class);
			startActivity(it);
		}

		public void onError(DialogError e) {
			Intent it = new Intent(getApplicationContext(), ShareFacebook.class);
			startActivity(it);
		}

		public void onCancel() {
			Intent it = new Intent(getApplicationContext(), ShareFacebook.class);
			startActivity(it);
		}

	}

	class PostRequestListener implements AsyncFacebookRunner.RequestListener {

		public void onComplete(String response, final Object state) {

			JSONObject jsonObj = null;
			// Any failure here, from parsing or from getString when the object has no id key,
			// lands in the catch and is only printed.
			try {
				jsonObj = Util.parseJson(response);

				if (response == null || response.equals("")
						|| response.equals("false")) {

					Toast.makeText(getApplicationContext(), "Null in response",
							Toast.LENGTH_LONG).show();
				}

				jsonObj.getString("id");

				ShareFacebook.this.runOnUiThread(new Runnable() {
					public void run() {
					}
				});

			} catch (Throwable t) {
				t.printStackTrace();
				ShareFacebook.this.runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			}

		}

		/**
		 * The transport failures below are only printed, with nothing shown to the user.
		 */
		public void onIOException(IOException e, final Object state) {
			e.printStackTrace();
		}

		public void onFileNotFoundException(FileNotFoundException e,
				final Object state) {
			e.printStackTrace();
		}

		public void onMalformedURLException(MalformedURLException e,
				final Object state) {
			e.printStackTrace();
		}

		public void onFacebookError(FacebookError e, final Object state) {
			e.printStackTrace();
		}
	}

}
