/*
 * Robolectric tests for the screens around the game: the splash, the main menu, and the rating,
 * key, rules and about screens that the menu opens. Each test sets the "mypref" preferences or the
 * network state, builds a screen, and checks the screen it starts, its texts, or its toast or
 * dialog. follow() clicks a button and builds the activity from the intent that the click
 * recorded, so chains of screens are walked the way Android would launch them. offline() clears
 * the active network, which CheckNetwork then reports as not connected.
 */
package de.brironor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** The start, the menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The screens read this same file, so values committed here before building a screen are the
	 * ones it uses.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);

	/**
	 * With a null active network, CheckNetwork.isInternetAvailable returns false.
	 */
	private void offline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** Clicks the button and starts the screen that it opens, as Android would. */
	private static Activity follow(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		// Takes the intent that the click recorded. If the button started nothing, the intent is
		// null and the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// setup() runs create, start and resume, so the new screen's views are ready to read.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static MainMenuActivity menu() {
		return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void pressOk(Activity activity, String message) {
		// Checks the latest dialog's text, presses OK and idles the looper, so the click is
		// handled before the screen is expected to be finishing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void splashLooksUpTheVersionOnlineThenOpensTheMenu() {
		// Lets the version lookup run inside setup, so its result is stored before the asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// the store page is not reachable here, so the lookup stores ""
		assertEquals("", prefs.getString("newVersion", null));
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashOfflineOpensTheMenuAtOnce() {
		offline();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Offline, the lookup never runs, so not even an empty version is stored.
		assertFalse(prefs.contains("newVersion"));
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuOfflineWarnsAndOkClosesIt() {
		offline();
		pressOk(menu(), "No Internet connection: Please check your Internet connection.");
	}

	@Test
	public void menuWarnsOnlyWhenTheStoredVersionIsNewer() {
		// A stored 1.0 shows no dialog, while 1.1 counts as newer and brings the warning.
		prefs.edit().putString("newVersion", "1.0").commit();
		menu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		prefs.edit().putString("newVersion", "1.1").commit();
		pressOk(menu(), "Sorry your version of the app is too old, please download"
				+ " the latest version from google play.");
	}

	@Test
	public void startOpensTheGameOnlineAndToastsOffline() throws Exception {
		// Online, the start button opens the game. Offline it only shows a toast, and the menu
		// stays open.
		assertEquals(StartActivity.class, follow(menu(), R.id.btnStart).getClass());
		offline();
		MainMenuActivity menu = menu();
		menu.findViewById(R.id.btnStart).performClick();
		assertEquals("No Internet connection: Please check your Internet connection!",
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void ratingShowsTheStoredStatistics() throws Exception {
		// Time is stored in seconds and shown as minutes and seconds without padding, so 125
		// seconds, which is 2 minutes 5 seconds, shows as 2:5.
		prefs.edit().putInt("won", 4).putInt("time", 125).putInt("givenUp", 2).putInt("total", 9)
				.putInt("valid", 6).putInt("invalid", 3).commit();
		Activity rating = follow(menu(), R.id.btnRating);
		assertEquals("4", text(rating, R.id.StatsGamesPlayed));
		assertEquals("2:5", text(rating, R.id.StatsTimePlayed));
		assertEquals("2", text(rating, R.id.StatsGamesGivenUp));
		assertEquals("9", text(rating, R.id.StatsWords));
		assertEquals("6", text(rating, R.id.StatsRightWords));
		assertEquals("3", text(rating, R.id.StatsWrongWords));
		assertEquals(MainMenuActivity.class, follow(rating, R.id.btnBack).getClass());
	}

	@Test
	public void keysShowFromTenWinsOn() throws Exception {
		// The expected key strings below are checked under this fixed device id.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2c8a91d04b7e65");
		// 9 wins show no key, 10 wins show only the first key, and 55 wins show all four.
		prefs.edit().putInt("won", 9).commit();
		Activity none = follow(menu(), R.id.btnKey);
		assertEquals("", text(none, R.id.MWkey1));
		assertEquals(MainMenuActivity.class, follow(none, R.id.btnBack).getClass());
		prefs.edit().putInt("won", 10).commit();
		Activity one = follow(menu(), R.id.btnKey);
		assertEquals("74161086841", text(one, R.id.MWkey1));
		assertEquals("", text(one, R.id.MWkey2));
		prefs.edit().putInt("won", 55).commit();
		Activity all = follow(menu(), R.id.btnKey);
		assertEquals("74161086841", text(all, R.id.MWkey1));
		assertEquals("193679615350", text(all, R.id.MWkey2));
		assertEquals("1355744635", text(all, R.id.MWkey3));
		assertEquals("91561027132", text(all, R.id.MWkey4));
	}

	@Test
	public void rulesShowsTheRulesAndGoesBack() throws Exception {
		Activity rules = follow(menu(), R.id.btnRules);
		// innerText gathers the text of every view under the window, so the rules text is found
		// wherever it sits.
		assertTrue(ShadowView.innerText(rules.getWindow().getDecorView()).contains("one letter at a time"));
		assertEquals(MainMenuActivity.class, follow(rules, R.id.btnBack).getClass());
		// Back also finishes the rules screen, so it does not stay below the menu.
		assertTrue(rules.isFinishing());
	}

	@Test
	public void aboutShowsItsTextAndGoesBack() throws Exception {
		Activity about = follow(menu(), R.id.btnAbout);
		// About inherits the rules screen's back button, so it returns to the menu the same way.
		assertTrue(ShadowView.innerText(about.getWindow().getDecorView()).contains("small word game"));
		assertEquals(MainMenuActivity.class, follow(about, R.id.btnBack).getClass());
	}

	@Test
	public void exitClosesTheMenu() {
		MainMenuActivity menu = menu();
		// Exit finishes the menu without starting another screen.
		menu.findViewById(R.id.btnExit).performClick();
		assertTrue(menu.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
