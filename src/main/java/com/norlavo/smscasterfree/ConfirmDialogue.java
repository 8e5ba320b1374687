/*
 * Confirms sending a message. Yes starts MyService with the body, the ChkKey value and the
 * PHONEBOOKLIST numbers from the starting intent. No reopens WriteSms with the body so it can be
 * edited. The BackInbox value decides where Yes and Back lead: 10 goes to Numbercon and any other
 * value goes to WriteSms. Taps set pressed images on the buttons, and onPause puts the normal
 * images back.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ConfirmDialogue extends Activity {
	// variables
	Button BtnYes;
	Button BtnNo;
	String[] phonebooknumbers; // numbers passed in from the phone book
	String[] SeriesNumbers;
	String TxtSms;
	int Back;
	String Value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirmdialogue);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras Back stays 0, so the WriteSms branch is taken later.
			Back = bundle.getInt("BackInbox");
			TxtSms = bundle.getString("Body");
			phonebooknumbers = bundle.getStringArray("PHONEBOOKLIST");
			Value = bundle.getString("ChkKey");
		}
		BtnNo = (Button) findViewById(R.id.IdConfrmDialogueNo);
		BtnYes = (Button) findViewById(R.id.IdConfrmDialogueYes);
		BtnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				BtnNo.setBackgroundResource(R.drawable.ch15);
				Intent intent = new Intent(ConfirmDialogue.this, WriteSms.class);
				intent.putExtra("Body", TxtSms);
				startActivity(intent);
				finish();
			}
		});
		BtnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				BtnYes.setBackgroundResource(R.drawable.ch14);
				Intent MyIntent = new Intent(ConfirmDialogue.this, MyService.class);
				MyIntent.putExtra("Body", TxtSms);
				MyIntent.putExtra("ChkKey", Value);
				MyIntent.putExtra("PHONEBOOKLIST", phonebooknumbers);
				// The service gets the message and numbers before this screen moves on, so sending
				// doesn't depend on this activity staying alive.
				startService(MyIntent);
				if (Back == 10) {
					Intent intentba = new Intent(ConfirmDialogue.this, Numbercon.class);
					startActivity(intentba);
					finish();
				} else {
					Intent intentty = new Intent(ConfirmDialogue.this, WriteSms.class);
					startActivity(intentty);
					finish();
				}

				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {

		if (Back == 10) {
			Intent intentba = new Intent(ConfirmDialogue.this, Numbercon.class);
			startActivity(intentba);
			finish();
		} else {
			Intent intentty = new Intent(ConfirmDialogue.this, WriteSms.class);
			startActivity(intentty);
			finish();
		}
		// super.onBackPressed finishes the activity again after the replacement screen has already
		// been started.
		super.onBackPressed();

	}

	@Override
	protected void onPause() {

		// Restores the normal images that the click handlers replaced, so the buttons look
		// unpressed if the screen comes back.
		BtnYes.setBackgroundResource(R.raw.n16);
		BtnNo.setBackgroundResource(R.raw.n17);

		super.onPause();
	}
}
