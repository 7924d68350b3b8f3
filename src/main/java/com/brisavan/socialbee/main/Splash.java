/*
 * Shows a splash layout that matches the orientation and, after SPLASH_TIMER milliseconds, starts
 * MainActivity through a Handler created on the activity's thread.
 */
package com.brisavan.socialbee.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.brisavan.socialbee.R;

public class Splash extends Activity {

	private final int SPLASH_TIMER = 4000;

	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.splashland);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.splashpor);
		}

		handler.postDelayed(new Runnable() {
			public void run() {
				Intent it = new Intent(Splash.this,
						MainActivity.class);
				startActivity(it);
			}
		}, SPLASH_TIMER);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing every pending callback cancels the delayed launch if the splash is destroyed
		// within the 4000 ms.
		handler.removeCallbacksAndMessages(null);
	}
}
