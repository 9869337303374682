/*
 * Shows a progress bar while a background task downloads a store web page and reads the text of
 * its first element marked as the software version. The task fills the bar in two timed halves
 * around that download and writes the result into the activity's newVersion field. When it
 * finishes, it saves that value under "newVersion" in the "mypref" preferences and opens the main
 * menu. Without a network connection, the lookup is skipped and the menu opens at once.
 */
package de.brironor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;

import de.beldelix.CheckNetwork;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * The Class SplashActivity.
 * 
 * Displayed while the newest app version is looked up on the google play
 * store when starting the app on the device
 */
public class SplashActivity extends Activity {
	
	/** The newest version found online. */
	String newVersion = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		String adr = "https://play.google.com/store/apps/details?id=de.brironor&hl=en";
		
		// With no connection, the stored "newVersion" is left unchanged.
		if (!CheckNetwork.isInternetAvailable(this)) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		} else {
			new LoadingTask(progressBar).execute(adr);
		}

	}

	private class LoadingTask extends AsyncTask<String, Integer, String> {

		private final ProgressBar progressBar;

		public LoadingTask(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}

		@Override
		protected String doInBackground(String... urls) {
			
			int maxcount = 10;
			// The first half runs i from 0 to 4 against a maxcount of 10, publishing 0, 10, … 40
			// percent with a 100 ms pause each.
			for (int i = 0; i < maxcount / 2; i++) {

				int percentage;
				percentage = (int)(((float)i / (float)maxcount) * 100);
				publishProgress(percentage);

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			try {
				Element versionElement = Jsoup
						.connect(urls[0])
						.userAgent(
								"Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").get()
						.select("div[itemprop=softwareVersion]").first();
				// If no element matches, newVersion stays empty. The menu's Long.valueOf("") then
				// throws NumberFormatException, so the app is treated as up to date.
				if (versionElement != null) {
					newVersion = versionElement.ownText();
				}
			} catch (IOException e) {
				System.out.println("trouble");
				e.printStackTrace();
			}
			// The second half runs i from 5 to 10 inclusive, so the bar ends at 100 percent.
			for (int i = (maxcount / 2); i <= maxcount; i++) {
				int percentage;
				percentage = (int)(((float)i / (float)maxcount) * 100);
				publishProgress(percentage);

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
			System.err.println("*************" + newVersion + "*************");
			return newVersion;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// Runs on the UI thread and sets the bar to the first published value.
			this.progressBar.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String newVersion) {
			super.onPostExecute(newVersion);

			Intent intent = new Intent(SplashActivity.this,
					MainMenuActivity.class);
			SharedPreferences sharedPref = getSharedPreferences("mypref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			// Uses the activity field, which holds the same value as the parameter, because
			// doInBackground returns that field.
			editor.putString("newVersion", SplashActivity.this.newVersion)
					.commit();
			SplashActivity.this.startActivity(intent);
			finish();
		}

	}

}
