package de.brironor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * The Class RulesActivity.
 * 
 * accessed by clicking on the "rules" button in the {@link MainMenuActivity}
 * 
 * This activity displays the rules of the game
 * 
 */
public class RulesActivity extends Activity implements OnClickListener {

	/** The layout shown, with its text from strings.xml. */
	int layout = R.layout.rules;

	/** The btn back. */
	private Button btnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);

		// display back button
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
	}

	/**
	 * on click event for the back button
	 */
	public void onClick(View v) {
		Intent intent = new Intent(this, MainMenuActivity.class);
		startActivity(intent);
		finish();
	}

}
