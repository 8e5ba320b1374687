package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Screen for writing a message; its menu hands the text on to one number, a list, the phone book,
 * or the paid version offer for a series and sending later.
 */
public class WriteSms extends Activity {
	EditText EtSmsBody;
	String MsgBody;
	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writesms);
		EtSmsBody = (EditText) findViewById(R.id.IdEtSmsBody);

		// ConfirmDialogue's No comes back with the draft text in "Body".
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			EtSmsBody.setText(bundle.getString("Body"));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sendingmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The text is read before the item is checked, so an empty message shows only the toast,
		// whichever item was picked, the series and later items included.
		MsgBody = EtSmsBody.getText().toString();
		if (MsgBody.length() == 0) {
			Toast.makeText(WriteSms.this, "Type Your Message", Toast.LENGTH_LONG).show();

		} else if (item.getItemId() == R.id.IdItmSend) {
			Intent intent = new Intent(WriteSms.this, GetSenderNumber.class);
			intent.putExtra("Body", MsgBody);
			startActivity(intent);
			// Finished so this screen is not left under the next one; GetSenderNumber's back
			// button starts a new WriteSms instead.
			finish();

		} else if (item.getItemId() == R.id.IdItmSendToList) {
			// SENDLIST 12 is handed on through NewList and CnfrmAddConNewList, so SmsCaster's back
			// button returns to SendToList with the text.
			Intent intent = new Intent(WriteSms.this, SendToList.class);
			intent.putExtra("Body", MsgBody);
			intent.putExtra("SENDLIST", 12);
			startActivity(intent);
			finish();

		} else if (item.getItemId() == R.id.IdItmSendToPhoneBook) {
			// No projection, selection or order, so the cursor holds every contact row in the
			// phone book.
			cursor = managedQuery(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			Intent intent = new Intent(WriteSms.this, ConfirmDialogue.class);
			intent.putExtra("Body", MsgBody);
			intent.putExtra("ChkKey", "PHONEBOOK");
			intent.putExtra("PHONEBOOKLIST", TestInbox.GetNumber(this, cursor));
			startActivity(intent);
			finish();

		} else if (item.getItemId() == R.id.IdItmSendToSeries || item.getItemId() == R.id.IdItmSendLater) {
			// The free version only offers the paid one here.
			TestInbox.MyDialog(this);
		}
		// Reached for every item, also after finish() has been called above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// ExcitingSms finished itself when it opened this screen.
		Intent intent = new Intent(WriteSms.this, ExcitingSms.class);
		startActivity(intent);
		// The menu is started first; super then finishes this screen.
		super.onBackPressed();
	}
}
