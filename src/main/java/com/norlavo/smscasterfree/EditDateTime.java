/*
 * Changes a scheduled message stored in the FuturSmS table of the FSMDB database. The text, number
 * and row ID arrive as the Sms, No and ID extras. On OK, the date and time pickers are formatted
 * as DD-MM-YYYY HH:MM and the row with that Id is updated. MyService is then started with ChkKey
 * set to Later, and FutureMsgs is opened. Back also returns to FutureMsgs.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

/**
 * Edits the text, date/time and number of a scheduled message.
 */

public class EditDateTime extends Activity {
	Button BtnOk;
	DatePicker DpEditDate;
	TimePicker TpEditTime;
	EditText EtEditSms;
	EditText EtEditNo;
	SQLiteDatabase db;
	Cursor cursor;
	String Hours;
	String Minutes;
	String Day;
	String Year;
	String Sms;
	String No;
	String Id = "Id";
	String ID;
	String month;
	int Month;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editdatetime);
		db = openOrCreateDatabase("FSMDB", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS FuturSmS(Id INTEGER PRIMARY KEY  , Sms VARCHAR , DateTime VARCHAR , DestinationNo VARCHAR);");
		DpEditDate = (DatePicker) findViewById(R.id.IdEditDate);
		TpEditTime = (TimePicker) findViewById(R.id.IdEditTime);
		EtEditSms = (EditText) findViewById(R.id.IdEditSms);
		EtEditNo = (EditText) findViewById(R.id.IdEditNo);
		BtnOk = (Button) findViewById(R.id.IdBtnOkEdit);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			Sms = bundle.getString("Sms");
			No = bundle.getString("No");
			ID = bundle.getString("ID");
		} else {
			Sms = " ";
			No = " ";

		}

		EtEditNo.setText(No);
		EtEditSms.setText(Sms);
		BtnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Hours = TpEditTime.getCurrentHour().toString();
				Minutes = TpEditTime.getCurrentMinute().toString();
				Day = String.valueOf(DpEditDate.getDayOfMonth());
				Month = DpEditDate.getMonth();
				Year = String.valueOf(DpEditDate.getYear());
				// DatePicker months are zero-based
				if (Month < 9) {
					Month = Month + 1;
					month = "0" + Month;
				} else {
					Month = Month + 1;
					month = String.valueOf(Month);
				}
				if (Day.length() == 1) {

				}
				// Day always gets a leading zero, and the three-character case is trimmed below. 5
				// becomes 05, while 15 becomes 015 and then 15.
				Day = "0" + Day;
				// Minutes and hours are padded to two digits, so hour 9 and minute 7 become 09:07.
				if (Minutes.length() == 1) {
					Minutes = "0" + Minutes;
				}
				if (Hours.length() == 1) {
					Hours = "0" + Hours;
				}

				if (Day.length() == 3)

				{
					Day = Day.substring(1);
				}
				// For example, day 5, month index 2, hour 9 and minute 7 give 05-03-YYYY 09:07,
				// with the picker's year as YYYY.
				String MyEditTime = Day + "-" + month + "-" + Year + " " + Hours + ":" + Minutes;
				String Sms = EtEditSms.getText().toString();
				String No = EtEditNo.getText().toString();
				ContentValues cv = new ContentValues();
				cv.put("Sms", Sms);
				cv.put("DateTime", MyEditTime);
				cv.put("DestinationNo", No);
				// Only the row whose Id equals the ID extra changes, and all three columns are
				// overwritten with the current field values.
				db.update("FuturSmS", cv, Id + "=?", new String[] { String.valueOf(ID) });
				Toast.makeText(EditDateTime.this, "Edit", Toast.LENGTH_LONG).show();

				Intent intent = new Intent(EditDateTime.this, MyService.class);
				String Value = "Later";
				// The service gets only ChkKey here, with no message body or number list.
				intent.putExtra("ChkKey", Value);
				BtnOk.setBackgroundResource(R.drawable.ch16);

				startService(intent);

				Intent intentma = new Intent(EditDateTime.this, FutureMsgs.class);

				startActivity(intentma);
				finish();

			}
		});
	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(EditDateTime.this, FutureMsgs.class);
		startActivity(intent);
		finish();
		// super.onBackPressed finishes the screen after FutureMsgs has been started.
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Puts back the button's normal image, which the OK handler swapped for a pressed one.
		BtnOk.setBackgroundResource(R.raw.n18);

		super.onPause();
	}
}
