package de.brironor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import de.db.JSONParser;
import de.beldelix.WordNode;
import de.beldelix.getDoublet;
import de.beldelix.randomWord;
import de.beldelix.shortestPath;
import de.beldelix.spellChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One round of the three-letter word game: the player changes letters step by step from the start
 * word to the end word. On a completed round it uploads the result and restarts itself for the
 * next round.
 */
@SuppressWarnings("unused")
public class StartActivity extends Activity implements View.OnClickListener {

	// Number of rounds won and given up
	int won;
	int givenUp;

	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();

	// php POST scripts
	private static String url_create_dataset = "http://game-stats.example/create_dataset.php";

	// JSON node names
	private static final String TAG_SUCCESS = "success";

	/** Buttons on the activity **/
	private ImageButton btnSearch;
	private ImageButton btnHome;

	/** Start- and end word **/
	String startWord = "";
	String endWord = "";

	/** Text shown in the count field **/
	String pathCountString = "";

	/** User Guesses input **/
	String userGuess = "";
	String newWord = "";
	String path = "";

	/** User letter selection **/
	EditText firstLetter;
	EditText secondLetter;
	EditText thirdLetter;

	int GameTime;
	String playtime = "";

	/** Toast **/
	Toast toast;

	/** Start- and end word Text field on the activity **/
	TextView start;
	TextView count;
	TextView end;
	TextView userpath;

	/** Save the start time **/
	long StartTime = SystemClock.uptimeMillis();

	ArrayList<WordNode> wordList = new ArrayList<WordNode>();

	/**
	 * Counts for this round only, until a successful upload adds the stored totals into them just
	 * before the activity restarts.
	 */
	int valid = 0;
	int invalid = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		
		SharedPreferences sharedPref= getSharedPreferences("mypref", Context.MODE_PRIVATE);
		won = sharedPref.getInt("won", 0);
		givenUp = sharedPref.getInt("givenUp", 0);

		String[] twoWords; 
		// select word pool
		
		if (won < 10) {
			InputStream iStream = getResources().openRawResource(R.raw.start_end_10);
			getDoublet doublet = new getDoublet();
			twoWords = doublet.init(iStream, won);
		}
		else if (won < 25) {
			InputStream iStream = getResources().openRawResource(R.raw.start_end_25);
			getDoublet doublet = new getDoublet();
			twoWords = doublet.init(iStream, (int) (Math.random() * 5603) + 1 );
		}
		else if (won < 40) {
			InputStream iStream = getResources().openRawResource(R.raw.start_end_40);
			getDoublet doublet = new getDoublet();
			twoWords = doublet.init(iStream, (int) (Math.random() * 5331) + 1 );
		}
		else if (won < 55) {
			InputStream iStream = getResources().openRawResource(R.raw.start_end_55);
			getDoublet doublet = new getDoublet();
			twoWords = doublet.init(iStream, (int) (Math.random() * 1524) + 1 );
		}
		else {
			InputStream iStream = getResources().openRawResource(R.raw.start_end);
			randomWord doublet = new randomWord();
			twoWords = doublet.init(iStream);
		}
		
	    startWord = twoWords[0];
		endWord = twoWords[1];
		
		userGuess = startWord;
		// Every accepted word is followed by "-". The end word is appended without one, so a
		// finished path reads like "a-b-c".
		path += startWord+"-";

		// set the start-/ and endWord
		start = (TextView) findViewById(R.id.startView);
		start.setText(startWord);

		count = (TextView) findViewById(R.id.countView);
		pathCountString = new shortestPath().init(
				getResources().openRawResource(R.raw.start_end), startWord,
				endWord)[1];
		count.setText(pathCountString);

		end = (TextView) findViewById(R.id.endView);
		end.setText(endWord);


		// Display the user guesses
		userpath = (TextView) findViewById(R.id.pathView);
		userpath.setText(path);

		// User uses the letter EditText fields to set his guess
		firstLetter = (EditText) findViewById(R.id.fistLetter);
		secondLetter = (EditText) findViewById(R.id.secondLetter);
		thirdLetter = (EditText) findViewById(R.id.thirdLetter);

		// Display the startword set it on user guess field
		onSetLetter();

		// Add a text changes listener to each field
		firstLetter.addTextChangedListener(watcher);
		secondLetter.addTextChangedListener(watcher);
		thirdLetter.addTextChangedListener(watcher);

