/*
 * A single-button screen whose click opens SetDateTime and finishes this activity, so going back
 * from SetDateTime does not return here.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TestService extends Activity {

	Button BtnService;
	TimePickerDialog timepickerdialoguee;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_service);

		BtnService = (Button) findViewById(R.id.button1);
		BtnService.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(TestService.this, SetDateTime.class);
				startActivity(intent);
				finish();

			}
		});
	}

}
