package de.brironor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import de.beldelix.CheckNetwork;

/**
 * The Class MainMenuActivity.
 * 
 * The main menu is shown with all the different options
 * 
 */
public class MainMenuActivity extends Activity implements OnClickListener {
	
	/** The newest version found online (after splashactivity). */
	private String newVersion;
	
	/** The Constant DIALOG_ALERT_INTERNET. */
	private static final int DIALOG_ALERT_INTERNET = 1;
	
	/** The Constant DIALOG_ALERT_VERSION. */
	private static final int DIALOG_ALERT_VERSION = 2;

	/** The btn start. */
	private Button btnStart;
	
	/** The btn rules. */
	private Button btnRules;
	
	/** The btn rating. */
	private Button btnRating;
	
	/** The btn exit. */
	private ImageButton btnExit;
	
	/** The btn key. */
	private ImageButton btnKey;
	
	/** The btn about. */
	private ImageButton btnAbout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// check if internet connection is available
		if (!CheckNetwork.isInternetAvailable(this)) {
			showDialog(DIALOG_ALERT_INTERNET);
		}

		// get most recent version from google play as determined
		// by the splashactivity
		SharedPreferences sharedPref = getSharedPreferences("mypref",
				Context.MODE_PRIVATE);
		// "0.0" is used when the splash screen stored nothing; it evaluates to 0, so the installed
		// version never counts as older.
		newVersion = sharedPref.getString("newVersion", "0.0");
		System.err
				.println("!!!!!!!!!!!!!!!!!!!!!!!! " + newVersion
						+ "!!!!!!!!!!!!!!!!!!!!!!!!");
		// check version of installed app (also called by onClick):
		// If app is too old --> display alert and force to exit
		if (web_update()) {
			// Both alert dialogs finish this activity when OK is pressed, so an outdated app
			// cannot get past the menu that way.
			showDialog(DIALOG_ALERT_VERSION);
		}

		btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);

		btnRules = (Button) findViewById(R.id.btnRules);
		btnRules.setOnClickListener(this);

		btnRating = (Button) findViewById(R.id.btnRating);
		btnRating.setOnClickListener(this);

		btnKey = (ImageButton) findViewById(R.id.btnKey);
		btnKey.setOnClickListener(this);

		btnAbout = (ImageButton) findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(this);

		btnExit = (ImageButton) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnStart:

			// check if internet is connected
			if (CheckNetwork.isInternetAvailable(this)) {
				// check if app is up to date
				if (MainMenuActivity.this.web_update()) { // if it is not
					// The game starts only when there is a network and the installed version is
					// not older than the stored one; otherwise a red toast is shown and the menu
					// stays open.
					SpannableString spanString;
					// display notice in red
					spanString = new SpannableString(
							"Sorry your version of the app is too old, please download"
									+ " the latest version from google play.");
					spanString.setSpan(
							new ForegroundColorSpan(this.getResources()
									.getColor(android.R.color.holo_red_light)),
							0, spanString.length(), 0);
					Toast toast = Toast.makeText(this, spanString,
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else { // if it is up to date
					// start the game
					Intent gameIntent = new Intent(this, StartActivity.class);
					startActivity(gameIntent);
					// Every screen opened from here finishes the menu, and those screens start a
					// new menu on back.
					finish();
				}
			} else {
				// tell user that internet connection is needed
				SpannableString spanString;
				spanString = new SpannableString(
						"No Internet connection: Please check your Internet "
								+ "connection!");
				spanString.setSpan(
						new ForegroundColorSpan(this.getResources().getColor(
								android.R.color.holo_red_light)), 0,
						spanString.length(), 0);
				Toast toast = Toast.makeText(this, spanString,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;

		case R.id.btnRules:

			Intent rulesIntent = new Intent(this, RulesActivity.class);
			startActivity(rulesIntent);
			finish();
			break;

		case R.id.btnRating:

			Intent ratingIntent = new Intent(this, RatingActivity.class);
			startActivity(ratingIntent);
			finish();
			break;

		case R.id.btnAbout:

			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			finish();
			break;

		case R.id.btnKey:

			Intent keyIntent = new Intent(this, KeyActivity.class);
			startActivity(keyIntent);
			finish();
			break;

		case R.id.btnExit:
			
			finish();
			break;

		}
	}

	/**
	 * The dialog is built here and returned, so showDialog shows and manages it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		switch (id) {
		case DIALOG_ALERT_INTERNET:

			builder = new AlertDialog.Builder(this);
			builder.setMessage("No Internet connection: Please check your "
					+ "Internet connection.");
			// Cancelable, so back dismisses the dialog without the OK listener finishing the
			// activity.
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new OkOnClickListener());
			return builder.create();

		case DIALOG_ALERT_VERSION:

			builder = new AlertDialog.Builder(this);
			builder.setMessage("Sorry your version of the app is too old, please download"
					+ " the latest version from google play.");
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new OkOnClickListener());
			return builder.create();

		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	private final class OkOnClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			MainMenuActivity.this.finish();
		}
	}

	/**
	 * check if current app version is the latest version
	 */
	protected boolean web_update() {
		PackageManager pm = this.getPackageManager();
		PackageInfo pInfo;
		String curVersion = "";
		boolean newVersionAvailable = false;
		try {
			pInfo = pm.getPackageInfo(this.getPackageName(), 0);
			// Assigns version name to new variable
			curVersion = pInfo.versionName;
		} catch (NameNotFoundException e) {
			// If the package's own info cannot be found, the app is reported as up to date.
			return newVersionAvailable;
		}
		System.out.println("************current Version*********** " + curVersion);
		System.out.println("**************new Version************* " + newVersion);
		try {
			// The splash screen stores "" when the lookup fails; value("") throws
			// NumberFormatException, which is caught below and treated as up to date.
			if (value(curVersion) < value(newVersion))
				newVersionAvailable = true;
		} catch (NumberFormatException e) {
			// version could not be read (e.g. online lookup failed)
		}
		return newVersionAvailable;
	}

	/**
	 * calculates a value for the version to be able to compare two different
	 * versions
	 * 
	 * @param string
	 *            - the version String
	 * @return a value corresponding to that version
	 */
	private long value(String string) {
		// Each dot-separated part is weighted by 100, e.g. "1.2.3" gives (1*100+2)*100+3 = 10203.
		// Ordering holds only when both versions have the same number of parts and each part is
		// below 100.
		string = string.trim();
		if (string.contains(".")) {
			final int index = string.lastIndexOf(".");
			return value(string.substring(0, index)) * 100
					+ value(string.substring(index + 1));
		} else {
			// Any part that is empty or not a number, such as in "1.", throws
			// NumberFormatException to the caller.
			return Long.valueOf(string);
		}
	}

}
