/*
 * Walks from the launcher intent through the splash to the compose screen without any assertion,
 * so it fails only when a step throws, such as on an intent with no component.
 */
package com.brisavan.socialbee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import twitter.TwitterServer;

/**
 * The start: opens the app as the launcher would, lets the splash's 4 s pass and prints the screen
 * in front.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		TwitterServer.start();
		Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brisavan.socialbee"));
		ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
		Activity main = open(shadowOf(splash).getNextStartedActivity());
		System.out.println("In front: " + main.getLocalClassName() + ", showing \""
				+ ((TextView) main.findViewById(R.id.count)).getText() + "\"");
	}

	private static Activity open(Intent intent) throws Exception {
		// Reads the intent's explicit component rather than resolving it. Both the launcher intent
		// and the one Splash starts name their class.
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
	}
}
