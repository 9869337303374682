package de.brironor;

/**
 * The Class AboutActivity.
 * 
 * accessed by clicking on the "about" button in the {@link MainMenuActivity}
 * 
 * Shows a short text about the game, with the back button of {@link RulesActivity}
 * 
 */
public class AboutActivity extends RulesActivity {

	public AboutActivity() {
		layout = R.layout.about;
	}

}
