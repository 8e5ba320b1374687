/*
 * Asks whether to add contacts to a list. Yes opens SmsCaster and passes on the list name,
 * SENDLIST value and message body from the starting intent, and No opens the ExcitingSms menu.
 * Both buttons finish this activity after starting the next screen.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class CnfrmAddConNewList extends Activity {
	Button BtnYes;
	Button BtnNo;
	String ListName;
	String Msg;

	int Back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendingoption);

		// With no extras the three fields keep their defaults of null, 0 and null, and those
		// values are still passed on by Yes.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			ListName = bundle.getString("SelList");
			Back = bundle.getInt("SENDLIST");
			Msg = bundle.getString("Body");
		}

		BtnNo = (Button) findViewById(R.id.IdBtnNo);
		BtnYes = (Button) findViewById(R.id.IdBtnYes);
		BtnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CnfrmAddConNewList.this, SmsCaster.class);
				intent.putExtra("SelList", ListName);
				intent.putExtra("SENDLIST", Back);
				intent.putExtra("Body", Msg);
				startActivity(intent);
				finish();

			}
		});
		BtnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CnfrmAddConNewList.this, ExcitingSms.class);

				startActivity(intent);
				finish();
			}
		});

	}
}
