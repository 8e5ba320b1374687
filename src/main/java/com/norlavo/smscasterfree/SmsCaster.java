/*
 * Lets the user add a name and phone number to one named list, stored as a row in ContactTable of
 * the private SQLite database MySms. The list name, a message body and a return code arrive as
 * intent extras. The OK button checks IsExists before it inserts, so each name appears once per
 * list. The contacts button opens a phone picker, and onActivityResult and getContactName fill
 * both fields from its result. The back button and the system back key start another screen and
 * finish this one.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class SmsCaster extends Activity {

	static final int PICK_CONTACT_REQUEST = 1;

	Button BtnContacts;
	Button BtnOk;
	Button BtnBack;
	EditText EtNo;
	EditText EtName;

	SQLiteDatabase db;
	Cursor cursor;

	String Name;
	String Number;
	String List;
	String Msg;
	int Back;
	int mainback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_caster);



		db = openOrCreateDatabase("MySms",MODE_PRIVATE, null);
		// The key (ListName, Name) lets one name sit in several lists but only once in each;
		// SQLite rejects a second insert with the same pair, which is why the OK handler calls
		// IsExists first.
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR  , No VARCHAR, PRIMARY KEY(ListName , Name));");

		// Reference for Button and Edit Text

		BtnContacts = (Button) findViewById(R.id.IdBtnContacts);
		BtnOk = (Button) findViewById(R.id.IdBtnListNoOk);
		EtNo = (EditText) findViewById(R.id.EtListNo);
		EtName = (EditText) findViewById(R.id.IdEtUserName);
		BtnBack = (Button) findViewById(R.id.IdBtnBack);

		// Set Text Color in Buttons

		BtnContacts.setTextColor(Color.CYAN);
		BtnOk.setTextColor(Color.CYAN);
		BtnBack.setTextColor(Color.CYAN);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {

			List = bundle.getString("SelList");
			Msg = bundle.getString("Body");
			// Bundle.getInt yields 0 when SENDLIST is absent, so Back then takes the ShowLists
			// branch of the back button.
			Back = bundle.getInt("SENDLIST");

		} else {

			// Without extras the list name is empty, so rows added here are stored under an empty
			// ListName.
			List = "";
			Msg = "";
			Name = "";
			Number = "";
		}

		BtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String PhoneNo = EtNo.getText().toString();
				String UserName = EtName.getText().toString();

				if (PhoneNo.length() > 0 && UserName.length() > 0) {

					if(!IsExists(List, UserName))
					{
						ContentValues cv = new ContentValues();
						cv.put("ListName", List);
						cv.put("Name", UserName);
						cv.put("No", PhoneNo);

						db.insert("ContactTable", null, cv);

						EtNo.setText("");
						EtName.setText("");

						// Pauses the UI thread for 100 ms before the OK button switches to its
						// pressed image; onPause later puts the normal image back.
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						BtnOk.setBackgroundResource(R.drawable.ch11);
						
						Toast.makeText(SmsCaster.this, "Added", Toast.LENGTH_LONG).show();
					}
					else{
						Toast.makeText(SmsCaster.this, "Already added", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(SmsCaster.this, "Enter Name and Number",Toast.LENGTH_LONG).show();
				}

			}
		});

		BtnContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				BtnContacts.setBackgroundResource(R.drawable.ch13);

				// The setType call below clears this data URI, so the picker is chosen by the
				// phone-number MIME type and returns a URI to one phone row.
				Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
						Contacts.People.CONTENT_URI);// Show user only contacts
				// w/ phone numbers
				pickContactIntent.setType(Phone.CONTENT_TYPE);
				startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);

			}
		});

		BtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				if (Back == 12) {
					Intent intent = new Intent(SmsCaster.this,
							SendToList.class);
					intent.putExtra("Body", Msg);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(SmsCaster.this,
							ShowLists.class);
					startActivity(intent);
					finish();
				}
			}

		});

	}

	// Result of the contact picker: fill in name and number
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_CONTACT_REQUEST) {
			if (resultCode == RESULT_OK) {
				// The returned URI names a single phone row; NUMBER is read from its first result,
				// and the name is then looked up from that number.
				Uri contactData = data.getData();
				String[] contacts= new String[] { Phone.NUMBER };
				Cursor cursor = getContentResolver().query(contactData,contacts, null, null, null);
				cursor.moveToFirst();
				int column=cursor.getColumnIndex(Phone.NUMBER);
				String number = cursor.getString(column);
				cursor.close();

				String Name = getContactName(number, getBaseContext());
				EtName.setText(Name);
				EtNo.setText(number);

			}
		}

	}

	public static String getContactName(String phoneNumber, Context context) {

		Uri uri;
		String[] projection;
		Uri mBaseUri = Contacts.Phones.CONTENT_FILTER_URL;

		projection = new String[] { android.provider.Contacts.People.NAME };
		try {
			// Uses the ContactsContract PhoneLookup filter URI and the display_name column when
			// that class can be loaded; any exception leaves the older Contacts filter URI and
			// People.NAME projection in place.
			Class<?> c = Class
					.forName("android.provider.ContactsContract$PhoneLookup");
			// CONTENT_FILTER_URI is a static field, so the argument given to get is ignored.
			mBaseUri = (Uri) c.getField("CONTENT_FILTER_URI").get(mBaseUri);

			projection = new String[] { "display_name" };

		} catch (Exception e) {

		}

		// The number is URL-encoded before it is appended as the filter path segment, so a leading
		// plus sign becomes %2B.
		uri = Uri.withAppendedPath(mBaseUri, Uri.encode(phoneNumber));

		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, null);

		String contactName = "";
		// Only the first matching contact's name is used; with no match an empty string is
		// returned.
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(0);
		}

		cursor.close();

		return contactName;

	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(SmsCaster.this, ShowLists.class);
		startActivity(intent);
		finish();

		super.onBackPressed();
	}

	@Override
	protected void onPause() {

		// Restores the normal images for all three buttons, including the pressed images set by
		// the OK and contacts handlers.
		BtnOk.setBackgroundResource(R.raw.n13);
		BtnContacts.setBackgroundResource(R.raw.n14);
		BtnBack.setBackgroundResource(R.raw.n15);

		super.onPause();
	}

	/**
	 * Runs the same lookup as IsExists and returns true when at least one row matches the list and
	 * name pair.
	 */
	public boolean IsExist(String ListName, String Name) {

		Cursor cursor = db.rawQuery("SELECT * FROM ContactTable WHERE ListName = ? AND Name = ?;",
				new String[] { String.valueOf(ListName), String.valueOf(Name) });

		if (cursor != null && cursor.getCount() > 0)
			return true;
		else
			return false;
	}

	
	public boolean IsExists(String Name , String UserName) {
		
		cursor = db.rawQuery("SELECT *FROM ContactTable WHERE ListName = ? AND Name = ?;",
				new String[] { String.valueOf(Name), String.valueOf(UserName) });
		
		try {
			if(cursor != null && cursor.getCount() > 0)
				return true;
			else
				return false;
		} finally {
			// Closing in finally runs after the result is computed, so the cursor is closed on
			// both return paths.
			cursor.close();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_sms_caster, menu);
		return true;
		


	}

}
