/*
 * Sends SMS either at once to a list of numbers passed in the start intent, or later by polling
 * the FuturSmS table and sending each row whose DateTime equals the current minute. onStartCommand
 * reopens the database, reads the extras, registers a result receiver and then branches on the
 * ChkKey extra. In the "Later" branch a Timer fires every second; each tick hands a query to a
 * Handler on the main thread, which reads all rows and calls SendSms for the matching ones. The
 * database handle, the cursor, Msg and ChkID are fields shared by onStartCommand, the timer ticks
 * and onDestroy.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.gsm.SmsManager;
import android.widget.Button;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	SQLiteDatabase db;
	Cursor cursor;
	PendingIntent SentPI;
	private ProgressDialog mProgressDialog;
	private Button startBtn;

	BroadcastReceiver SenderReceiver;
	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
	Timer timer;
	String LaterNo,Msg, ChkValueKey, IsList, IsPhoneBook, OldTime;
	String[] PhoneNumbers, ListPhoneNo;
	/**
	 * Read by every timer tick before it touches the database; onDestroy clears it.
	 */
	boolean IsRunning = true;
	Bundle bundle;
	String PrefName = "MyPref";
	String TEXT_VALUE_KEY = "textvalue";
	Handler handler;
	SharedPreferences Prefs;
	int SenderId;
	/**
	 * Holds keys made of a row's Id, a space and its DateTime; it lives as long as this service
	 * object, so it is not cleared between starts.
	 */
	HashSet<String> ChkID = new HashSet<String>();
	/**
	 * Counts RESULT_OK broadcasts seen by SenderReceiver and picks the number shown in its toast;
	 * it is never reset between starts.
	 */
	int j=0;
	String SENT = "SMS_SENT";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and is only used through startService.
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		// Each start opens a new handle, so the one from the previous start is closed first.
		if (db != null) {
			db.close();
		}
		db = openOrCreateDatabase("FSMDB", MODE_PRIVATE, null);
		// DateTime is only ever compared as text with a "dd-MM-yyyy HH:mm" string, so stored
		// values must use that exact format with zero padding.
		db.execSQL("CREATE TABLE IF NOT EXISTS FuturSmS(Id INTEGER PRIMARY KEY ,Sms VARCHAR , DateTime VARCHAR , DestinationNo VARCHAR);");

		// The intent can be null when the system restarts the service; the "dd" defaults then
		// match no branch below, so nothing is sent.
		bundle = intent == null ? null : intent.getExtras();

		if (bundle != null) {
			Msg = bundle.getString("Body");
			ChkValueKey = bundle.getString("ChkKey");
			PhoneNumbers = bundle.getStringArray("PHONEBOOKLIST");
		} else {
			Msg = "dd";
			ChkValueKey = "dd";

		}
		//*************  Broadcast Receiver for Checking sent sms Successfully or not ********************//
		if (SenderReceiver != null) {
			unregisterReceiver(SenderReceiver);
		}

		IntentFilter filter = new IntentFilter(SENT);
		SenderReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				switch (getResultCode()) {

				case Activity.RESULT_OK:
					// The number shown is PhoneNumbers at the count of successes so far, not the
					// number the broadcast is about; PhoneNumbers is null if the start intent had
					// no PHONEBOOKLIST array.
					Toast.makeText(MyService.this, "Sent to "+PhoneNumbers[j++],Toast.LENGTH_LONG).show();
					
					break;

				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(MyService.this, "Sending Failed Generic Failure",Toast.LENGTH_LONG).show();

					break;

				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(MyService.this, "Sending Failed Radio Off",Toast.LENGTH_LONG).show();

					break;

				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(MyService.this, "Sending Failed Null Pdu",Toast.LENGTH_LONG).show();

					break;
					
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(MyService.this, "Sending Failed No Service",Toast.LENGTH_LONG).show();

					break;

				default:
					break;
				}

			}
		};

		// Registered on every start; the one from the start before is unregistered above, the last
		// one in onDestroy.
		registerReceiver(SenderReceiver, filter);
		handler = new Handler();

		//************ For Sending Sms Later ********************//
		if (ChkValueKey.contentEquals("Later")) {
			// Cancelling the earlier timer keeps a single polling loop when "Later" is started
			// again.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			TimerTask MyTask = new MyCurrentTime(this);
			// The first tick runs at once, then one every 1000 ms; because times match to the
			// minute, a row matches on up to 60 ticks in a row.
			timer.scheduleAtFixedRate(MyTask, 0, 1000); // scheduleAtFixedRate
			// ******************* For Sending Sms to PhoneBook ********************************//
		} else if (ChkValueKey.contentEquals("PHONEBOOK")) {

			// One SendSms call per number, and each call may go out as several SMS parts.
			for (int i = 0; i < PhoneNumbers.length; i++) {
				SendSms(PhoneNumbers[i],Msg);

			}

			// ******************* For Sending Sms to given List ********************************//			

		} else if (ChkValueKey.contentEquals("SendToList")) {
			for (int i = 0; i < PhoneNumbers.length; i++) {
				SendSms(PhoneNumbers[i],Msg);
	
			}
		}
