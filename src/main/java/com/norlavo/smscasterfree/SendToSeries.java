package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Builds a run of phone numbers from a typed prefix and hands them to ConfirmDialogue as a
 * "SERIES" batch. Back decides where the back key returns.
 */
public class SendToSeries extends Activity {
	int Back;
	EditText EtNetwrkCityCode;
	Button BtnOk;
	String TxtSms;
	/**
	 * Once Checked is 1, later sent results in this activity show no toast.
	 */
	int Checked = 0, k = 0;
	String SeriesNumbers[];
	private static final String SMS_SENT = "SMS_SENT";
	private static final String SMS_DELIVERED = "SMS_DELIVERED";
	PendingIntent sentPI, deliveredPI;
	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendtoseries);
		Bundle bp = getIntent().getExtras();
		if (bp != null) {
			// getInt yields 0 when "BackInbox" is absent, and 0 routes back to WriteSms.
			Back = bp.getInt("BackInbox");
			TxtSms = bp.getString("Body");
		} else {
			TxtSms = " ";
		}
		EtNetwrkCityCode = (EditText) findViewById(R.id.IdEtCityAndNetwrkCode);
		BtnOk = (Button) findViewById(R.id.IdBtnCityAndNetwrkOk);
		BtnOk.setTextColor(Color.CYAN);
		BtnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String PhoneNo, No;
				No = EtNetwrkCityCode.getText().toString();
				if (No.length() > 0) {
					BtnOk.setBackgroundResource(R.drawable.ch16);

					// one entry per suffix 00000..10000
					SeriesNumbers = new String[10001];
					k = 0;
					// Each suffix is padded to five digits. Prefix "98765" with i = 42 gives
					// "9876500042". i = 10000 already has five digits and is appended as is.
					for (int i = 0; i <= 10000; i++) {
						String j = String.valueOf(i);
						if (j.length() == 1) {
							PhoneNo = String.valueOf(No) + "0000" + j;
							SeriesNumbers[k++] = PhoneNo;

						} else if (j.length() == 2) {
							PhoneNo = String.valueOf(No) + "000" + i;
							SeriesNumbers[k++] = PhoneNo;

						} else if (j.length() == 3) {
							PhoneNo = String.valueOf(No) + "00" + i;
							SeriesNumbers[k++] = PhoneNo;

						} else if (j.length() == 4) {
							PhoneNo = String.valueOf(No) + "0" + i;
							SeriesNumbers[k++] = PhoneNo;

						} else {
							PhoneNo = String.valueOf(No) + i;
							SeriesNumbers[k++] = PhoneNo;

						}

					}

					Intent Act1Intent = new Intent(SendToSeries.this,
							ConfirmDialogue.class);
					Act1Intent.putExtra("Body", TxtSms);
					String Value = "SERIES";
					Act1Intent.putExtra("ChkKey", Value);
					Act1Intent.putExtra("BackInbox", Back);
					// All 10001 slots are filled by the loop, so the array holds no nulls.
					Act1Intent.putExtra("PHONEBOOKLIST", SeriesNumbers);
					startActivity(Act1Intent);
					// finish() so that backing out of the confirm screen does not return here.
					finish();

				} else {
					Toast.makeText(SendToSeries.this, "Please Enter Number",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	protected void onPause() {
		BtnOk.setBackgroundResource(R.raw.n18);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Only 10 returns to Numbercon. Any other value, including the default 0, goes to
		// WriteSms.
		if (Back == 10) {
			Intent Act2Intent = new Intent(SendToSeries.this, Numbercon.class);
			startActivity(Act2Intent);

			finish();
		} else {
			Intent Act2Intent = new Intent(SendToSeries.this, WriteSms.class);
			startActivity(Act2Intent);

			finish();
		}
		super.onBackPressed();
	}

	/**
	 * Sends one SMS and shows a toast for its sent result. Only the first failure in this activity
	 * is reported, because Checked latches to 1.
	 */
	public void SendSms(final String Ph, final String Txt) {

		// With request code 0 and FLAG_CANCEL_CURRENT, each call cancels the previous pending
		// SMS_SENT broadcast and creates a new one.
		sentPI = PendingIntent.getBroadcast(this, 0, new Intent(SMS_SENT),
				PendingIntent.FLAG_CANCEL_CURRENT);

		// ---when the SMS has been sent---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				if (Checked == 0) {
					switch (getResultCode()) {
					case Activity.RESULT_OK:
						Toast.makeText(getBaseContext(), "Sent to" + Ph,
								Toast.LENGTH_LONG).show();
						break;
					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
						Toast.makeText(getBaseContext(), "Sending Fail",
								Toast.LENGTH_LONG).show();
						Checked = 1;
						break;
					case SmsManager.RESULT_ERROR_NO_SERVICE:
						Toast.makeText(getBaseContext(), "Sending Fail",
								Toast.LENGTH_LONG).show();
						Checked = 1;
						break;
					case SmsManager.RESULT_ERROR_NULL_PDU:
						Toast.makeText(getBaseContext(), "Sending Fail",
								Toast.LENGTH_LONG).show();
						Checked = 1;
						break;
					case SmsManager.RESULT_ERROR_RADIO_OFF:
						Toast.makeText(getBaseContext(), "Sending Fail",
								Toast.LENGTH_LONG).show();
						Checked = 1;
						break;
					}
				}
			}
		}, new IntentFilter(SMS_SENT));

		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(Ph, null, Txt, sentPI, null);
	}

}
