package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

/**
 * Stores a message with its send time and number in FSMDB.FuturSmS, then starts MyService with
 * ChkKey "Later".
 */
public class SetDateTime extends Activity {
	String Msg, PrefName = "MyPref", TEXT_VALUE_KEY = "textvalue";
	int j = 0, Back;
	TimePicker timepicker;
	DatePicker datepicker;
	EditText EtNo;
	Button BtnOk;
	SQLiteDatabase db;
	Cursor cursor;
	SharedPreferences Prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setdatetime);
		db = openOrCreateDatabase("FSMDB", android.content.Context.MODE_PRIVATE,
				null);
		// Id is INTEGER PRIMARY KEY, so SQLite assigns it when the insert leaves it out.
		db.execSQL("CREATE TABLE IF NOT EXISTS FuturSmS("
				+ "Id INTEGER PRIMARY KEY  , Sms VARCHAR , DateTime VARCHAR , DestinationNo VARCHAR);");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Back = bundle.getInt("BackInbox");
			Msg = bundle.getString("Body");
		} else {
			Msg = "";
		}

		timepicker = (TimePicker) findViewById(R.id.timePicker1);
		datepicker = (DatePicker) findViewById(R.id.datePicker1);
		EtNo = (EditText) findViewById(R.id.IdEtLaterNo);
		BtnOk = (Button) findViewById(R.id.BtnOk);
		BtnOk.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// Only checks that some text was typed. The number is stored exactly as entered.
				if (EtNo.length() > 0) {
					BtnOk.setBackgroundResource(R.drawable.ch16);
					timepicker.setIs24HourView(false);

					String MyTime, Month = String.valueOf(datepicker.getMonth()), Day = String
							.valueOf(datepicker.getDayOfMonth()), Minutes, Hours, No;
					int Year = datepicker.getYear(), CurMonth;
					// getCurrentHour returns 0–23 regardless of the 12-hour view set above, so the
					// stored time is in 24-hour form.
					Hours = timepicker.getCurrentHour().toString();
					Minutes = timepicker.getCurrentMinute().toString();
					if (String.valueOf(Day).length() == 1) {
						Day = "0" + Day;

					}

					if (Minutes.length() == 1) {
						Minutes = "0" + Minutes;
					}
					if (Hours.length() == 1) {
						Hours = "0" + Hours;
					}
					if (Day.length() == 3) {
						Day = Day.substring(1);
					}

					CurMonth = Integer.parseInt(Month);
					// DatePicker months are 0-based, hence the +1. Day 5, month index 2, hour 9
					// and minute 7 give "05-03-<year> 09:07".
					MyTime = Day + "-" + String.format("%02d", CurMonth + 1) + "-" + Year + " "
							+ Hours + ":" + Minutes;
					No = EtNo.getText().toString();
					ContentValues Cv = new ContentValues();
					Cv.put("Sms", Msg);
					Cv.put("DateTime", MyTime);
					Cv.put("DestinationNo", No);
					// The row is inserted before the service is started.
					db.insert("FuturSmS", null, Cv);
					Toast.makeText(SetDateTime.this, "Stored",
							Toast.LENGTH_LONG).show();
					Intent intent = new Intent(SetDateTime.this, MyService.class);
					String Value = "Later";
					intent.putExtra("ChkKey", Value);
					startService(intent);
					
					
					// Same routing as onBackPressed: Back 10 goes to Numbercon, anything else to
					// WriteSms.
					if (Back == 10) {

						Intent Act2Intent = new Intent(SetDateTime.this,
								Numbercon.class);

						startActivity(Act2Intent);
						finish();
					} else {
						Toast.makeText(SetDateTime.this, "ds" + Back,
								Toast.LENGTH_LONG).show();
						Intent uy = new Intent(SetDateTime.this, WriteSms.class);
						startActivity(uy);
						finish();
					}

				} else {
					Toast.makeText(SetDateTime.this, "Enter Number",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		if (Back == 10) {
			Intent Act2Intent = new Intent(SetDateTime.this, Numbercon.class);
			startActivity(Act2Intent);

			finish();
		} else {
			Intent Act2Intent = new Intent(SetDateTime.this, WriteSms.class);
			startActivity(Act2Intent);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		BtnOk.setBackgroundResource(R.raw.n18);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate.
		db.close();
		super.onDestroy();
	}

}
