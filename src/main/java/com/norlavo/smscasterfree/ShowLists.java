package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the names stored in MySms.MyList. Every action on a list goes through the long-press
 * context menu.
 */
public class ShowLists extends Activity {
	ListView LvListsNames;
	View ClickView;
	SQLiteDatabase db;
	Cursor cursor;
	String ListsNames[], My;
	int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showlists);
		LvListsNames = (ListView) findViewById(R.id.IdLvListsNAmes);
		registerForContextMenu(LvListsNames);
		db = openOrCreateDatabase("MySms", android.content.Context.MODE_PRIVATE,
				null);
		// Both tables are created here if absent. ContactTable's composite key lets a name appear
		// only once per list.
		db.execSQL("CREATE TABLE IF NOT EXISTS MyList(ListName VARCHAR PRIMARY KEY);");
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR  , No VARCHAR ,PRIMARY KEY(ListName , Name));");

		cursor = db.rawQuery("SELECT * FROM MyList", null);
		if (cursor != null) {
			// With no lists stored, the user is sent to ExcitingSms and this activity finishes.
			if (cursor.getCount() > 0) {
				ListsNames = new String[cursor.getCount()];
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Column 0 is ListName, the only column of MyList.
					ListsNames[i++] = cursor.getString((0));

					cursor.moveToNext();
				}
				ArrayAdapter<String> adp = new ArrayAdapter<String>(
						getBaseContext(),
						android.R.layout.simple_list_item_1, ListsNames);
				LvListsNames.setAdapter(adp);
			} else {
				Toast.makeText(getBaseContext(), "No List Stored",
						Toast.LENGTH_LONG).show();
				Intent Act2Intent = new Intent(ShowLists.this, ExcitingSms.class);
				startActivity(Act2Intent);
				finish();
			}
			cursor.close();
		} else {
			Toast.makeText(getBaseContext(), "No List Stored",
					Toast.LENGTH_LONG).show();
		}

		LvListsNames.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A plain tap does nothing else; actions need a long press.
				Toast.makeText(ShowLists.this, "Please Long Press",
						Toast.LENGTH_LONG).show();

			}

		});

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		MenuInflater createContextMenu = new MenuInflater(this);
		createContextMenu.inflate(R.menu.listediting, menu);
		// The menu is registered only on the ListView, so menuInfo is an AdapterContextMenuInfo.
		// The row is the TextView of simple_list_item_1, and its text is the list name kept in My
		// for onContextItemSelected.
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		TextView Sl = (TextView) info.targetView;
		My = Sl.getText().toString();
		menu.setHeaderTitle("Select One");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.IdItmAddlist) {

			Intent Act2Intent = new Intent(ShowLists.this, NewList.class);
			startActivity(Act2Intent);
			finish();

		} else if (item.getItemId() == R.id.IdItmDeleteList) {
			// The name is bound as a parameter, so quotes inside a list name need no escaping.
			db.execSQL("DELETE FROM MyList WHERE ListName = ?;",
					new Object[] { My });
			Toast.makeText(this, "Deleted " + My, Toast.LENGTH_LONG).show();
			// Restarts this activity so the name list is reloaded without the deleted entry.
			Intent Act2Intent = new Intent(ShowLists.this, ShowLists.class);
			startActivity(Act2Intent);
			finish();

		} else if (item.getItemId() == R.id.IdItmViewList) {
			Intent Act2Intent = new Intent(ShowLists.this, ContactList.class);
			Act2Intent.putExtra("NameKey", My);
			startActivity(Act2Intent);
			finish();

		} else if (item.getItemId() == R.id.IdItmAddContact) {
			Intent Act2Intent = new Intent(ShowLists.this, SmsCaster.class);
			Act2Intent.putExtra("SelList", My);
			String BackShList = "ShowLists";
			Act2Intent.putExtra("Back", BackShList);
			startActivity(Act2Intent);
			finish();
		}

		return super.onContextItemSelected(item);

	}

	@Override
	public void onBackPressed() {

		Intent Act2Intent = new Intent(ShowLists.this, ExcitingSms.class);
		startActivity(Act2Intent);
		finish();

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate. The cursor was already closed there.
		db.close();
		super.onDestroy();
	}

}