		// Setup the search and home button
		btnSearch = (ImageButton) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		btnHome = (ImageButton) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);

	}

	/*
	 * When the user enters a letter read all the fields and check the validy of
	 * the concatenated string.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// This runs on every single-letter change, so each edit is judged at once as a
				// whole three-letter word.
				checkGuess();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Passing the focused letter field to onClick selects its text, so the next keystroke
			// replaces the letter instead of adding to it.
			onClick(getCurrentFocus());
		}
	};

	public void checkGuess() throws Resources.NotFoundException, IOException {

		// Read the three input letters as a new word
		newWord = firstLetter.getText().toString()
				+ secondLetter.getText().toString()
				+ thirdLetter.getText().toString();

		// spell check. check if newWord is valid
		
		
		spellChecker check = new spellChecker();

		// The end word is tested before the spell check, so reaching it ends the round whether or
		// not the spell checker knows it.
		if (newWord.equals(endWord)) {
			path += newWord;
			userpath.setText(path);
			// cancel validation toast to correctly display congrats message
			if (toast != null) {
				toast.cancel();
			}
			// correct, word has found the end
			SpannableString spannableString = new SpannableString(
					"Thank You For Playing!");
			spannableString.setSpan(new ForegroundColorSpan(getResources()
					.getColor(android.R.color.holo_green_light)), 0,
					spannableString.length(), 0);

			// print congrats message
			toast = Toast.makeText(this, spannableString, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			// store the play time and send the round's result
			GameTime = (int) ((SystemClock.uptimeMillis() - StartTime) / 1000);
			playtime = Long.toString(GameTime);
			new CreateNewDataset().execute();
		}
		// check spelling
		else if (check.checkSpelling(newWord)) {
			// Re-entering the current word still shows CORRECT but does not lengthen the path or
			// count as a valid guess.
			if (!newWord.equals(userGuess)) {
				userGuess = newWord;
				// correct word, add it to user path

				path += userGuess+"-";

				userpath.setText(path);
				valid++;
			}

			// cancel validation toast in case new guess is also valid
			if (toast != null) {
				toast.cancel();
			}

			SpannableString spannableString = new SpannableString("CORRECT!");
			spannableString.setSpan(new ForegroundColorSpan(getResources()
					.getColor(android.R.color.holo_green_light)), 0,
					spannableString.length(), 0);

			toast = Toast.makeText(this, spannableString, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		// invalid word, set fields to the last valid word and count number of
		// invalids
		// sets the last valid word back to the EditText field
		else {
			// Increment the invalid word guess counter
			invalid++;

			if (toast != null) {
				toast.cancel();
			}
			SpannableString spannableString = new SpannableString("INCORRECT!");
			spannableString.setSpan(new ForegroundColorSpan(getResources()
					.getColor(android.R.color.holo_red_light)), 0,
					spannableString.length(), 0);
			toast = Toast.makeText(this, spannableString, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			// remove the TextChangedListener to set the last valid user Guess
			// again.
			// Don't pass any letter change actions to the listener and don't
			// check for valid word.
			firstLetter.removeTextChangedListener(watcher);
			secondLetter.removeTextChangedListener(watcher);
			thirdLetter.removeTextChangedListener(watcher);
			// set the last valid user Guess
			onSetLetter();
			// Listen for letter changes again
			firstLetter.addTextChangedListener(watcher);
			secondLetter.addTextChangedListener(watcher);
			thirdLetter.addTextChangedListener(watcher);
		}
	}

	// Search the text file to find the definition of the user guess

	public String searchDictionary(String word) {
		InputStream iStream = getResources().openRawResource(
				R.raw.dictionary);
		BufferedReader bReader = new BufferedReader(new InputStreamReader(
				iStream));
		String input;
		List<String> tempList = new ArrayList<String>();
		String meaning = "";
		try {
			while ((input = bReader.readLine()) != null) {
				tempList.add(input);
			}
			bReader.close();
		} catch (IOException e) {
			System.err.println("****Kann das gesuchte Wort nicht finden...****");
			e.printStackTrace();
		}
		for (String s : tempList) {
			// This is a prefix match, and the loop does not stop, so the last matching line wins.
			// The word is "" when nothing matches.
			if (s.startsWith(word)) {
				// The first four characters are dropped. A matching line shorter than four
				// characters throws here.
				meaning = s.substring(4, s.length());
			}
		}
		return meaning;
	}

	// Put the letters of the last valid guess into the input fields

	private void onSetLetter() {
		// userGuess must hold at least three characters, or charAt throws.
		firstLetter.setText(String.valueOf(userGuess.charAt(0)));
		secondLetter.setText(String.valueOf(userGuess.charAt(1)));
		thirdLetter.setText(String.valueOf(userGuess.charAt(2)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Return to main menu when Home is clicked
		case R.id.btnHome:
			SharedPreferences sharedPref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
			System.out.println("|||||||||||| spiel verloren + 1 |||||||||||||||");
			SharedPreferences.Editor editor = sharedPref.edit();    			
			// Only the stored value is raised. The field stays unchanged because the activity
			// finishes right after.
			editor.putInt("givenUp", givenUp+1);
			editor.commit();
			finish();
			Intent intent = new Intent(getApplicationContext(),
					MainMenuActivity.class);
			startActivity(intent);
			break;

		// If the user selects a letter from the input field select all the text
		// so the user can erase it.
		case R.id.fistLetter:
			firstLetter.setSelection(0, firstLetter.getText().length());
			break;

		case R.id.secondLetter:
			secondLetter.setSelection(0, secondLetter.getText().length());
			break;

		case R.id.thirdLetter:
			thirdLetter.setSelection(0, thirdLetter.getText().length());
			break;

		case R.id.btnSearch:

			AlertDialog.Builder builder;

			builder = new AlertDialog.Builder(StartActivity.this);

			String meaning = "";
			try {
				meaning = searchDictionary(userGuess);
			} catch (Resources.NotFoundException e) {
				System.err.println("Word not found...");
				e.printStackTrace();
			}
			builder.setMessage(userGuess + " - " + meaning);

			builder.setCancelable(true);

			builder.setNeutralButton("OK", new OkOnClickListener());

			AlertDialog dialog = builder.create();
			dialog.show();

			break;
		}
	}
	
	 /**
	 * Background Async Task to update game stats
	 * */
	class CreateNewDataset extends AsyncTask<String, String, String> {
		/**
		 * Read once, when the task is constructed on the UI thread.
		 */
		String userid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(StartActivity.this);
			pDialog.setMessage("Creating Dataset..");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		/**
		 * Sending the round's result
		 * */
		protected String doInBackground(String... args) {

			// Add parameters to send with post request
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userid", userid));
			params.add(new BasicNameValuePair("startword", startWord));
			params.add(new BasicNameValuePair("endword", endWord));
			params.add(new BasicNameValuePair("path", path));
			params.add(new BasicNameValuePair("playtime", playtime));
			params.add(new BasicNameValuePair("valid", String.valueOf(valid)));
			params.add(new BasicNameValuePair("invalid", String.valueOf(invalid)));
			params.add(new BasicNameValuePair("lost", String.valueOf(givenUp)));
			
			// send post request
			JSONObject json = jsonParser.makeHttpRequest( url_create_dataset,
					"POST", params);

			// json success tag
			Log.d("Create Response", json.toString());
			try {
				// A round counts as won only when the server reports success 1. A failed upload
				// leaves won, and with it the word pool choice, unchanged.
				if (json.getInt(TAG_SUCCESS) == 1) {
				// update won number
				won++;
				SharedPreferences sharedPref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
				int time = GameTime + sharedPref.getInt("time", 0);
					// From here on, valid and invalid hold the lifetime totals, and total is
					// stored as their sum. For example, a round with 3 valid and 2 invalid guesses
					// on top of stored totals of 10 and 4 stores 13, 6 and 19.
					valid += sharedPref.getInt("valid", 0);
					invalid += sharedPref.getInt("invalid", 0);
				SharedPreferences.Editor editor = sharedPref.edit();				
					editor.putInt("won", won);
					editor.putInt("time", time);
					editor.putInt("givenUp", givenUp);
					editor.putInt("total", valid+invalid);
					editor.putInt("valid", valid);
					editor.putInt("invalid", invalid);
					editor.commit();
					// A fresh instance starts the next round, with StartTime and the per-round
					// counters reset.
					finish();
					Intent intent = new Intent(getApplicationContext(),
							StartActivity.class);
					startActivity(intent);
				
				} else {
					System.err.println("fail...");
				}
			} catch (JSONException e) {	
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog once done
			pDialog.dismiss();
		}
	}

	private final class OkOnClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
