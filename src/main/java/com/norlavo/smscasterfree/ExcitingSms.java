/*
 * Acts as the home menu. It opens the MySms database, makes sure ContactTable and InboxMessage
 * exist, and wires buttons that open WriteSms, Numbercon, NewList and ShowLists. Each of those
 * four buttons sets a pressed image, starts its screen and finishes this one, so onPause puts the
 * normal images back. The future-messages button instead shows a dialog offering the paid version,
 * whose Yes opens a store page through an ACTION_VIEW intent. The database stays open until
 * onDestroy.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ExcitingSms extends Activity {
	SQLiteDatabase db;
	EditText EtListName;
	EditText EtPName;
	EditText EtNo;
	String[] No;

	int j = 0;
	int i = 0;
	Cursor cursor;
	Button BtnNewList;
	Button BtnWriteSMS;
	Button BtnShowList;
	Button BtnInbox;
	Button BtnMenu;
	Button BtnFutureSms;
	String[] Sms;
	Button BtnShow;
	Boolean IsClick = false;
	Button BtnOk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exciting_sms);
		db = openOrCreateDatabase("MySms", MODE_PRIVATE, null);
		// IF NOT EXISTS leaves existing tables and their rows as they are, so these statements can
		// run on every start.
		db.execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR  , No VARCHAR ,PRIMARY KEY(ListName , Name));");
		db.execSQL("CREATE TABLE IF NOT EXISTS InboxMessage(Id INTEGER PRIMARY KEY , SmsBody VARCHAR , Number VARCHAR);");
		BtnFutureSms = (Button) findViewById(R.id.MessageFuture);
		BtnInbox = (Button) findViewById(R.id.InboxSms);
		BtnNewList = (Button) findViewById(R.id.CreateList);
		BtnShowList = (Button) findViewById(R.id.ListShow);
		BtnWriteSMS = (Button) findViewById(R.id.SmsWrite);
		// WriteSMS
		BtnWriteSMS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(ExcitingSms.this, WriteSms.class);
				BtnWriteSMS.setBackgroundResource(R.drawable.ch20);
				startActivity(intent);
				finish();
			}
		});
		// Inbox SMS
		BtnInbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(ExcitingSms.this, Numbercon.class);
				BtnInbox.setBackgroundResource(R.drawable.ch21);

				startActivity(intent);
				finish();
			}
		});
		// Create New List
		BtnNewList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ExcitingSms.this, NewList.class);
				BtnNewList.setBackgroundResource(R.drawable.ch24);
				startActivity(intent);
				finish();
			}
		});
		// Future messages: offers the paid version

		BtnFutureSms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This button neither leaves the menu nor sets a pressed image; it only shows the
				// purchase dialog.
				MyDialog();
			}
		});
		// Show Lists
		BtnShowList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ExcitingSms.this, ShowLists.class);
				BtnShowList.setBackgroundResource(R.drawable.ch22);

				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Resets all five menu buttons to their normal images, undoing the pressed images that the
		// navigation handlers set before leaving.
		BtnWriteSMS.setBackgroundResource(R.drawable.w1);
		BtnInbox.setBackgroundResource(R.drawable.w2);
		BtnShowList.setBackgroundResource(R.drawable.w3);
		BtnFutureSms.setBackgroundResource(R.raw.n11);
		BtnNewList.setBackgroundResource(R.raw.n12);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Closed only here because IsExist uses db for as long as the activity lives.
		db.close();
		super.onDestroy();
	}

	/**
	 * Returns true when ContactTable has a row for this list and name. The cursor is stored in the
	 * cursor field rather than a local variable.
	 */
	public boolean IsExist(String ListName, String PrName) {
		cursor = db.rawQuery("SELECT *FROM ContactTable WHERE ListName = ? AND Name = ?;", new String[] { String.valueOf(ListName), String.valueOf(PrName) });
		if (cursor != null && cursor.getCount() > 0) {
			return true;
		} else
			return false;

	}

	private void MyDialog() {
		AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
		MyAlertDialog.setTitle("Alert");
		MyAlertDialog.setMessage("Do you want to purchase SMS Caster paid version");
		// Not cancelable, so the dialog closes only through Yes or No.
		MyAlertDialog.setCancelable(false);
		DialogInterface.OnClickListener OkClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Opens the paid app's store page in whichever app handles the fixed web
					// address.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norlavo.smscaster.www&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zb2Z0c3NwLnNtc2Nhc3Rlci53d3ciXQ..")));

				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norlavo.smscaster.www&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zb2Z0c3NwLnNtc2Nhc3Rlci53d3ciXQ..")));
				}

			}

		};
		// No adds nothing beyond closing, which the dialog does by itself when any button is
		// pressed.
		MyAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Just closes the dialog
			}
		});
		MyAlertDialog.setPositiveButton("Yes", OkClick);
		AlertDialog alert = MyAlertDialog.create();
		alert.show();
	}

}
