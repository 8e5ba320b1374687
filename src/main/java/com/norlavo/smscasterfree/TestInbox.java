/*
 * Shows one received SMS in an editable text box. A long-press context menu offers to forward it,
 * send it to a list, send it to every phonebook number or reply to its sender, each by starting
 * another activity. It opens the shared MySms database and creates ContactTable and an
 * InboxMessage table if they are missing. GetNumber gathers the numbers for the phonebook action.
 * SendSms sends a text in parts, with toasts from two broadcast receivers, and MyDialog shows a
 * purchase prompt.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class TestInbox extends Activity {

	String Sms, Reply, MsgBody;
	EditText EtSms;
	Cursor cursor;
	SQLiteDatabase db;

	String[] PhoneBookList;
	BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;

	String SelectedID;
	int j = 0, i = 0, k = 0;

	/**
	 * Sent as the BackInbox extra by the forward and send-to-list actions.
	 */
	int back = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testinbox);

		db = openOrCreateDatabase("MySms", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR  , No VARCHAR ,PRIMARY KEY(ListName , Name));");

		db.execSQL("CREATE TABLE IF NOT EXISTS InboxMessage(Id INTEGER PRIMARY KEY , SmsBody VARCHAR , Number VARCHAR);");

		EtSms = (EditText) findViewById(R.id.EditMsg);

		// Without this registration a long press on the text box would not open the
		// inboxmsgoptions menu built in onCreateContextMenu.
		registerForContextMenu(EtSms);

		Bundle bundle = getIntent().getExtras();

		// This local int shadows the String field of the same name; Bundle.getInt gives 0 when
		// SelectedId is missing.
		int SelectedID;

		if (bundle != null) {
			Uri SMS_INBOX_CONTENT_URI = Uri.parse("content://sms");
			SelectedID = bundle.getInt("SelectedId");
			Sms = bundle.getString("FullSms");
			Reply = bundle.getString("Num");

			EtSms.setText(Sms);

			Cursor cur = getContentResolver().query(SMS_INBOX_CONTENT_URI,
					null, null, null, null);

			cur.getCount();
			cur.moveToFirst();

			// Counts rows from the start of the SMS provider until i equals the selected id. For
			// SelectedId 2, rows 0 and 1 are stepped over and the loop breaks with i at 3. If the
			// cursor runs out first, i ends equal to the row count.
			while (!cur.isAfterLast()) {

				if (SelectedID == i) {

					i++;
					break;
				}

				else {

					i++;
					cur.moveToNext();
				}

			}
			cur.close();

		}
	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(TestInbox.this, ExcitingSms.class);
		startActivity(intent);

		super.onBackPressed();

	}

	@Override
	protected void onDestroy() {
		// One null check guards both calls because the two fields are set in the same SendSms
		// call.
		if (smsSentReceiver != null) {
			unregisterReceiver(smsSentReceiver);
			unregisterReceiver(smsDeliveredReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		MenuInflater mnInflater = new MenuInflater(this);
		mnInflater.inflate(R.menu.inboxmsgoptions, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.ForwordId) {
			// Each action reads the text box when it is chosen, so any edits made to the shown SMS
			// are what is passed on.
			MsgBody = EtSms.getText().toString();

			Intent intent = new Intent(TestInbox.this, GetSenderNumber.class);
			intent.putExtra("BackInbox", back);
			intent.putExtra("Body", MsgBody);
			startActivity(intent);
			finish();

		} else if (item.getItemId() == R.id.SendListId) {
			MsgBody = EtSms.getText().toString();

			Intent intent = new Intent(TestInbox.this, SendToList.class);
			intent.putExtra("Body", MsgBody);
			intent.putExtra("BackInbox", back);
			startActivity(intent);
			finish();

		} else if (item.getItemId() == R.id.SendSeriesId) {

			// The series and send-later actions only show the purchase prompt.
			MyDialog(this);

		} else if (item.getItemId() == R.id.IdPhoneBOOK) {
			MsgBody = EtSms.getText().toString();

			Uri AllContacts = ContactsContract.Contacts.CONTENT_URI;
			// managedQuery ties the cursor to this activity's lifecycle; it holds every contact,
			// including ones without a phone number.
			cursor = managedQuery(AllContacts, null, null, null, null);
			PhoneBookList = GetNumber(this, cursor);

			Intent intent = new Intent(TestInbox.this, ConfirmDialogue.class);
			intent.putExtra("Body", MsgBody);
			String Value = "PHONEBOOK";
			intent.putExtra("ChkKey", Value);
			intent.putExtra("PHONEBOOKLIST", PhoneBookList);
			startActivity(intent);
			finish();

		} else if (item.getItemId() == R.id.SendLaterId) {

			MyDialog(this);

		} else if (item.getItemId() == R.id.ReplyId) {

			Intent intent = new Intent(TestInbox.this, MyInbox.class);
			intent.putExtra("ReplyNo", Reply);
			startActivity(intent);
			finish();

		}
		return super.onContextItemSelected(item);

	}

	/**
	 * Collects every phone number of every contact in the cursor, reading each contact's numbers
	 * through a second query on the Phone table.
	 */
	public static String[] GetNumber(Context context, Cursor c) {

		// Sized to the contact count, not the number count, so unfilled slots stay null and an
		// empty cursor gives a zero-length array. For three contacts where the first has two
		// numbers, the second none and the third one, all three slots are filled. If only the
		// first contact had one number, slots 1 and 2 would be null.
		String[] PhoneBookList = new String[c.getCount()];
		int j = 0;
		if (!c.moveToFirst()) {
			return PhoneBookList;
		}

		do {
			String ContactID = c.getString(c
					.getColumnIndex(ContactsContract.Contacts._ID));
			int hasPhoneNumber = c
					.getInt(c
							.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

			// HAS_PHONE_NUMBER is 1 for contacts with at least one number; others are skipped
			// without a second query.
			if (hasPhoneNumber == 1) {

				Cursor PhoneCursor = context.getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + ContactID, null, null);

				while (PhoneCursor.moveToNext()) {

					String SenderNo = PhoneCursor
							.getString(PhoneCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

					// a contact can have several numbers, so grow the list when full
					if (j >= PhoneBookList.length) {
						PhoneBookList = Arrays.copyOf(PhoneBookList, j + 1);
					}
					PhoneBookList[j++] = SenderNo;
				}

				PhoneCursor.close();
			}

			c.moveToNext();

		} while (!c.isAfterLast());
		return PhoneBookList;
	}

	public void SendSms(String PhoneNo, String TxtMsg) {

		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent,
				0);

		Intent deliveryIntent = new Intent(DELIVERED_SMS_ACTION);

		// The two receivers are registered on the first call only and unregistered in onDestroy.
		if (smsSentReceiver == null) registerReceiver(smsSentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getResultCode holds the outcome set when sentPI fires; codes not listed here
				// show no toast.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(TestInbox.this, "Message Sent",
							Toast.LENGTH_LONG).show();
					break;

				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					Toast.makeText(TestInbox.this, "Generic Failure",
							Toast.LENGTH_LONG).show();
					break;

				case SmsManager.RESULT_ERROR_RADIO_OFF:
					Toast.makeText(TestInbox.this, "Radio off",
							Toast.LENGTH_LONG).show();
					break;

				case SmsManager.RESULT_ERROR_NULL_PDU:
					Toast.makeText(TestInbox.this, "Null PDU",
							Toast.LENGTH_LONG).show();
					break;
				}
			}

		}, new IntentFilter(SENT_SMS_ACTION));

		if (smsDeliveredReceiver == null) registerReceiver(smsDeliveredReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(TestInbox.this, "Delivered",
							Toast.LENGTH_LONG).show();
					break;

				case Activity.RESULT_CANCELED:
					Toast.makeText(TestInbox.this, "Not Delivered",
							Toast.LENGTH_LONG).show();
					break;
				}
			}

		}, new IntentFilter(DELIVERED_SMS_ACTION));

		// The receivers are registered before this check, so an empty number or message still sets
		// them up but sends nothing.
		if (PhoneNo.length() > 0 && TxtMsg.length() > 0) {

			try {
				SmsManager smsGet = SmsManager.getDefault();
				// divideMessage splits text too long for one SMS; the same sentPI is given for
				// every part, so the sent toast can appear once per part.
				ArrayList<String> parts = smsGet.divideMessage(TxtMsg);
				ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();

				for (int i = 0; i < parts.size(); i++) {
					sentIntents.add(sentPI);
				}
				smsGet.sendMultipartTextMessage(PhoneNo, null, parts,
						sentIntents, null);
			} catch (Exception ex) {
				Toast.makeText(TestInbox.this,
						"SMS faild, please try again later!", Toast.LENGTH_LONG)
						.show();

				ex.printStackTrace();
			}

		} else {
			Toast.makeText(TestInbox.this,
					"Please Enter Phone Number OR Message!!!",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Static so any activity can show it. The dialog cannot be closed by back or by outside taps,
	 * only by Yes, which opens a store page through ACTION_VIEW, or by No, which just closes it.
	 */
	static void MyDialog(final Activity activity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Alert");
		builder.setMessage("Do you want to purchase SMS Caster paid version");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id=com.norlavo.smscaster.www&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zb2Z0c3NwLnNtc2Nhc3Rlci53d3ciXQ..")));
				} catch (ActivityNotFoundException anfe) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id=com.norlavo.smscaster.www&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zb2Z0c3NwLnNtc2Nhc3Rlci53d3ciXQ..")));
				}
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

}
