package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

/**
 * Asks whether to send the message to the selected list. Both answers open ShowLists.
 */
public class SendingOption extends Activity {
	Button BtnYes, BtnNo, BtnSendToSeries;
	int i = 0;
	SQLiteDatabase db;
	Cursor cursor;
	String ListName, Msg;
	String ArrayList[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sendingoption);
		BtnYes = (Button) findViewById(R.id.IdBtnYes);
		BtnNo = (Button) findViewById(R.id.IdBtnNo);
		BtnNo.setTextColor(Color.CYAN);
		BtnYes.setTextColor(Color.CYAN);
		Bundle bp = getIntent().getExtras();
		if (bp != null) {
			ListName = bp.getString("SelList");
			Msg = bp.getString("Body");
		}
		BtnYes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BtnYes.setBackgroundResource(R.drawable.ch18);
				Intent Act5Intent = new Intent(SendingOption.this,
						ShowLists.class);
				// Only Yes passes on the list name and body. No opens ShowLists without them. Both
				// fields stay null when this activity was started without extras.
				Act5Intent.putExtra("SelList", ListName);
				Act5Intent.putExtra("Body", Msg);
				startActivity(Act5Intent);
				finish();
			}
		});
		BtnNo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BtnNo.setBackgroundResource(R.drawable.ch19);
				Intent Act5Intent = new Intent(SendingOption.this,
						ShowLists.class);
				startActivity(Act5Intent);
				finish();
			}
		});

	}

	@Override
	protected void onPause() {
		// Swaps the buttons back from the pressed drawables set in the click handlers.
		BtnYes.setBackgroundResource(R.raw.yes);
		BtnNo.setBackgroundResource(R.raw.no1);
		super.onPause();
	}
}
