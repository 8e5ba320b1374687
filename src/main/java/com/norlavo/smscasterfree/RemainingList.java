/*
 * Shows the list names stored in the MyList table of the private "MySms" database. A long press on
 * a name opens a context menu to add a list, delete the pressed list, view its contacts or add
 * contacts to it. onCreate fills the ListView. onCreateContextMenu records the pressed row's text
 * in My, which the menu actions then use as the list name. Each menu action and the back key start
 * another activity and finish this one, and onDestroy closes the database opened in onCreate.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class RemainingList extends Activity{
	ListView LvRemainingList ;
	SQLiteDatabase db ; 
	/**
	 * Text of the last long-pressed row; the delete, view and add-contacts actions read it, so it
	 * stays null until a context menu has been opened.
	 */
	String My ;
	String RemainingLists[] ;
	Cursor cursor ;
	/**
	 * Fill index for RemainingLists; it starts at 0 and is advanced only in onCreate.
	 */
	int i = 0 ;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remaininglist);
		LvRemainingList = (ListView)findViewById(R.id.IdLvRemainingList);
		registerForContextMenu(LvRemainingList);
		db = openOrCreateDatabase("MySms", MODE_PRIVATE, null);
		// Creates the table on a fresh database so the query below finds it; ListName as primary
		// key keeps names unique.
		db.execSQL("CREATE TABLE IF NOT EXISTS MyList(ListName VARCHAR PRIMARY KEY);" );
		cursor = db.rawQuery("SELECT *FROM MyList", null);
		if(cursor != null)
		{
			if(cursor.getCount() > 0 )
			{
				// Sized to the row count; column 0 is ListName, the table's only column.
				RemainingLists = new String[cursor.getCount()];
				cursor.moveToFirst();
				while(!(cursor.isAfterLast()))
				{
					RemainingLists[i++] = cursor.getString(0);
					
					cursor.moveToNext();
				}
				ArrayAdapter<String> adapte = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, RemainingLists);
				LvRemainingList.setAdapter(adapte);
			}
			else
			{
				// With no saved lists there is nothing to manage, so the user goes to ExcitingSms
				// and this activity finishes.
				Toast.makeText(this,"No List",Toast.LENGTH_LONG).show();
				Intent MM = new Intent(this,ExcitingSms.class);
				startActivity(MM);
				finish();
			}
			cursor.close();
		}
		

	}
	//**************************** Method when User long press on ListView ***************************
		@Override
		public void onCreateContextMenu(ContextMenu menu,android.view.View v,android.view.ContextMenu.ContextMenuInfo menuInfo)
			{
				MenuInflater MyMenuIn = new MenuInflater(this);
				MyMenuIn.inflate(R.menu.listediting,menu);
				AdapterView.AdapterContextMenuInfo I = (AdapterView.AdapterContextMenuInfo) menuInfo ;
				// The cast holds because the adapter uses android.R.layout.simple_list_item_1,
				// whose row is a TextView.
				TextView T = (TextView)I.targetView ;
				My = T.getText().toString();
				menu.setHeaderTitle("Select One");
				super.onCreateContextMenu(menu, v, menuInfo);
				
			}
		@Override
		public boolean onContextItemSelected(MenuItem item)
			{
			if(item.getItemId()== R.id.IdItmAddlist)
    		{
    			Intent I = new Intent(this,NewList.class);
    			startActivity(I);
    			finish();
    		}
    		else if (item.getItemId()== R.id.IdItmDeleteList)
    		{
    			// The name is a bound parameter, so quotes in it are matched literally.
    			db.execSQL("DELETE FROM MyList WHERE ListName = ?;", new Object[]{My});
    			Toast.makeText(this, "Deleted " ,Toast.LENGTH_LONG).show();
    			Intent I = new Intent(this,ShowLists.class);
    			startActivity(I);
    			finish();
    			
    		}
    		else if(item.getItemId()== R.id.IdItmViewList)
    		{
    			Intent I = new Intent(this, ContactList.class);
    			I.putExtra("NameKey", My);
    			startActivity(I);
    			finish();
    		}
    		else if (item.getItemId()== R.id.IdItmAddContact)
    		{
    			Intent I = new Intent(this, AddContacts.class);
    			I.putExtra("SelList", My);
    			startActivity(I);
    			finish();
    		}
				
				// Reached after every branch, including unknown item ids.
				return super.onContextItemSelected(item);
				
			}
		@Override
		public void onBackPressed() {
			 // ShowLists is opened before the default back handling finishes this activity.
			 Intent Act2Intent = new Intent(this , ShowLists.class);
			 startActivity(Act2Intent);
			 finish();

			super.onBackPressed();
		}

		@Override
		protected void onDestroy() {
			db.close();
			super.onDestroy();
		}
	

}
