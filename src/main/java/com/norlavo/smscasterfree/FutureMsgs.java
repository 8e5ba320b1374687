/*
 * Shows the messages stored in the FuturSmS table of the private FSMDB database and lets a long
 * press edit or delete one. onCreate turns each row into a short label beginning with "Id:<id>",
 * and the context menu saves the pressed label in MyInfo. onContextItemSelected reads the id back
 * out of that label to open EditDateTime or ViewFutureMsgs, or to delete the row. With no rows the
 * screen shows a toast, returns to ExcitingSms and finishes. The database handle lives for the
 * whole activity and is closed in onDestroy.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class FutureMsgs extends Activity 
{
	Cursor cursor;
	SQLiteDatabase db;
	ListView LvFutureSms;
	String[] FutureMsgsRows;
	String MyInfo,Sms;
	Button BtnBack;
	String Num;
	Bundle bundle;
	
		@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.futuremsgs);
		
		LvFutureSms=(ListView)findViewById(R.id.IdLvFutureMsgs);
		
		registerForContextMenu(LvFutureSms);
		
		db=openOrCreateDatabase("FSMDB", MODE_PRIVATE, null);
		// Creating the table here lets the first visit work on a fresh install, before any message
		// was stored.
		db.execSQL("CREATE TABLE IF NOT EXISTS FuturSmS(Id INTEGER PRIMARY KEY , Sms VARCHAR , DateTime VARCHAR , DestinationNo VARCHAR);");
		 cursor=db.rawQuery("SELECT * FROM FuturSmS", null);
		 
		 if(cursor!=null)
		{
			 if(cursor.getCount()>0)
			 {
		 cursor.moveToFirst();
		 FutureMsgsRows=new String[cursor.getCount()];
		 int i=0;
		 while(!cursor.isAfterLast())
		 {
			 String id=cursor.getString(cursor.getColumnIndex("Id"));
			 // A text longer than 5 characters is cut to its first 5 plus ten dots, so "HelloWorld"
			 // shows as "Hello..........".
			 String sms=cursor.getString(cursor.getColumnIndex("Sms"));
			 if(sms.length()>5)
			  sms = sms.substring(0,5)+"..........";
			else sms = sms+".............";
			 
			 // onContextItemSelected parses the label format "Id:<id>Sms :<text>", so the two must
			 // change together; for Id 7 and "HelloWorld" it reads "Id:7Sms :Hello..........", and
			 // texts of 5 or fewer characters get thirteen dots instead.
			 String ComValue="Id:"+id+"Sms :"+sms;
			 FutureMsgsRows[i++]=ComValue;
			 cursor.moveToNext();
		 }
		 ArrayAdapter<String> adapter=new ArrayAdapter<String>(FutureMsgs.this, android.R.layout.simple_list_item_1, FutureMsgsRows);
		LvFutureSms.setAdapter(adapter);
		 }
			 else
				 
			 {
				 // With an empty table the screen shows a toast, starts the main screen and closes
				 // itself, so Back does not return here.
				 Intent intent=new Intent(this,ExcitingSms.class);
				 Toast.makeText(this, "No Message Available", Toast.LENGTH_LONG).show();
				 startActivity(intent);
				 this.finish();
				 
			 }
			 cursor.close();
		}
		 else
		 {
			 Intent intent=new Intent(this,ExcitingSms.class);
			 Toast.makeText(this,"No Message Available", Toast.LENGTH_LONG).show();
			 startActivity(intent);
			 this.finish();
			 
		 }
		 // A short tap only shows a hint; the actions are in the context menu registered above.
		 LvFutureSms.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		 {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) 
		{
			Toast.makeText(FutureMsgs.this,"Please Long Press" , Toast.LENGTH_LONG).show();
		
		}
			 }); 

	
	}
	
	
		@Override
		public void onBackPressed() 
		{
			// Starting ExcitingSms before super.onBackPressed, which finishes this activity, makes
			// Back land on that screen.
			Intent intent=new Intent(this,ExcitingSms.class);
			startActivity(intent);
			this.finish();
		
			super.onBackPressed();
		}
	
	

	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
	{
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.futuresmsoptions, menu);
		menu.setHeaderTitle("Select One");
		menu.setHeaderIcon(android.R.drawable.ic_menu_info_details);
		AdapterView.AdapterContextMenuInfo Info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		// The row's visible text is the only link back to its database row; the handlers below
		// parse the id out of it.
		MyInfo=((TextView)Info.targetView).getText().toString();
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		
	        if(item.getItemId()==R.id.IdItemEditDateTime)
	        {
	        	// The id is digits, so the first capital S is the one in "Sms", and characters 3
	        	// up to it are the id: "Id:12Sms :..." gives index 5 and id "12".
	        	int index=MyInfo.indexOf("S");
	        	String id=MyInfo.substring(3,index);
	        	 
	        	 String stmt="SELECT * FROM FuturSmS WHERE Id = ?;";
	        	// The id is passed as a bound argument, not concatenated into the SQL text.
	        	cursor=db.rawQuery(stmt, new String[]{id});
	        	if(cursor!=null && cursor.getCount()>0)
	        	{
	        		cursor.moveToFirst();
	        	 Sms=cursor.getString(cursor.getColumnIndex("Sms"));
	        	  Num=cursor.getString(cursor.getColumnIndex("DestinationNo"));
	        	Intent intent=new Intent(this,EditDateTime.class);
	        	intent.putExtra("Sms", Sms);
	        	intent.putExtra("No", Num);
	        	intent.putExtra("ID", id);
	        	startActivity(intent);
	        	// finish() closes this list, so it is built again from the table when reopened.
	        	finish();
	        	}
	        	cursor.close();
	        }
	        
	        else if(item.getItemId()==R.id.IdItemEditSms)
	        {
	        	int index=MyInfo.indexOf("S");
	        	String id=MyInfo.substring(3,index);
	        	Intent intent=new Intent(this,ViewFutureMsgs.class);
	        	intent.putExtra("ID", id);
	        	startActivity(intent);
	        	finish();
	        }
	        else if(item.getItemId()==R.id.IdItemDelete)
	        {
	        	int index=MyInfo.indexOf("S");
	        	String id=MyInfo.substring(3,index);
	        	String MYID="Id";
	        	// Deletes by Id, then restarts this activity so onCreate rebuilds the list; if
	        	// that was the last row, the new instance takes the empty path to ExcitingSms.
	        	db.delete("FuturSmS",MYID+"=?", new String[]{id});
	        	Toast.makeText(this, "Deleted", Toast.LENGTH_LONG).show();
	        	Intent intent=new Intent(this,FutureMsgs.class);
	        	startActivity(intent);
	        	finish();
	        }
	        
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Closes the handle opened in onCreate; each cursor is closed where it is used.
		db.close();
		super.onDestroy();
	}
	
		
		
		
		
	
}
