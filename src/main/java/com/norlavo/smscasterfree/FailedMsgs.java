/*
 * Lists the phone numbers handed over in the "FAILED" extra and resends the "Body" text to
 * whichever number is tapped. onCreate fills the list, a tap calls SendSms, and SendSms attaches a
 * broadcast for the "SMS_SENT" action. The receiver built in onResume turns that broadcast into a
 * toast. It is registered in onResume and removed in onPause, so a send result is only shown while
 * this screen is in the foreground.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class FailedMsgs extends Activity 
{
	ListView LvFailedSms;
	String[] FailedNumbers;
	
	PendingIntent SentPI;
	String Msg;
	/**
	 * The PendingIntent in SendSms and the IntentFilter in onResume both use this action string;
	 * if the two ever differ, the receiver gets no results.
	 */
	String SENT = "SMS_SENT";
	BroadcastReceiver SenderReceiver;
	IntentFilter filter;
		
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.failedmsgs);
		
		Bundle bundle=getIntent().getExtras();
		
		if(bundle!=null)
		{
			// With no extras, FailedNumbers stays null, and the ArrayAdapter below is then built on a
			// null array.
			FailedNumbers=bundle.getStringArray("FAILED");
			Msg=bundle.getString("Body");
		}
		
		LvFailedSms=(ListView)findViewById(R.id.IdLvFailedSms);
		// simple_list_item_1 shows each number as one text row, in array order.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, FailedNumbers);
		LvFailedSms.setAdapter(adapter);
		
		LvFailedSms.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int Position,
					long arg3) 
			{
				
				// Position indexes FailedNumbers directly, which holds because the adapter was built
				// from that same array.
				SendSms(FailedNumbers[Position], Msg);
				
			}
			}) ;
		
	}
	
	
	public void SendSms(String PhoneNo, String TxtMsg)
	{

	      
	   // Request code 0 and an equal SENT Intent on every call give the same PendingIntent, so
	   // every send reports to the single receiver.
	   SentPI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);

	    
	   
	   

	        	SmsManager sms = SmsManager.getDefault();

	        	// A null delivery intent means only the sent result is reported, and a null
	        	// service centre lets the platform use its default.
	        	sms.sendTextMessage(PhoneNo, null, TxtMsg, SentPI, null);
	    
	   
	}
	
	protected void onResume() 
	{
		super.onResume();
					
		 filter = new IntentFilter(SENT);
			
		SenderReceiver = new BroadcastReceiver()
		                 {
			                 @Override
			                 public void onReceive(Context context, Intent intent) 
			                 {
			                 	// getResultCode carries the outcome the SMS layer set on the sent
			                 	// broadcast; a code outside these five cases shows no toast.
			                 	switch (getResultCode()) 
			                 	{
			                     
			 	                 case Activity.RESULT_OK:
			 	                     Toast
			                 	       .makeText(FailedMsgs.this, "Sent", Toast.LENGTH_LONG)
			                 	       .show();
			 	                     break;

			 	                 case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			 	                     Toast.makeText(
			 	                       FailedMsgs.this, "Sending Failed Generic Failure", Toast.LENGTH_LONG).show();
			 	                     break;

			 	                 case SmsManager.RESULT_ERROR_RADIO_OFF:
			 	                     Toast.makeText(FailedMsgs.this, "Sending Failed Radio Off",
			                 	       Toast.LENGTH_LONG).show();
			 	                     break;

			 	                 case SmsManager.RESULT_ERROR_NULL_PDU:
			 	                     Toast
			                 	       .makeText(
			                 	        FailedMsgs.this, "Sending Failed Null Pdu",
			                 	         Toast.LENGTH_LONG).show();
			 	                     break;

			 	                 case SmsManager.RESULT_ERROR_NO_SERVICE:
			 	                     Toast
			                 	       .makeText(
			                 	         FailedMsgs.this, "Sending Failed No Service",
			                 	         Toast.LENGTH_LONG).show();
			 	                     break;
			                 	}

			                 }
		 	};
		 	
		 	registerReceiver(SenderReceiver, filter);
		 	}

	protected void onPause() 
	{
		super.onPause();
		// Pairs with registerReceiver in onResume; each resume builds a new receiver, so each
		// pause must remove the one just registered.
		unregisterReceiver(SenderReceiver);
	
	}
	
}
