/*
 * Lets the user type a reply to the number passed in the "ReplyNo" extra, sends it as a multipart
 * SMS and returns to Numbercon. The send button calls SendSms, which registers the sent and
 * delivered receivers once per instance, splits the text into parts and queues them; onDestroy
 * unregisters the receivers. A context menu handler takes the last space-separated piece of a
 * pressed row's text and hands it to TestInbox. Back goes to Numbercon.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyInbox extends Activity 
{
	ListView LvInboxMsg;
	 int i=0,j=0,k=0;
	 TextView TvMsgs;
	 Cursor cursor;
	 SQLiteDatabase db;
	 String ID,MyInfo;
	 String[] MyId,ShrtMsg,No,Sms;
	 Button BtnSend;
	 String ReplyNo;
	 BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inbox);
		
		BtnSend=(Button)findViewById(R.id.SendRplyId);
		final EditText EtReplySms=(EditText)findViewById(R.id.IdReplySms);
	  
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			 // ReplyNo stays null when the screen starts without extras.
			 ReplyNo=bundle.getString("ReplyNo");
		}
	
		BtnSend.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0) 
			{
				String RplySms=EtReplySms.getText().toString();
				// An empty reply is refused here; SendSms checks both lengths again.
				if(RplySms.length()>0)
				{
					SendSms(ReplyNo, RplySms);
					Intent intent=new Intent(MyInbox.this,Numbercon.class);
					// Shows the pressed image before leaving; onPause sets n19 back.
					BtnSend.setBackgroundResource(R.drawable.ch17);
					 	startActivity(intent);
					 	MyInbox.this.finish();
					
				}
				else
				{
					Toast.makeText(MyInbox.this, "Type Your Message", Toast.LENGTH_LONG).show();
				}
			}
			});
	}
	
	
	@Override
	public void onBackPressed() 
	{
		
		 	// super.onBackPressed finishes this screen after Numbercon is started, so Back does
		 	// not return here.
		 	Intent intent=new Intent(this,Numbercon.class);
			startActivity(intent);
		
		
		super.onBackPressed();
	}
	
	protected void onPause() 
	{
		BtnSend.setBackgroundResource(R.raw.n19);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
		// The first SendSms call sets both receivers, so one non-null check covers both.
		if(smsSentReceiver!=null)
		{
			unregisterReceiver(smsSentReceiver);
			unregisterReceiver(smsDeliveredReceiver);
		}
		super.onDestroy();
	}
	
	
	//Send Message
		public void SendSms(String PhoneNo, String TxtMsg)
		{
			//---when the SMS has been sent---
		    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
			// Request code 0 with an equal Intent gives the same PendingIntent on every call, and
			// every part of the message shares it.
			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
			    new Intent(SENT_SMS_ACTION), 0);

		    //---when the SMS has been delivered---
		    String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

			//---when the SMS has been sent---
			if(smsSentReceiver==null) registerReceiver(smsSentReceiver=new BroadcastReceiver(){
			    @Override
			    public void onReceive(Context _context, Intent _intent) {
			        // Success has no case here, so only the three listed failures produce a toast.
			        switch (getResultCode())
			        {
			            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			            	Toast.makeText(MyInbox.this, "Generic Failure", Toast.LENGTH_LONG).show();                                        
			                break;
			            case SmsManager.RESULT_ERROR_NULL_PDU:
			            	Toast.makeText(MyInbox.this, "Null PDU", Toast.LENGTH_LONG).show();
			                break;
			            case SmsManager.RESULT_ERROR_RADIO_OFF:
			            	Toast.makeText(MyInbox.this, "Radio off", Toast.LENGTH_LONG).show();
			                break;
			        }
			}
			}, new IntentFilter(SENT_SMS_ACTION));

			//---when the SMS has been delivered---
			if(smsDeliveredReceiver==null) registerReceiver(smsDeliveredReceiver=new BroadcastReceiver(){
			@Override
			public void onReceive(Context _context, Intent _intent) {
			    switch (getResultCode())
			    {
			        case Activity.RESULT_OK:
			        	Toast.makeText(MyInbox.this, "Delivered", Toast.LENGTH_LONG).show();                
			        break;  
			        case Activity.RESULT_CANCELED:
			        	Toast.makeText(MyInbox.this, "Not Delivered", Toast.LENGTH_LONG).show();                           
			        break;                        
			    }
			   
			}
			}, new IntentFilter(DELIVERED_SMS_ACTION));
			
			// Both values must be non-empty; otherwise the receivers are still registered but
			// nothing is sent.
			if(PhoneNo.length()>0 && TxtMsg.length()>0)
	        {
	        		
			try {
			    SmsManager smsManager = SmsManager.getDefault();
			    ArrayList<String> messageArray = smsManager.divideMessage(TxtMsg);
			    ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			   
			    // One sentPI per part means the sent receiver fires once per part: a text that
			    // divideMessage splits into 2 parts adds sentPI twice.
			    for(int i=0;i<messageArray.size();i++){
			    	sentIntents.add(sentPI);
			    }
			    smsManager.sendMultipartTextMessage(PhoneNo, null, messageArray, sentIntents, null);
			} catch( Exception e )
			{
			    // Exceptions from the send become a toast and a stack trace; the button handler
			    // still moves on to Numbercon.
			    Toast.makeText(this, "SMS faild, please try again later!",Toast.LENGTH_LONG).show();
			    e.printStackTrace();
			}

			
	        }
			else
			{
				Toast.makeText(this, "Please Enter Phone Number OR Message!!!", Toast.LENGTH_LONG).show();
			}
		}
	
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
	{
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.myinbox, menu);
		menu.setHeaderTitle("Select One");
		menu.setHeaderIcon(android.R.drawable.ic_menu_info_details);
		AdapterView.AdapterContextMenuInfo Info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		// The row text is kept in MyInfo for onContextItemSelected, which runs after the menu
		// closes.
		MyInfo=((TextView)Info.targetView).getText().toString();
		super.onCreateContextMenu(menu, v, menuInfo);
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		
	        if(item.getItemId()==R.id.IdEdit)
	        {
	        	Intent intent=new Intent(MyInbox.this,TestInbox.class);
	        	// substring from the last space keeps that space: for "From 555 Hello", MyInfo
	        	// becomes " Hello".
	        	int index=MyInfo.lastIndexOf(" ");
	        	MyInfo=MyInfo.substring(index);
	        	intent.putExtra("SmsBody", MyInfo);
	        	// The toast shows the same text that goes out as "SmsBody".
	        	Toast.makeText(MyInbox.this, MyInfo, Toast.LENGTH_LONG).show();
	        	startActivity(intent);
	        	finish();
	        	
	        }
	        
	        
		
		return super.onContextItemSelected(item);
	}
	

}
