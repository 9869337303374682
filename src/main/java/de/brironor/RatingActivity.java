package de.brironor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * The Class RatingActivity.
 * 
 * accessed by clicking on the "rating" button in the {@link MainMenuActivity}
 * 
 * This activity displays different player information
 * 
 */
public class RatingActivity extends Activity implements OnClickListener {
	
	/** The btn back. */
	private Button btnBack;
	
	/** The StatsGames played. */
	TextView StatsGamesPlayed;
	
	/** The StatsTime played. */
	TextView StatsTimePlayed;
	
	/** The StatsGamesGivenUp. */
	TextView StatsGamesGivenUp;
	
	/** The StatsWords. */
	TextView StatsWords;
	
	/** The StatsRightWords. */
	TextView StatsRightWords;
	
	/** The StatsWrongWords. */
	TextView StatsWrongWords;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating);

		// get statistics information from the sharedPreferences
		SharedPreferences sharedPref = getSharedPreferences("mypref",
				Context.MODE_PRIVATE);
		int won = sharedPref.getInt("won", 0);
		// All counters default to 0 before any game is recorded, so the screen then shows zeros
		// and "0:0".
		int time = sharedPref.getInt("time", 0);
		int givenUp = sharedPref.getInt("givenUp", 0);
		int total = sharedPref.getInt("total", 0);
		int valid = sharedPref.getInt("valid", 0);
		int invalid = sharedPref.getInt("invalid", 0);
		
		//convert time to minutes:seconds format
		int seconds = time % 60;
		// Time is stored in seconds. Seconds are not zero-padded, so 125 gives 2 minutes and 5
		// seconds, shown as "2:5".
		int minutes = (time - seconds) / 60;
		String time_mmss = minutes + ":" + seconds;
		
		//display information in textviews
		StatsGamesPlayed = (TextView) findViewById(R.id.StatsGamesPlayed);
		StatsGamesPlayed.setText(Integer.toString(won));
		
		StatsTimePlayed = (TextView) findViewById(R.id.StatsTimePlayed);
		StatsTimePlayed.setText(time_mmss);
		
		StatsGamesGivenUp = (TextView) findViewById(R.id.StatsGamesGivenUp);
		StatsGamesGivenUp.setText(Integer.toString(givenUp));
		
		StatsWords = (TextView) findViewById(R.id.StatsWords);
		StatsWords.setText(Integer.toString(total));
		
		StatsRightWords = (TextView) findViewById(R.id.StatsRightWords);
		StatsRightWords.setText(Integer.toString(valid));
		
		StatsWrongWords = (TextView) findViewById(R.id.StatsWrongWords);
		StatsWrongWords.setText(Integer.toString(invalid));

		// display back button
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

	}

	/**
	 * on click event for the back button
	 */
	public void onClick(View v) {
		// Back recreates the menu and finishes this screen instead of returning to a previous
		// instance.
		Intent intent = new Intent(this, MainMenuActivity.class);
		startActivity(intent);
		finish();
	}

}