//****************************** For Sending Sms in a series *******************//
		else if (ChkValueKey.contentEquals("SERIES")) {
			for (int i = 0; i < PhoneNumbers.length; i++) {
				SendSms(PhoneNumbers[i],Msg);				
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Its Handler is created when the task is built in onStartCommand, which runs on the main
	 * thread, so the posted work, including the query and the sends, runs there and not on the
	 * timer thread.
	 */
	public class MyCurrentTime extends TimerTask { 
		private Context context;
		private Handler handler = new Handler();

		public MyCurrentTime(Context con) {
			this.context = con;

		}

		@Override
		public void run() {

			new Thread(new Runnable() {

				@Override
				public void run() {

					handler.post(new Runnable() {

						@Override
						public void run() {

							if (IsRunning) {

								Calendar c = Calendar.getInstance();
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"dd-MM-yyyy HH:mm");

								// CurrentTime has no seconds, so for example a row stored with
								// hour "09" and minute "05" matches every tick during that minute;
								// "9:5" would never match.
								String CurrentTime = dateFormat.format(c
										.getTime());

								// The whole table is read on every tick, and the result goes into
								// the shared cursor field.
								cursor = db
								.rawQuery("SELECT *FROM FuturSmS ",null);

								if (cursor != null
										&& cursor.getCount() > 0) {

									cursor.moveToFirst();

									while (!cursor.isAfterLast()) {

										LaterNo = cursor.getString(cursor
												.getColumnIndex("DestinationNo"));
										Msg = cursor.getString(cursor
												.getColumnIndex("Sms"));
										OldTime = cursor
										.getString(cursor
												.getColumnIndex("DateTime"));
										SenderId = cursor.getInt(cursor
												.getColumnIndex("Id"));

										// ChkID keeps the Id and time of every sent row, so a row
										// is not sent again on each tick of its matching minute,
										// and is sent again if its time is edited.
										if (CurrentTime.contentEquals(OldTime)
												&& !ChkID.contains(SenderId + " " + OldTime)) {

											// An empty body is sent as two spaces instead.
											if (Msg.length() == 0) {
												Msg = "  ";
											}
											SendSms(LaterNo,Msg);
											ChkID.add(SenderId + " " + OldTime);

										}

										cursor.moveToNext();

									}

								}
								// The cursor is closed on every tick, including when it has no
								// rows.
								cursor.close();

							} // ----------------------------Time
							// Check--------------------//				

						}
					});
				}

			}).start();

			// ----------------------------Thread-----------------------------//
		}

	}
//	**************************** For Sending Messages Here **********************//	
	public void SendSms(String PhoneNo,String TxtMsg){
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// The same action and request code 0 give an equal PendingIntent on each call, so every
		// message shares one sent intent.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
		Intent deliveryIntent = new Intent(DELIVERED_SMS_ACTION);
		// The two receivers are registered on the first call only and unregistered in onDestroy.
		if (smsSentReceiver == null) registerReceiver(smsSentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Only these three error codes give a toast; success and other codes are silent.
				switch (getResultCode()) {
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(MyService.this, "Generic Failure",Toast.LENGTH_LONG).show();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(MyService.this, "Null PDU",Toast.LENGTH_LONG).show();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(MyService.this, "Radio off",Toast.LENGTH_LONG).show();
					break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));
		// ---when the SMS has been delivered---
		if (smsDeliveredReceiver == null) registerReceiver(smsDeliveredReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				switch (getResultCode())
				{
				case Activity.RESULT_OK:
					Toast.makeText(MyService.this, "Delivered",Toast.LENGTH_LONG).show();
					break;
				case Activity.RESULT_CANCELED:
					Toast.makeText(MyService.this, "Not Delivered",Toast.LENGTH_LONG).show();
					break;
				}
			}
		}, new IntentFilter(DELIVERED_SMS_ACTION));
		try {	 
			SmsManager smsManager = SmsManager.getDefault();   			
			// divideMessage cuts the text into parts that each fit one SMS; if it gives three
			// parts, sentIntents gets three copies of sentPI, so one sent broadcast comes per
			// part.
			ArrayList<String> messageArray = smsManager.divideMessage(TxtMsg);
			ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
			for(int i = 0; i < messageArray.size(); i++){
				sentIntents.add(sentPI);
			}
			smsManager.sendMultipartTextMessage(PhoneNo, null, messageArray, sentIntents, null);	 
		} catch (Exception e) {		
			Toast.makeText(this, "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}


	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// SenderReceiver is registered on every onStartCommand, so it is set here once the service
		// has been started.
		unregisterReceiver(SenderReceiver);

		// Both receivers are registered together in the first SendSms call, so checking one of
		// them covers both.
		if (smsSentReceiver != null) {
			unregisterReceiver(smsSentReceiver);
			unregisterReceiver(smsDeliveredReceiver);
		}
		if (timer != null) {
			timer.cancel();
		}
		// A tick already handed to the main thread then finds IsRunning off and reads nothing.
		IsRunning = false;
		// Closed after the timer is cancelled and IsRunning is cleared, so no later tick reads
		// from a closed database.
		db.close();
	}

	public class MyProgressSms extends AsyncTask<Void, Integer, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();


		}

		@Override
		protected String doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

		}

	}
}
