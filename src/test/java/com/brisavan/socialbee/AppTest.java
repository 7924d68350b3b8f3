/*
 * Robolectric tests that drive the app as a user would: they build activities, click their views
 * and follow each intent started, checking toasts, dialogs, drawables and the flags in Common.
 * Sign-ins run end to end, with Twitter's going over HTTP to TwitterServer. Common and the network
 * clients are static and outlive each test, so signedOff clears the flags first, and some tests
 * sign out to reach a known state.
 */
package com.brisavan.socialbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisavan.socialbee.common.Common;
import com.brisavan.socialbee.facebook.*;
import com.brisavan.socialbee.linkedin.MainLinkedIn;
import com.brisavan.socialbee.main.*;
import com.brisavan.socialbee.orkut.MainOrkut;
import com.brisavan.socialbee.twitter.MainTwitter;
import com.google.orkut.Orkut;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import twitter.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Before
	public void signedOff() throws Exception {
		// start() builds the server only once, so calling it before every test keeps one server
		// for the whole run.
		TwitterServer.start();
		// The flags outlive each test, so a sign-in left over from an earlier test must not count
		// here.
		Common.FACEBOOK_FLAG = Common.TWITTER_FLAG = Common.LINKEDIN_FLAG = Common.ORKUT_FLAG = false;
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Opens the activity that an intent resolves to, as the phone would.
	private static Activity open(Intent intent) throws Exception {
		// Resolving through the package manager lets implicit intents, such as callback URIs,
		// reach the activity the manifest maps them to. When nothing matches, the call ends in a
		// NullPointerException.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	private static Intent next(Activity activity, Class<?> expected) {
		// Takes the oldest started intent not yet taken, so each call consumes one. When none is
		// left, the next line throws a NullPointerException.
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), it.getComponent().getClassName());
		return it;
	}

	/**
	 * Returns the intent the click started, or null if it started none.
	 */
	private static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void splashOpensComposeScreenAfterFourSeconds() {
		// Rotated once, then left before its time is up.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().recreate().get();
		// A second Splash, destroyed at once, must not add a launch of its own.
		Robolectric.buildActivity(Splash.class).setup().destroy();
		// 3900 ms and then 100 more pin the launch to the 4000 ms mark: nothing before it, one
		// intent after it and no further one.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		next(splash, MainActivity.class);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeUsesLandscapeLayouts() {
		Robolectric.buildActivity(Splash.class).setup();
		View root = ((ViewGroup) main().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) root).getOrientation());
	}

	@Test
	public void composeScreenCountsOnDoneAndTapHidesBanner() {
		MainActivity main = main();
		assertSame(main.adView, ((ViewGroup) main.findViewById(R.id.lyaddon)).getChildAt(0));
		TextView count = main.findViewById(R.id.count);
		assertEquals("140 Characters Left", count.getText().toString());
		EditText message = main.findViewById(R.id.message_edit);
		message.setText("hello");
		message.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Empty text shows 140; after the done action on "hello", 140 minus 5 gives 135.
		assertEquals("135 Characters Left", count.getText().toString());
		message.performClick();
		assertEquals(View.INVISIBLE, main.adView.getVisibility());
	}

	@Test
	public void sendRefusesWithoutNetworkOrText() {
		MainActivity main = main();
		// Sign-in is checked before text: with no flag set, the login toast shows even though the
		// text is empty.
		main.findViewById(R.id.share).performClick();
		assertEquals("You need to login to atleast one network, to update status.",
				ShadowToast.getTextOfLatestToast());
		Common.ORKUT_FLAG = true;
		main.findViewById(R.id.share).performClick();
		assertEquals("Please enter status text.", ShadowToast.getTextOfLatestToast());
		// The static Orkut client may still be signed in from an earlier test. Signing it out
		// while ORKUT_FLAG stays true makes this send fail, and the text must then stay in the
		// box.
		MainOrkut.logout();
		EditText message = main.findViewById(R.id.message_edit);
		message.setText("kept");
		main.findViewById(R.id.share).performClick();
		assertEquals("kept", message.getText().toString());
	}

	@Test
	public void infoOpensInfoPage() throws Exception {
		// The tapped intent is resolved as the phone would resolve it, so both the target and
		// InfoPage's text are checked.
		Activity info = open(tap(main(), R.id.info));
		assertEquals(info.getString(R.string.info),
				((TextView) shadowOf(info).getContentView()).getText().toString());
	}

	@Test
	public void noConnectionShowsDialogWithRetryAndCancel() {
		MainActivity main = main();
		// Both wifi and mobile are marked disconnected, so no connection is left.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(main.getSystemService(ConnectivityManager.class)).setNetworkInfo(type, ShadowNetworkInfo
					.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 1, true, NetworkInfo.State.DISCONNECTED));
		}
		// Offline, a network button starts nothing and shows the No Network dialog instead.
		assertNull(tap(main, R.id.facebook_btn));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Network", shadowOf(dialog).getTitle());
		// Cancel only dismisses: after idling, the dialog is gone and the screen is not finishing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing() || main.isFinishing());
		assertNull(tap(main, R.id.info));
		// Retry relaunches MainActivity and finishes the current one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		next(main, MainActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void backRelaunchesComposeScreen() {
		MainActivity main = main();
		// Back is consumed, and instead of leaving the app it restarts MainActivity and finishes
		// this one.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		next(main, MainActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingDeletesTheCache() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		File cache = controller.get().getCacheDir();
		// A file inside a subfolder means destroy must delete the cache recursively, since a
		// directory that is not empty cannot be deleted directly.
		new File(cache, "images").mkdir();
		new File(cache, "images/ad.png").createNewFile();
		controller.destroy();
		assertFalse(cache.exists());
	}

	// Each sign-in goes from a compose screen's button to the compose screen it returns to.
	private static MainActivity signInFacebook() {
		Intent it = tap(main(), R.id.facebook_btn);
		ActivityController<MainFacebook> facebook = Robolectric.buildActivity(MainFacebook.class, it).setup();
		// Still false, because fbshare_flag, set in onCreate, holds off the first onResume.
		assertFalse(Common.FACEBOOK_FLAG);
		Activity share = Robolectric.buildActivity(ShareFacebook.class, next(facebook.get(), ShareFacebook.class))
				.setup().get();
		// ShareFacebook finishes once authorization completes. Pausing and resuming MainFacebook
		// is the return from it, and that return sets the flag.
		assertTrue(share.isFinishing());
		facebook.pause().resume();
		return Robolectric.buildActivity(MainActivity.class, next(facebook.get(), MainActivity.class)).setup().get();
	}

	private static MainActivity signInTwitter() throws Exception {
		Activity twitter = open(tap(main(), R.id.twitter_btn));
		// The browser opens the authorization page, which redirects to the callback.
		URL page = new URL(shadowOf(twitter).getNextStartedActivity().getDataString());
		HttpURLConnection browser = (HttpURLConnection) page.openConnection();
		// Redirects are not followed, so the Location header, which holds the callback URI with
		// its oauth_verifier, can be handed to the app as a VIEW intent.
		browser.setInstanceFollowRedirects(false);
		return signIn(new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))));
	}

	// LinkedIn's authorization URL and Orkut's button lead straight to the login screen.
	private static MainActivity signIn(Intent login) throws Exception {
		// The login screen must start MainActivity; that compose screen is then opened and
		// returned.
		return (MainActivity) open(next(open(login), MainActivity.class));
	}

	/**
	 * Tapping a signed-in network's icon signs out. Its drawable changes from the login one to the
	 * logoff one, and a toast names the network.
	 */
	private static void signOut(MainActivity main, int button, String network, int login, int logoff) {
		ImageButton icon = main.findViewById(button);
		assertEquals(login, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		assertEquals("You have been logedout from " + network, ShadowToast.getTextOfLatestToast());
		assertEquals(logoff, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void facebookSignsInAndOut() {
		MainActivity main = signInFacebook();
		assertTrue(Common.FACEBOOK_FLAG);
		signOut(main, R.id.facebook_btn, "Facebook", R.drawable.ico_facebook_login, R.drawable.ico_facebook_logoff);
		assertFalse(Common.FACEBOOK_FLAG);
		// publish fails after sign-out, which shows that the session was ended and not only the
		// flag.
		assertFalse(MainFacebook.publish());
	}

	@Test
	public void shareFacebookStartsAFreshOneOnFailure() {
		ShareFacebook share = Robolectric.buildActivity(ShareFacebook.class).setup().get();
		ShareFacebook.LoginListener listener = share.new LoginListener();
		listener.onFacebookError(new FacebookError("denied"));
		listener.onError(new DialogError("no dialog"));
		listener.onCancel();
		// Each of the three failure callbacks starts a fresh ShareFacebook, so three such intents
		// must be queued.
		for (int i = 0; i < 3; i++) {
			next(share, ShareFacebook.class);
		}
	}

	@Test
	public void twitterSignsInAndOut() throws Exception {
		MainActivity main = signInTwitter();
		assertTrue(Common.TWITTER_FLAG);
		signOut(main, R.id.twitter_btn, "Twitter", R.drawable.ico_twitter_login, R.drawable.ico_twitter_logoff);
		assertFalse(Common.TWITTER_FLAG);
		assertFalse(MainTwitter.publish());
	}

	@Test
	public void linkedInSignsInAndOut() throws Exception {
		MainActivity main = signIn(tap(main(), R.id.linkedin_btn));
		assertTrue(Common.LINKEDIN_FLAG);
		signOut(main, R.id.linkedin_btn, "LinkedIn", R.drawable.ico_linkedin_login, R.drawable.ico_linkedin_logoff);
		assertFalse(Common.LINKEDIN_FLAG);
		assertFalse(MainLinkedIn.publish());
	}

	@Test
	public void linkedInCallbackWithoutVerifierAndBackReturnToComposeScreen() throws Exception {
		// A callback URI with no oauth_verifier leaves LINKEDIN_FLAG false and still goes back to
		// the compose screen.
		Activity linkedIn = open(new Intent(Intent.ACTION_VIEW, Uri.parse("x-oauthflow-linkedin://socialbee")));
		assertFalse(Common.LINKEDIN_FLAG);
		next(linkedIn, MainActivity.class);
		// Back on the LinkedIn screen is consumed and also returns to the compose screen.
		assertTrue(linkedIn.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		next(linkedIn, MainActivity.class);
		assertTrue(linkedIn.isFinishing());
	}

	@Test
	public void orkutSignsInAndOut() throws Exception {
		MainActivity main = signIn(tap(main(), R.id.orkut_btn));
		assertTrue(Common.ORKUT_FLAG);
		signOut(main, R.id.orkut_btn, "Orkut", R.drawable.ico_orkut_login, R.drawable.ico_orkut_logoff);
		assertFalse(Common.ORKUT_FLAG);
		assertFalse(MainOrkut.publish());
	}

	@Test
	public void sendReachesEveryNetworkSignedIn() throws Exception {
		// Each sign-in builds its own compose screen. Only the last one is used, since the flags
		// it reads live in Common.
		signInFacebook();
		signInTwitter();
		signIn(tap(main(), R.id.linkedin_btn));
		MainActivity main = signIn(tap(main(), R.id.orkut_btn));
		EditText message = main.findViewById(R.id.message_edit);
		message.setText("Buzzing on every network");
		// The ad count is read just before sending, since a successful send loads one more ad.
		int ads = main.adView.loadedAds;
		main.findViewById(R.id.share).performClick();
		assertEquals("Status published successfully !!", ShadowToast.getTextOfLatestToast());
		assertEquals("", message.getText().toString());
		assertEquals(ads + 1, main.adView.loadedAds);
		assertTrue(Facebook.graph.toString().contains("Buzzing on every network"));
		assertTrue(TwitterServer.statuses.contains("Buzzing on every network"));
		assertTrue(Common.client_In.networkUpdates.contains("Buzzing on every network"));
		assertTrue(Orkut.posts.contains("Buzzing on every network"));
	}
}
