package de.brironor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * The Class KeyActivity.
 * 
 * accessed by clicking on the "key" button in {@link MainMenuActivity}
 * 
 * Valid keys are displayed in textviews depending on how many games have
 * already been won
 */
public class KeyActivity extends Activity implements OnClickListener {
  
  /** The m w key1. */
  TextView mwKey1;
  
  /** The m w key2. */
  TextView mwKey2;
  
  /** The m w key3. */
  TextView mwKey3;
  
  /** The m w key4. */
  TextView mwKey4;
  
  /** The btn back. */
  Button btnBack;

@Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.key);
  btnBack = (Button) findViewById(R.id.btnBack);
  btnBack.setOnClickListener(this);
  
  //get the android id (unique for every device / user) and
  //convert it into a hashcode
  String android_id = Settings.Secure.getString(this.getContentResolver(),
      Settings.Secure.ANDROID_ID);
  
  //get number of games won from the sharedPreferences
  SharedPreferences sharedPref = getSharedPreferences("mypref",
      Context.MODE_PRIVATE);
  // With no recorded wins the default 0 is below every threshold, so no key is shown.
  int won = sharedPref.getInt("won", 0);
  
  //calculate all four keys
  String key1 = String.valueOf(Math.abs(android_id.hashCode()));
  // Each key is the absolute hash of the previous key's decimal string, so all four follow from
  // the Android ID alone and come out the same on every run on one device.
  String key2 = String.valueOf(Math.abs(key1.hashCode()));
  String key3 = String.valueOf(Math.abs(key2.hashCode()));
  String key4 = String.valueOf(Math.abs(key3.hashCode()));
  
  //each key is shown once enough games have been won
  if (won > 9) {
   /*go through all digits of first key and sum them up,
   the sum is appended to the end of the key.
   example:  key = 915920
      9+1+5+9+2+0 = 26 --> key = 91592026*/  
   mwKey1 = (TextView) findViewById(R.id.MWkey1); //get textview to display the key
   // The key string holds only the digits of a non-negative int, so parseInt can read it back for
   // the digit sum.
   int temp = Integer.parseInt(key1);
   int x = 0;
   while (temp > 0) {
    int digit = temp % 10;
    x = x + digit; //part of the cheksum calculation
    temp = temp / 10;
   }
   // String plus int concatenates, so the digit sum is appended rather than added; turning this
   // into arithmetic would change every key.
   mwKey1.setText(key1 + x); //display calculated key in the textview
  }
  // Win thresholds are 10, 25, 40 and 55; the checks are independent and rising, so each higher
  // key is shown together with all the lower ones.
  if (won > 24) {
   //as above just key 2
   mwKey2 = (TextView) findViewById(R.id.MWkey2);
   int temp = Integer.parseInt(key2);
   int x = 0;
   while (temp > 0) {
    int digit = temp % 10;
    x = x + digit;
    temp = temp / 10;
   }
   mwKey2.setText(key2 + x);
  }
  if (won > 39) {
   //as above just key 3
   mwKey3 = (TextView) findViewById(R.id.MWkey3);
   int temp = Integer.parseInt(key3);
   int x = 0;
   while (temp > 0) {
    int digit = temp % 10;
    x = x + digit;
    temp = temp / 10;
   }
   mwKey3.setText(key3 + x);
  }
  if (won > 54) {
   //as above just key 4
   mwKey4 = (TextView) findViewById(R.id.MWkey4);
   int temp = Integer.parseInt(key4);
   int x = 0;
   while (temp > 0) {
    int digit = temp % 10;
    x = x + digit;
    temp = temp / 10;
   }
   mwKey4.setText(key4 + x); 
  }
 }

 /**
  * The only listener is the back button; it recreates the menu and finishes this screen so it does
  * not stay on the back stack.
  */
 public void onClick(View v) {
  Intent intent = new Intent(this, MainMenuActivity.class);
  this.startActivity(intent);
  finish();
}

}
