/*
 * Shows the myexit layout and closes itself at once in onCreate, so it never stays open.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.os.Bundle;

public class MyExit extends Activity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myexit);
		this.finish();
	}

	
	
	
	
	
}
