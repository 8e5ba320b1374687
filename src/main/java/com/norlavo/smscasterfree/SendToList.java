/*
 * Lets the user pick a saved list and sends a message body, passed in extras, to every number
 * stored for that list. onCreate reads the "Body", "BackInbox" and "SENDLIST" extras and loads
 * list names from MyList. If there are none, it offers to open NewList with the body. Tapping a
 * list loads that list's numbers from ContactTable into SendingNumbers and, after confirmation,
 * hands them with the body to MyService. A Back value of 10 picks Numbercon as the next screen
 * instead of WriteSms. SendSms sends one message directly through SmsManager and reports sent
 * results with toasts, all its receivers sharing the Checked flag.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class SendToList extends Activity {
	
	/**
	 * Same action string for the PendingIntent and the receiver's IntentFilter; they must match
	 * for results to arrive.
	 */
	private static final String SMS_SENT= "SMS_SENT";
	private static final String SMS_DELIVERED = "SMS_DELIVERED";
	Cursor cursor ;
	ListView LvSendtolist ;
	SQLiteDatabase db ;
	String ListNames[];
	String SendingNumbers[];
	/**
	 * 0 until a send failure is reported, then 1; nothing here sets it back to 0.
	 */
	int Checked = 0 ;
	PendingIntent sentPI;
	PendingIntent deliveredPI;
	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
	String Msg ;
	/**
	 * From the "BackInbox" extra: 10 routes follow-up navigation to Numbercon, any other value to
	 * WriteSms or ExcitingSms.
	 */
	int Back ;
	int SendList ;
		/** Called when the activity is first created. */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.sendtolist);
			Bundle B = getIntent().getExtras();
			// Without extras Msg becomes a single space, and Back and SendList keep their default
			// 0.
			if(B != null){
				Back = B.getInt("BackInbox");
				Msg = B.getString("Body");
				SendList = B.getInt("SENDLIST");
				
			}
			else{
				Msg =" ";
			}
			LvSendtolist = (ListView)findViewById(R.id.IdLvSendToList);
			db = openOrCreateDatabase("MySms", MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS MyList(ListName VARCHAR PRIMARY KEY);");
			// Column 2 is No; the (ListName, Name) key allows one row per name within a list.
			db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR  , No VARCHAR ,PRIMARY KEY(ListName , Name));");
			cursor =db.rawQuery("SELECT * FROM MyList", null);
			if(cursor != null){
				if(cursor.getCount() > 0){
					int i= 0 ;
					ListNames =new String[cursor.getCount()];
					cursor.moveToFirst();
					while(!(cursor.isAfterLast()))
					{
						ListNames[i++]=cursor.getString(0);
						cursor.moveToNext();
					}
					ArrayAdapter<String> AA = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,ListNames);
					LvSendtolist.setAdapter(AA);
				}
				else
				{	
					 
						// No lists yet: Yes opens NewList, No just closes this screen.
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Do You Want To Create List");                  
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) 
								{
									Intent intent = new Intent(SendToList.this ,NewList.class);
									// Carries the body and the SENDLIST value forward to NewList.
									intent.putExtra("Body",Msg);
									intent.putExtra("SENDLIST", SendList);
									startActivity(intent);
									finish();
								}
					    });

						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish() ;
								
							}		
						});
						AlertDialog alert = builder.create();
					   	alert.show(); 
				}
				cursor.close();
			}
			else
			{
				// Reached only if rawQuery returned null.
				Toast.makeText(getBaseContext(), "No List Stored", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this,ExcitingSms.class);
				startActivity(intent);
				finish();
			}
			 LvSendtolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				 
				 public void onItemClick(AdapterView<?> arg0, View arg1,
				   int Position, long arg3) {
					 
					 // Position indexes ListNames directly because the adapter was built from that
					 // same array, in order.
					 String ListName = ListNames[Position];
					 // The bound parameter restricts rows to the tapped list.
					 cursor = db.rawQuery("SELECT *FROM ContactTable WHERE ListName = ?;",new String[]{ListName});
					 	if(cursor != null){
							if(cursor.getCount() > 0){
								int i = 0 ;
								cursor.moveToFirst();
								// Sized to the row count, one number per row.
								SendingNumbers = new String[cursor.getCount()];
								while(!(cursor.isAfterLast()))
								{
									// Column 2 of ContactTable is No, the phone number.
									SendingNumbers[i++]=cursor.getString(2);
									cursor.moveToNext();
									}
								AlertDialog.Builder builder = new AlertDialog.Builder(SendToList.this);
								builder.setTitle("Sending SMS");
								// Not cancelable, so the user must answer Yes or No.
								builder.setCancelable(false);
								builder.setMessage("Run in Background");
								builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface arg0, int arg1) 
									{
										// MyService receives the numbers under "PHONEBOOKLIST",
										// the source tag "SendToList" under "ChkKey", and the
										// body.
										Intent I = new Intent(SendToList.this,MyService.class);
										I.putExtra("PHONEBOOKLIST", SendingNumbers);
										String Value = "SendToList";
										I.putExtra("ChkKey", Value);
										I.putExtra("Body", Msg);
										startService(I);
										// With Back == 10 this activity is not finished and stays
										// in the back stack; otherwise it finishes after opening
										// WriteSms.
										if(Back == 10)
										{
											Intent intentba = new Intent(SendToList.this, Numbercon.class);
											startActivity(intentba);
										}
										
										else
										{
											Intent intentma = new Intent(SendToList.this, WriteSms.class);
											startActivity(intentma);
											finish(); 
										}
										
									}
								});
								builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										 // Restarts this screen with the body only, so the new
										 // instance has Back and SendList both 0.
										 Intent intent = new Intent(SendToList.this ,SendToList.class);
										 intent.putExtra("Body",Msg);
										startActivity(intent);
										finish() ;
										
									}
								});
								AlertDialog alert = builder.create();
								alert.show(); 
							}
							else
							{
									// No contacts in the list: the toast shows and the user stays
									// on this screen.
									Toast.makeText(getBaseContext(), " No Record", Toast.LENGTH_LONG).show();
							}
							cursor.close();
					 	}	
				 }
			 });
	 		 
		}

		
		/**
		 * Sends one SMS to Ph and registers a new receiver for the SMS_SENT result on every call.
		 * Request code 0 with the same action means each call cancels and replaces the last PendingIntent.
		 */
		public void SendSms(final String Ph , String Txt) 
		{
				sentPI = PendingIntent.getBroadcast(this, 0,
					        new Intent(SMS_SENT), PendingIntent.FLAG_CANCEL_CURRENT);
					 
					     // Ph is final so the anonymous receiver can name it in its toast.
					     registerReceiver(new BroadcastReceiver(){
						      @Override
						      public void onReceive(Context arg0, Intent arg1) {
						         
						         
						           // Report results only until the first failure
						    	  if(Checked == 0 )
						    	  {
						    		  // Only the listed codes produce a toast; any other result
						    		  // code shows nothing.
						    		  switch (getResultCode())
							         {
							         case Activity.RESULT_OK:
							            Toast.makeText(getBaseContext(), "Sent to"+Ph, 
							                  Toast.LENGTH_LONG).show();
							            break;
							         case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
							            Toast.makeText(getBaseContext(), "Sending Fail", 
							                  Toast.LENGTH_LONG).show();
							            // Setting Checked to 1 silences this and every other
							            // registered receiver for later results.
							            Checked = 1 ; 
							            break;
							         case SmsManager.RESULT_ERROR_NO_SERVICE:
							            Toast.makeText(getBaseContext(), "Sending Fail", 
							                  Toast.LENGTH_LONG).show();
							            Checked = 1 ; 
							            break;
							         case SmsManager.RESULT_ERROR_NULL_PDU:
							            Toast.makeText(getBaseContext(), "Sending Fail", 
							                  Toast.LENGTH_LONG).show();
							            Checked = 1 ; 
							            break;
							         case SmsManager.RESULT_ERROR_RADIO_OFF:
							            Toast.makeText(getBaseContext(), "Sending Fail", 
							                  Toast.LENGTH_LONG).show();
							            Checked = 1 ; 
							             break;
							         }
						    	  }
						        
						      }
					     }, new IntentFilter(SMS_SENT));
					     SmsManager sms = SmsManager.getDefault();
					     // No delivery PendingIntent is passed, so only the SMS_SENT result comes
					     // back.
					     sms.sendTextMessage(Ph, null, Txt, sentPI, null);
					 
		  }
		
		@Override
		public void onBackPressed() {
			// Back returns to Numbercon when started with BackInbox 10, otherwise to ExcitingSms.
			if(Back == 10)
			{
				Intent intent = new Intent(this,Numbercon.class);
				startActivity(intent);
			}
			
			else
			{
				Intent intent = new Intent(this,ExcitingSms.class);
				startActivity(intent);
			}
			
			super.onBackPressed();
		}

		@Override
		protected void onDestroy() {
			// Closes the database opened in onCreate.
			db.close();
			super.onDestroy();
		}
}
