/*
 * Main compose screen: the user types a status, signs in or out of Facebook, Twitter, LinkedIn and
 * Orkut with toggle buttons, and sends the text to every network that is signed in. Sign-in state
 * lives in the Common flags. onCreate reads them to draw each button's icon, and onClick reads
 * them to choose between starting a login and logging out. Each click first checks for a connected
 * network and offers a retry dialog if there is none. onDestroy empties the cache directory and
 * releases the sound player.
 */
package com.brisavan.socialbee.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.brisavan.socialbee.R;
import com.brisavan.socialbee.common.Common;
import com.brisavan.socialbee.facebook.MainFacebook;
import com.brisavan.socialbee.linkedin.MainLinkedIn;
import com.brisavan.socialbee.orkut.MainOrkut;
import com.brisavan.socialbee.twitter.MainTwitter;

import java.io.File;

public class MainActivity extends Activity implements View.OnClickListener {

	private EditText message;
	private TextView txt_count;
	public ImageButton facebook, twitter, orkut, linkedin;
	private ImageButton send, info;
	private Animation animation;

	public AdView adView;
	private LinearLayout lyaddon;
	/**
	 * Holds at most one player at a time: playAudio releases the previous one before creating the
	 * next, and onDestroy releases the last.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The layout is chosen by the current orientation; both layouts must contain every view id
		// looked up below.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.mainland);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.mainpor);
		}

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.grow);
		// With 30 repeats in reverse mode the animation runs 31 times, alternating forward and
		// backward, and so ends on a forward pass.
		animation.setRepeatCount(30);
		animation.setRepeatMode(Animation.REVERSE);

		// Creating Ads
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		lyaddon = (LinearLayout) findViewById(R.id.lyaddon);
		lyaddon.addView(adView);

		AdRequest request = new AdRequest();

		adView.loadAd(request);

		txt_count = (TextView) findViewById(R.id.count);

		message = (EditText) findViewById(R.id.message_edit);
		
		// Remaining count is 140 minus the text length; for example, 25 typed characters show "115
		// Characters Left".
		txt_count.setText(String.valueOf(140 - message.getText().toString().length()) + " Characters Left");

		message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				adView.setVisibility(View.INVISIBLE);
			}
		});

		// The counter refreshes only on an editor action such as the keyboard's done key, not on
		// each keystroke; returning false lets the default action still run.
		message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				txt_count.setText(String.valueOf(140 - message.getText().toString().length()) + " Characters Left");
				
				return false;
			}
		});

		facebook = (ImageButton) findViewById(R.id.facebook_btn);
		facebook.setOnClickListener(this);

		twitter = (ImageButton) findViewById(R.id.twitter_btn);
		twitter.setOnClickListener(this);

		linkedin = (ImageButton) findViewById(R.id.linkedin_btn);
		linkedin.setOnClickListener(this);

		orkut = (ImageButton) findViewById(R.id.orkut_btn);
		orkut.setOnClickListener(this);

		send = (ImageButton) findViewById(R.id.share);
		send.setOnClickListener(this);

		info = (ImageButton) findViewById(R.id.info);
		info.setOnClickListener(this);

		// Icons are drawn from the Common flags, so a MainActivity started after a login or logout
		// shows each network's current state.
		if (Common.FACEBOOK_FLAG) {
			facebook.setImageResource(R.drawable.ico_facebook_login);
		} else {
			facebook.setImageResource(R.drawable.ico_facebook_logoff);
		}
		if (Common.TWITTER_FLAG) {
			twitter.setImageResource(R.drawable.ico_twitter_login);
		} else {
			twitter.setImageResource(R.drawable.ico_twitter_logoff);
		}

		if (Common.ORKUT_FLAG) {
			orkut.setImageResource(R.drawable.ico_orkut_login);
		} else {
			orkut.setImageResource(R.drawable.ico_orkut_logoff);
		}

		if (Common.LINKEDIN_FLAG) {
			linkedin.setImageResource(R.drawable.ico_linkedin_login);
		} else {
			linkedin.setImageResource(R.drawable.ico_linkedin_logoff);
		}

	}

	@Override
	public void onClick(View view) {

		// Every button, including info, needs a connected network; without one the else branch
		// shows the retry dialog.
		if (checkNetworkRechability()) {

			if (view == facebook) {

				// The login icon is set before the branch and switched back only on logout, so
				// during a login attempt the button shows signed in until this screen is rebuilt
				// from the flags.
				facebook.startAnimation(animation);
				facebook.setImageResource(R.drawable.ico_facebook_login);

				// A clear flag starts MainFacebook; a set flag is cleared here and then
				// MainFacebook.logout runs. The Twitter and Orkut branches follow the same
				// pattern.
				if (!Common.FACEBOOK_FLAG) {
					playAudio(R.raw.butlogin);
					Intent it = new Intent(getApplicationContext(),
							MainFacebook.class);
					startActivity(it);
				} else {
					playAudio(R.raw.butlogoff);
					facebook.setImageResource(R.drawable.ico_facebook_logoff);
					Common.FACEBOOK_FLAG = false;
					MainFacebook.logout();
					Toast.makeText(getApplicationContext(),
							"You have been logedout from Facebook",
							Toast.LENGTH_LONG).show();
				}
			}

			else if (view == twitter) {

				twitter.startAnimation(animation);
				twitter.setImageResource(R.drawable.ico_twitter_login);
				if (!Common.TWITTER_FLAG) {
					playAudio(R.raw.butlogin);
					Intent it = new Intent(getApplicationContext(),
							MainTwitter.class);
					startActivity(it);
				} else {
					playAudio(R.raw.butlogoff);
					twitter.setImageResource(R.drawable.ico_twitter_logoff);
					Common.TWITTER_FLAG = false;
					MainTwitter.logout();
					Toast.makeText(getApplicationContext(),
							"You have been logedout from Twitter",
							Toast.LENGTH_LONG).show();
				}
			}

			else if (view == linkedin) {

				linkedin.startAnimation(animation);
				linkedin.setImageResource(R.drawable.ico_linkedin_login);
				// Sign-in goes through the browser. The OAuth service, client factory and request
				// token are kept in Common because MainLinkedIn needs them later to exchange the
				// verifier, and the callback URL is where the authorization page sends the user.
				if (!Common.LINKEDIN_FLAG) {
					playAudio(R.raw.butlogin);
					try {
						Common.oauthService_In = LinkedInOAuthServiceFactory.getInstance()
								.createLinkedInOAuthService(
										"YOUR_LINKEDIN_CONSUMER_KEY",
										"YOUR_LINKEDIN_CONSUMER_SECRET");
						Common.factory_In = LinkedInApiClientFactory
								.newInstance("YOUR_LINKEDIN_CONSUMER_KEY",
										"YOUR_LINKEDIN_CONSUMER_SECRET");
						Common.requestToken_In = Common.oauthService_In
								.getOAuthRequestToken("x-oauthflow-linkedin://socialbee");
						String authUrl = Common.requestToken_In
								.getAuthorizationUrl();
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse(authUrl));
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					playAudio(R.raw.butlogoff);
					linkedin.setImageResource(R.drawable.ico_linkedin_logoff);
					// The flag is cleared before MainLinkedIn.logout, which swallows its own
					// exceptions, so the button reads signed out afterwards.
					Common.LINKEDIN_FLAG = false;
					MainLinkedIn.logout();
					Toast.makeText(getApplicationContext(),
							"You have been logedout from LinkedIn",
							Toast.LENGTH_LONG).show();
				}
			}

			else if (view == orkut) {

				orkut.startAnimation(animation);
				orkut.setImageResource(R.drawable.ico_orkut_login);
				if (!Common.ORKUT_FLAG) {
					playAudio(R.raw.butlogin);
					Intent it = new Intent(getApplicationContext(),
							MainOrkut.class);
					startActivity(it);
				} else {
					playAudio(R.raw.butlogoff);
					orkut.setImageResource(R.drawable.ico_orkut_logoff);
					Common.ORKUT_FLAG = false;
					MainOrkut.logout();
					Toast.makeText(getApplicationContext(),
							"You have been logedout from Orkut",
							Toast.LENGTH_LONG).show();
				}
			}

			else if (view == send) {

				AdRequest request = new AdRequest();

				adView.loadAd(request);

				send.startAnimation(animation);

				// At least one flag must be set and the text must be non-empty before anything is
				// published; each failed check plays the error sound and shows a toast.
				if (Common.FACEBOOK_FLAG || Common.TWITTER_FLAG
						|| Common.LINKEDIN_FLAG || Common.ORKUT_FLAG) {

					Common.shout_mess = 	message.getText().toString();

					if (!Common.shout_mess.equals("")) {
						playAudio(R.raw.update);
						// Networks are published in this order: LinkedIn, Twitter, Facebook,
						// Orkut. The field is cleared only when every one of them published.
						boolean published = true;
						if (Common.LINKEDIN_FLAG) {
							// &= does not short-circuit, so every flagged network is still tried
							// after a failure. For example, LinkedIn true then Twitter false
							// leaves published false, Facebook and Orkut still run, and the text
							// stays in the field.
							published &= MainLinkedIn.publish();
						}

						if (Common.TWITTER_FLAG) {
							published &= MainTwitter.publish();
						}

						if (Common.FACEBOOK_FLAG) {
							published &= MainFacebook.publish();
						}

						if (Common.ORKUT_FLAG) {
							published &= MainOrkut.publish();
						}

						Toast.makeText(getApplicationContext(),
								published ? "Status published successfully !!"
										: "Status could not be published on every network.",
								Toast.LENGTH_SHORT).show();
						if (published) {
							message.setText("");
						}
					} else {
						playAudio(R.raw.error);
						Toast.makeText(getApplicationContext(),
								"Please enter status text.", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					playAudio(R.raw.error);
					Toast.makeText(
							getApplicationContext(),
							"You need to login to atleast one network, to update status.",
							Toast.LENGTH_SHORT).show();
				}

			}

			else if (view == info) {

		  		playAudio(R.raw.butlogin);
				Intent it = new Intent(getApplicationContext(), InfoPage.class);
				startActivity(it);
			}
		}

		else {

			// Retry starts a new MainActivity, which reruns onCreate, and finishes this one;
			// Cancel only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setCancelable(true);
			builder.setIcon(R.drawable.symbol_stop);

			builder.setTitle("No Network");
			builder.setMessage("Check Network");

			builder.setInverseBackgroundForced(true);
			builder.setPositiveButton("Retry",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent it = new Intent(getApplicationContext(),
									MainActivity.class);
							startActivity(it);
							finish();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	/**
	 * Returns true if any Wi-Fi entry, or any mobile entry with a known subtype, reports
	 * connected, and stops at the first such entry. Other entries set false, so an empty array or
	 * no match gives false. For example, Wi-Fi disconnected followed by mobile connected yields
	 * true.
	 */
	public boolean checkNetworkRechability() {

		Boolean bNetwork = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

		for (NetworkInfo netInfo : networkInfo) {
			int netType = netInfo.getType();
			int netSubType = netInfo.getSubtype();

			if (netType == ConnectivityManager.TYPE_WIFI) {
				bNetwork = netInfo.isConnected();
				if (bNetwork)
					break;
			} else if (netType == ConnectivityManager.TYPE_MOBILE
					&& netSubType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
				bNetwork = netInfo.isConnected();
				if (bNetwork)
					break;
			} else {
				bNetwork = false;
			}
		}

		return bNetwork;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {

			// The app's cache directory is deleted whenever this screen is destroyed, including
			// after the back key and Retry paths that finish it.
			trimCache(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth first, children before parents, and the first child that fails stops the walk
	 * with false and leaves the rest. For a plain file the loop is skipped and only delete runs;
	 * for the cache root the directory itself is removed too.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		return dir.delete();
	}

	/**
	 * Back does not leave the app from here: it starts a new MainActivity and finishes this one,
	 * handling only the first press of a held key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent it = new Intent(getApplicationContext(), com.brisavan.socialbee.main.MainActivity.class);
			startActivity(it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void playAudio(int audio) {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			// MediaPlayer.create returns null when the sound cannot be prepared; the next call
			// then throws and the catch logs it, so the sound is skipped.
			mMediaPlayer = MediaPlayer.create(MainActivity.this, audio);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.start();
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {

						}
					});
		} catch (Exception e) {
			Log.e("beep", "error: " + e.getMessage(), e);
		}
	}

}
