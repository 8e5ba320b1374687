/*
 * Shows one scheduled message from the FuturSmS table of the FSMDB database, looked up by the ID
 * extra. Its text, destination number, date and time go into four labels. Back returns to
 * FutureMsgs, and the database is closed in onDestroy.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

public class ViewFutureMsgs extends Activity {

	TextView TvNo , TvSms , TvDateTime,TvTime;
	String ID , Sms , Number , DAteTime ,mytime;
	SQLiteDatabase db;
	Cursor cursor;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewfuturemsgs);

		db = openOrCreateDatabase("FSMDB", MODE_PRIVATE,
				null);
		db.execSQL("CREATE TABLE IF NOT EXISTS FuturSmS(Id INTEGER PRIMARY KEY , Sms VARCHAR , DateTime VARCHAR , DestinationNo VARCHAR);");
		
		TvSms = (TextView)findViewById(R.id.IdViewSms);
		TvNo = (TextView)findViewById(R.id.IdViewNumber);
		TvDateTime = (TextView)findViewById(R.id.IdViewDateTime);
		TvTime = (TextView)findViewById(R.id.IdViewTimeing);
		
		bundle=getIntent().getExtras();
		
		if(bundle != null)
		{
		 
		ID = bundle.getString("ID");
		
		cursor = db.rawQuery("SELECT * FROM FuturSmS WHERE Id = ?;",new String[] { String.valueOf(ID) });
		
		if(cursor != null && cursor.getCount() > 0)
		{
			
			cursor.moveToFirst();
			
			Sms = cursor.getString(cursor.getColumnIndex("Sms"));
			Number = cursor.getString(cursor.getColumnIndex("DestinationNo"));
			DAteTime = cursor.getString(cursor.getColumnIndex("DateTime"));
			
			// DateTime must hold at least 13 characters. The first 11 are shown as the date, and
			// the rest is cut after two characters and joined back, so for a 15-character value
			// the time label shows characters 11 to 14 unchanged.
			String Date = DAteTime.substring(0 , 11);	
			String Time = DAteTime.substring(11);
			String curTime = Time.substring(0 , 2);
			String Minute=Time.substring(2);
			
			TvDateTime.setText("Date:"+Date);
			TvNo.setText("Number:"+Number);
			TvSms.setText("Sms:"+Sms);
			
			String CompleteTime = curTime+Minute;
			TvTime.setText("Time:"+CompleteTime);
		}
		cursor.close();
		
		}
		else
		{
			// Without extras no query runs and the labels keep their layout text.
			ID = " ";
		}
	
	}

	
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(ViewFutureMsgs.this,FutureMsgs.class);
		startActivity(intent);

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	
}
