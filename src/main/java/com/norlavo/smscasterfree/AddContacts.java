/*
 * Shows the device's contacts in a list and, on a tap, saves that contact's name and number into
 * ContactTable of the MySms database under the list name from the SelList extra. onCreate fills
 * two parallel arrays, SenderName and SenderNo, one slot per contact row. It reads the contacts
 * provider and then runs a phone query for each contact that has a number. The list rows and the
 * click handler both index those arrays by position, so their order must match the cursor order.
 * IsExist checks the (ListName, Name) pair before each insert.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddContacts extends Activity {
	Cursor c;
	SQLiteDatabase db;
	ListView LvAllContacts;
	String MyListName;
	String Msg;
	int i = 0;
	int j = 0;
	String[] SenderName;
	String[] SenderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcontacts);
		// The database stays open so the click handler can use it, and the primary key (ListName,
		// Name) lets a name appear only once per list.
		db = openOrCreateDatabase("MySms", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR  , No VARCHAR ,PRIMARY KEY(ListName , Name));");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			MyListName = bundle.getString("SelList");
			Msg = bundle.getString("Body");
		} else {
			MyListName = "";
			Msg = "";
		}

		Uri AllContacts = ContactsContract.Contacts.CONTENT_URI;

		c = managedQuery(AllContacts, null, null, null, null);
		LvAllContacts = (ListView) findViewById(R.id.IdLvAllContacts);
		LvAllContacts.setBackgroundColor(Color.CYAN);
		// The loop tests isAfterLast before it reads a row, so an empty contacts cursor never
		// enters it.
		c.moveToFirst();
		// Both arrays are sized to the contact count and j advances once per contact row, so slot
		// k in either array matches cursor row k and list position k.
		SenderName = new String[c.getCount()];
		SenderNo = new String[c.getCount()];
		while (!c.isAfterLast()) {
			String ContactID = c.getString(c.getColumnIndex(BaseColumns._ID));
			String ContactName = c.getString(c.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			SenderName[j++] = ContactName;
			// Only contacts flagged as having a number get a phone query, and the others keep a
			// null SenderNo slot.
			if (c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1) {

				// Query and loop for every phone number of the contact
				Cursor PhoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + ContactID, null, null);

				while (PhoneCursor.moveToNext()) {

					// j - 1 is the slot of the contact just read. If a contact has several
					// numbers, each one overwrites that slot, so the last number returned is kept.
					SenderNo[j - 1] = PhoneCursor.getString(PhoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}

				PhoneCursor.close();

			}

			c.moveToNext();

		}

		List<HashMap<String, String>> alist = new ArrayList<HashMap<String, String>>();
		// Rows are built from the same count, so list positions line up with the array indexes
		// used in onItemClick.
		for (int i = 0; i < c.getCount(); i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("txt", SenderName[i]);
			hm.put("cur", SenderNo[i]);
			alist.add(hm);
		}
		String[] from = { "txt", "cur" };
		int[] to = { R.id.txt, R.id.cur };
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), alist, R.layout.listview_layout, from, to);
		LvAllContacts.setAdapter(adapter);
		LvAllContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int Position, long arg3) {

				String SelectedNo = SenderNo[Position];
				String selectedName = SenderName[Position];
				if (!IsExist(MyListName, selectedName)) {
					try {
						db.execSQL("INSERT INTO ContactTable(ListName , Name , No) VALUES (?, ?, ?);", new Object[] { String.valueOf(MyListName), " " + selectedName, SelectedNo });

						Toast.makeText(AddContacts.this, "Saved", Toast.LENGTH_LONG).show();
					}

					catch (Exception e) {
						// Any insert that throws, such as one that breaks the primary key, is
						// shown to the user as already saved.
						e.printStackTrace();
						Toast.makeText(AddContacts.this, "Already Saved", Toast.LENGTH_LONG).show();

					}

				} else {
					Toast.makeText(AddContacts.this, "Already Saved", Toast.LENGTH_LONG).show();

				}

			}

		});

	}

	/**
	 * Returns true when at least one row has this list name and name. The cursor is closed in
	 * finally whatever the result.
	 */
	public boolean IsExist(String ListName, String Name) {
		Cursor cursor = db.rawQuery("SELECT * FROM ContactTable WHERE ListName = ? AND Name = ?;", new String[] { String.valueOf(ListName), String.valueOf(Name) });
		try {
			return (cursor != null && cursor.getCount() > 0);
		} finally {
			cursor.close();
		}

	}
}
