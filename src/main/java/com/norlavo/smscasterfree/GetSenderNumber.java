/*
 * Asks for a destination number, typed or picked from contacts, and sends the "Body" text from the
 * extras as a multipart SMS. The Ok button calls SendSms, then goes to Numbercon when the
 * "BackInbox" extra is 10 and to ExcitingSms otherwise. Back uses the same value but goes to
 * WriteSms in the second case. SendSms registers the sent and delivered receivers once per
 * activity instance, and onDestroy unregisters them. The contacts button starts a picker whose
 * result returns through onActivityResult under PICK_CONTACT_REQUEST and fills the number field.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

public class GetSenderNumber extends Activity 
{
	EditText EtNumber;
	Button BtnOk,BtnContacts;
	String SmsBody;
	private static final String SMS_SENT = "SMS_SENT";
	private static final String SMS_DELIVERED = "SMS_DELIVERED";
	/**
	 * The value 10 selects the inbox route in the Ok and Back handlers; any other value, including
	 * the default 0, takes the other route.
	 */
	int Back;
	
	 PendingIntent sentPI,deliveredPI;
	 
	  BroadcastReceiver smsSentReceiver ;
	  BroadcastReceiver smsDeliveredReceiver;
	  int Checked=0;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendernumber);
		
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
		 // getInt returns 0 when "BackInbox" is missing, so a bundle without it navigates like no
		 // bundle at all.
		 Back=bundle.getInt("BackInbox");
		 SmsBody=bundle.getString("Body");
		}
		
		else
		{
		 // Without extras there is no body, so ". " is sent as the text.
		 SmsBody=". ";
		}
		EtNumber=(EditText)findViewById(R.id.IdBtnSenderNumber);
		BtnOk=(Button)findViewById(R.id.IdBtnSendOk);
		
		BtnContacts=(Button)findViewById(R.id.con);

		BtnOk.setTextColor(Color.CYAN);
		
		
		 
		
		//=======================================================================================
		
	    BtnContacts.setOnClickListener(new View.OnClickListener() 
	    {
	        public void onClick(View arg0) 
	        {
	        // Shows the pressed image; onResume and onPause set c1 back.
	        BtnContacts.setBackgroundResource(R.drawable.c2);
	             Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Contacts.People.CONTENT_URI);
	             // setType clears the data URI set by the constructor, so the picker is chosen by
	             // the phone content type alone.
	             pickContactIntent.setType(Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
	             startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
	         }
	     });
				//=========================================================================================
	    
	    BtnOk.setOnClickListener(new View.OnClickListener()
	            {
				public void onClick(View v) 
				{
				
						String No=EtNumber.getText().toString();
						// Only an empty field is refused; any other text goes to the SMS layer as
						// typed.
						if(No.length()==0)
						{
							Toast.makeText(GetSenderNumber.this, "Enter Number", Toast.LENGTH_LONG).show();
						}
		
						else
						{
							// Navigation goes ahead right after the send is queued; the receivers
							// registered in SendSms are unregistered when this screen is destroyed.
							SendSms(No , SmsBody);
							if(Back==10)
					    	 {
								
								BtnOk.setBackgroundResource(R.drawable.ch16);
					    	Intent intent=new Intent(GetSenderNumber.this,Numbercon.class);
					    	startActivity(intent);
					    	GetSenderNumber.this.finish();
					    	
					     	}
					    	else
					                { 
					    		BtnOk.setBackgroundResource(R.drawable.ch16);
					                	Intent intent=new Intent(GetSenderNumber.this,ExcitingSms.class);
					             		startActivity(intent);
					             		GetSenderNumber.this.finish();
					            	}
						
				}
				}}
				);
	 }
		
		
	
	   
	   
	//================================================================================================
	//Override back button
	
	public void onBackPressed() 
	{
		
		if(Back==10)
		{
			Intent intent=new Intent(this,Numbercon.class);
			startActivity(intent);
			
		}
		else
		{
			Intent intent=new Intent(this,WriteSms.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}
	
	
	protected void onPause() 
	{
		// Resets both buttons to their idle images so the pressed look does not outlast leaving
		// the screen.
		BtnOk.setBackgroundResource(R.raw.n18);
		BtnContacts.setBackgroundResource(R.drawable.c1);
               super.onPause();
	}
	
	static final int PICK_CONTACT_REQUEST = 1;
	
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     super.onActivityResult(requestCode, resultCode, data);
	  
	     // Other request codes and cancelled picks leave the number field unchanged.
	     if (requestCode == PICK_CONTACT_REQUEST) 
	     {
	         if (resultCode == RESULT_OK) 
	         {
	             // The returned URI names one phone row, so the first cursor row holds the chosen
	             // number.
	             Uri contactUri = data.getData();
	             // Only the NUMBER column is needed
	             String[] projection = {Phone.NUMBER};
	  
	             // Perform the query on the contact to get the NUMBER column
	             Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
	             cursor.moveToFirst();
	             int column = cursor.getColumnIndex(Phone.NUMBER);
	             String number= cursor.getString(column);
	             cursor.close();
	             EtNumber.setText(number);
	             }
	         }
	     }
	
	 protected void onResume() 
	 {
               BtnContacts.setBackgroundResource(R.drawable.c1);
		 super.onResume();
	 }
	
	@Override
	protected void onDestroy() 
	{
		// The first SendSms call creates both receivers together, so one non-null check shows that
		// both are registered.
		if(smsSentReceiver!=null)
		{
			unregisterReceiver(smsSentReceiver);
			unregisterReceiver(smsDeliveredReceiver);
		}
		super.onDestroy();
	}
		@SuppressWarnings("deprecation")
		public void SendSms(String Ph, String Txt) 
		{
			
			//---when the SMS has been sent---
		    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
			// Request code 0 with an equal Intent yields the same PendingIntent on every call; it
			// is shared by all parts of the message.
			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
			    new Intent(SENT_SMS_ACTION), 0);

		    //---when the SMS has been delivered---
		    String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

			//---when the SMS has been sent---
			if(smsSentReceiver==null) registerReceiver(smsSentReceiver=new BroadcastReceiver(){
			    @Override
			    public void onReceive(Context _context, Intent _intent) {
			        // getResultCode holds the sent outcome; codes without a case here, such as no
			        // service, show no toast.
			        switch (getResultCode())
			        {
			            case Activity.RESULT_OK:
			            	Toast.makeText(GetSenderNumber.this, "Message Sent", Toast.LENGTH_LONG).show();                
			            	break;
			            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			            	Toast.makeText(GetSenderNumber.this, "Generic Failure", Toast.LENGTH_LONG).show();                                        
			                break;
			            case SmsManager.RESULT_ERROR_NULL_PDU:
			            	Toast.makeText(GetSenderNumber.this, "Null PDU", Toast.LENGTH_LONG).show();
			                break;
			            case SmsManager.RESULT_ERROR_RADIO_OFF:
			            	Toast.makeText(GetSenderNumber.this, "Radio off", Toast.LENGTH_LONG).show();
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
			        	Toast.makeText(GetSenderNumber.this, "Delivered", Toast.LENGTH_LONG).show();                
			        break;  
			        case Activity.RESULT_CANCELED:
			        	Toast.makeText(GetSenderNumber.this, "Not Delivered", Toast.LENGTH_LONG).show();                           
			        break;                        
			    }
			   
			}
			}, new IntentFilter(DELIVERED_SMS_ACTION));
			try {
			    SmsManager smsManager = SmsManager.getDefault();
			    // divideMessage splits the text into parts that each fit one SMS; a short text
			    // gives a list of one.
			    ArrayList<String> messageArray = smsManager.divideMessage(Txt);
			    ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			   
			    // Each part gets the same sent intent, so the receiver fires once per part: a text
			    // split into 3 parts shows 3 toasts.
			    for(int i=0;i<messageArray.size();i++){
			    	sentIntents.add(sentPI);
			    }
			    smsManager.sendMultipartTextMessage(Ph, null, messageArray, sentIntents, null);
			} catch( Exception e )
			{
			    // Any exception from the send becomes a toast and a stack trace, and the Ok
			    // handler still goes on to navigate.
			    Toast.makeText(this, "SMS faild, please try again later!",Toast.LENGTH_LONG).show();
			    e.printStackTrace();
			}

		}
	
	
}
