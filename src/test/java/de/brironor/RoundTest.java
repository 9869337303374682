/*
 * Robolectric tests that play rounds of StartActivity and check its views, toasts, dialogs, stored
 * statistics and the screens it starts. Each test seeds the "mypref" preferences, above all the
 * "won" count that picks the round's pool, and then builds the activity through round(). Guesses
 * go through type(), which focuses a letter field and sets its text. The main looper is then idled
 * so queued work, such as handling the upload's reply, runs before the asserts. One test starts
 * the stats server script as its own process and reads the dataset line it prints, and the last
 * test calls shortestPath directly on the raw word list.
 */
package de.brironor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import de.beldelix.shortestPath;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** A round of the game: its words, the guesses, the upload, the meaning and giving up. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/**
	 * The screens read and write this same preferences file, so values committed here before
	 * building an activity are the ones it finds.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);

	@Before
	public void device() {
		// A fixed device id, which aWonRoundIsUploadedAndCounted expects back as the userid of the
		// uploaded dataset.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2c8a91d04b7e65");
		// Runs each AsyncTask at once on the calling thread, so network work finishes inside the
		// setup or click that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private StartActivity round(int won) {
		// commit() writes synchronously, so the count is stored before the activity is created and
		// reads it.
		prefs.edit().putInt("won", won).commit();
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	private static String text(StartActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Types a letter into the field, as a user does with that field focused. */
	private static void type(StartActivity game, int field, String letter) {
		EditText edit = (EditText) game.findViewById(field);
		shadowOf(game).setCurrentFocus(edit);
		edit.setText(letter);
	}

	@Test
	public void wordsAndCountComeFromThePoolThatTheWinsPick() throws Exception {
		StartActivity first = round(3); // line 3 of start_end_10
		assertEquals("fix", text(first, R.id.startView));
		assertEquals("sir", text(first, R.id.endView));
		// With 3 wins the round comes from the 10 pool and shows a count of 2. The path starts as
		// the start word plus a dash, and the three letter fields spell the start word.
		assertEquals("2", text(first, R.id.countView));
		assertEquals("fix-", text(first, R.id.pathView));
		assertEquals("fix", text(first, R.id.fistLetter) + text(first, R.id.secondLetter)
				+ text(first, R.id.thirdLetter));
		// With 40 wins a different pool is used, and its count shows 5.
		assertEquals("5", text(round(40), R.id.countView));
		// With 55 wins the pair is not fixed, so the test only checks that both words are in the
		// word list.
		StartActivity random = round(55);
		List<String> words = Arrays.asList(new String(
				app.getResources().openRawResource(R.raw.start_end).readAllBytes()).split("\n"));
		assertTrue(words.contains(text(random, R.id.startView)));
		assertTrue(words.contains(text(random, R.id.endView)));
	}

	@Test
	public void guessesAreJudgedUntilTheEndWordAndAFailedUploadCountsNothing() {
		StartActivity game = round(0); // ace -> ago
		// The guess acq is rejected: the toast says INCORRECT and the field goes back to its old
		// letter, e.
		type(game, R.id.thirdLetter, "q");
		assertEquals("INCORRECT!", ShadowToast.getTextOfLatestToast());
		assertEquals("e", text(game, R.id.thirdLetter));
		// The guess age differs from ace in one letter and is accepted, so it is appended to the
		// path with a dash.
		type(game, R.id.secondLetter, "g");
		assertEquals("CORRECT!", ShadowToast.getTextOfLatestToast());
		assertEquals("ace-age-", text(game, R.id.pathView));
		// ago is the end word, so the round ends and the path is closed without a trailing dash.
		type(game, R.id.thirdLetter, "o");
		assertEquals("Thank You For Playing!", ShadowToast.getTextOfLatestToast());
		assertEquals("ace-age-ago", text(game, R.id.pathView));
		// Idling runs what the end of the round queued on the main looper, including handling the
		// upload's reply.
		shadowOf(Looper.getMainLooper()).idle();
		// no stats server listens, so the round is not counted
		assertEquals(0, prefs.getInt("won", 0));
		// No screen is started either, so the player stays on this round.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void aWonRoundIsUploadedAndCounted() throws Exception {
		// The script runs in its own JVM on the port named by the http.proxyPort system property.
		Process stats = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/StatsServer.java", System.getProperty("http.proxyPort")).start();
		try {
			BufferedReader printed = new BufferedReader(new InputStreamReader(stats.getInputStream()));
			// Blocks until the server prints its listening line, so no request goes out before the
			// server is bound.
			printed.readLine(); // listening
			// These are the seeded totals. After the round, time is 100 + 65 = 165, valid is 10 +
			// 1 = 11, invalid is 4 + 1 = 5, total is 11 + 5 = 16, and givenUp stays 2.
			prefs.edit().putInt("time", 100).putInt("givenUp", 2).putInt("valid", 10)
					.putInt("invalid", 4).commit();
			StartActivity game = round(0);
			type(game, R.id.thirdLetter, "q");
			type(game, R.id.secondLetter, "g");
			// Advancing the clock by 65 seconds between guesses makes the uploaded playtime 65.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
			type(game, R.id.thirdLetter, "o");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, prefs.getInt("won", 0));
			assertEquals(165, prefs.getInt("time", 0));
			assertEquals(2, prefs.getInt("givenUp", 0));
			assertEquals(11, prefs.getInt("valid", 0));
			assertEquals(5, prefs.getInt("invalid", 0));
			assertEquals(16, prefs.getInt("total", 0));
			// A counted win opens a new round.
			assertEquals(StartActivity.class.getName(),
					shadowOf(game).getNextStartedActivity().getComponent().getClassName());
			// The server prints the fields in the order the form sent them. lost carries the
			// stored givenUp count, while valid and invalid count this round's one right guess and
			// one wrong guess.
			assertEquals("dataset {userid=3f2c8a91d04b7e65, startword=ace, endword=ago, path=ace-age-ago,"
					+ " playtime=65, valid=1, invalid=1, lost=2}", printed.readLine());
		} finally {
			// Stops the server process even when an assertion fails, so the port is free for the
			// next run.
			stats.destroy();
		}
	}

	@Test
	public void searchShowsTheMeaningOfTheCurrentWord() {
		// On a new round, search shows the current word with its meaning in an alert dialog.
		round(0).findViewById(R.id.btnSearch).performClick();
		assertEquals("ace - a playing card with one pip",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void homeGivesUpTheRound() {
		// Going home counts one more given-up round, taking the count from 2 to 3, and opens the
		// main menu.
		prefs.edit().putInt("givenUp", 2).commit();
		StartActivity game = round(0);
		game.findViewById(R.id.btnHome).performClick();
		assertEquals(3, prefs.getInt("givenUp", 0));
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shortestPathFindsTheLadderOrSaysItIsNotPossible() {
		// init reads the word list stream and returns the ladder joined by arrows, followed by its
		// step count.
		assertArrayEquals(new String[] { "cat -> cot -> dot", "2" }, new shortestPath().init(
				app.getResources().openRawResource(R.raw.start_end), "cat", "dot"));
		// A pair with no ladder gives this message in the first slot, whether the end word or the
		// start word is the cause.
		assertEquals("Ladder not possible.", new shortestPath().init(
				app.getResources().openRawResource(R.raw.start_end), "cat", "ebb")[0]);
		assertEquals("Ladder not possible.", new shortestPath().init(
				app.getResources().openRawResource(R.raw.start_end), "xyz", "dot")[0]);
	}
}
