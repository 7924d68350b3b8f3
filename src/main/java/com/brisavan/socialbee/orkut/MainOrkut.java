/*
 * Signs in to Orkut once in onCreate, then always returns to MainActivity, whether or not sign-in
 * worked. ORKUT_FLAG is set only when signIn does not throw. logout and publish act on the same
 * static client, and publish prints any failure and reports it as false.
 */
package com.brisavan.socialbee.orkut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisavan.socialbee.common.Common;
import com.brisavan.socialbee.main.MainActivity;
import com.google.orkut.Orkut;

/**
 * Signs in to Orkut, sets ORKUT_FLAG and goes back to MainActivity.
 */
public class MainOrkut extends Activity {
	static Orkut orkut = new Orkut();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			orkut.signIn();
			Common.ORKUT_FLAG = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent it = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(it);
		finish();
	}

	public static void logout() {
		orkut.signOut();
	}

	public static boolean publish() {
		try {
			orkut.post(Common.shout_mess);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
