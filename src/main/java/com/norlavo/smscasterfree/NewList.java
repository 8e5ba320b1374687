/*
 * Lets the user enter a new list name, stores it in the MyList table of the MySms database and
 * opens CnfrmAddConNewList with that name. The message body and the SENDLIST value from the
 * starting intent are passed on unchanged, and SENDLIST also decides which screen the back key
 * opens.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NewList extends Activity {

	Button BtnOk;
	EditText EtListName;
	SQLiteDatabase db;
	Cursor cursor;
	/**
	 * Holds the SENDLIST extra; 9 sends the back key to ExcitingSms, and any other value,
	 * including 0 when there were no extras, sends it to ShowLists.
	 */
	int Back;
	String Msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmenu);

		db = openOrCreateDatabase("MySms", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS MyList(ListName VARCHAR PRIMARY KEY);");

		EtListName = (EditText) findViewById(R.id.IdEtListName);

		BtnOk = (Button) findViewById(R.id.IdBtnOkListName);
		BtnOk.setTextColor(Color.CYAN);
		
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			Msg = bundle.getString("Body");
			Back = bundle.getInt("SENDLIST");
		}  else {

			Msg = " ";
		
		}


		BtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String ListName = EtListName.getText().toString();

				// Only an empty name is rejected; a name of spaces is accepted.
				if (ListName.length() > 0) {

					// A name that is already stored is refused with a toast, and nothing is
					// inserted or opened.
					if (!IsExist(ListName)) {
						
						BtnOk.setBackgroundResource(R.drawable.ch16); // Change Button Image

						ContentValues cv = new ContentValues();
						cv.put("ListName", ListName);

						db.insert("MyList", null, cv);
						
						Intent intent = new Intent(NewList.this, CnfrmAddConNewList.class);
						intent.putExtra("SelList", ListName);
						intent.putExtra("SENDLIST", Back);
						intent.putExtra("Body", Msg);
						startActivity(intent);
						// Finishing removes this screen from the back stack; the toast below still
						// shows because it uses the base context.
						NewList.this.finish();

						Toast.makeText(getBaseContext(),"List Added Successfully",Toast.LENGTH_LONG).show();

					} else
					{
						Toast.makeText(getBaseContext(), "List Already Saved",Toast.LENGTH_LONG).show();
					}

				} else
				{

					Toast.makeText(getBaseContext(), "Enter List Name",Toast.LENGTH_LONG).show();

				}

			} 
		});


	}
//	================ Making Image again when Blur ===================		
	protected void onPause() {
		// Puts back the button image that a successful save replaced.
		BtnOk.setBackgroundResource(R.raw.n19); // Set Image of Ok Button Again
		super.onPause();
	}

	public void onBackPressed() {

		if (Back == 9) { 
			Intent intent = new Intent(NewList.this, ExcitingSms.class);
			startActivity(intent);
		} else			{	
			Intent intent = new Intent(NewList.this, ShowLists.class);
			startActivity(intent);	
		}
		super.onBackPressed();

	}
	public boolean IsExist(String ListName) {

		// The name is passed as a bound argument, so quotes in it do not change the query.
		cursor = db.rawQuery("SELECT * FROM MyList WHERE ListName = ?;", new String[] { ListName });

		try {
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} finally {
			// The finally block closes the cursor after the return value has been worked out.
			cursor.close();
		}
	}

}
