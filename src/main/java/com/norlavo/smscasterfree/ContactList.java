/*
 * Lists the names saved in ContactTable of the MySms database for the list named by the NameKey
 * extra. If that list has no rows, it opens ShowLists, finishes and shows a "No Contacts Are
 * Saved" toast. The database is opened, read and closed inside onCreate.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class ContactList extends Activity {
	Cursor cursor;
	SQLiteDatabase db;
	ListView LvContactList;
	String[] NameList;
	String ListName;
	int i = 0;
	int j = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist);
		LvContactList = (ListView) findViewById(R.id.IdLvContactList);
		registerForContextMenu(LvContactList);
		db = openOrCreateDatabase("MySms", MODE_PRIVATE, null);
		// This creates the table on first use, so the query below finds it even if no contacts
		// were ever saved.
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR  , No VARCHAR ,PRIMARY KEY(ListName , Name));");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			ListName = bundle.getString("NameKey");
		cursor = db.rawQuery("SELECT *FROM ContactTable WHERE ListName = ?;", new String[] { String.valueOf(ListName) });

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				NameList = new String[cursor.getCount()];
				while (!cursor.isAfterLast()) {
					// Column 1 is Name, because the table's columns are ListName, Name, No in that
					// order.
					String Name = cursor.getString(1);

					NameList[i++] = Name;
					cursor.moveToNext();
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(ContactList.this, android.R.layout.simple_list_item_1, NameList);
				LvContactList.setAdapter(adapter);

			} else {
				Intent intent = new Intent(ContactList.this, ShowLists.class);
				startActivity(intent);
				finish();
				Toast.makeText(ContactList.this, "No Contacts Are Saved", Toast.LENGTH_LONG).show();
			}
			cursor.close();
		}
		// Closed right after the read, because the screen only displays the names it has already
		// copied into NameList.
		db.close();

	}

	@Override
	public void onBackPressed() {

		// Back starts ShowLists, and super.onBackPressed then finishes this screen.
		Intent intent = new Intent(ContactList.this, ShowLists.class);
		startActivity(intent);
		super.onBackPressed();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

}
