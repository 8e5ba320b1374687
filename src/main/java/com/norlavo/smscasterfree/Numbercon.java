/*
 * Reads every SMS in the inbox into two matching arrays of bodies and sender addresses, and shows
 * the bodies in a list, shortened when long. Tapping a row opens TestInbox with that row's index,
 * full body and address, and the back key returns to ExcitingSms.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Numbercon extends Activity {
	
	ListView  LvCn;
	Bundle bundle;
	String[] Sms , Numbers;
	int i = 0 , j = 0;
	final Uri SMS_INBOX_CONTENT_URI = Uri.parse("content://sms");
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numbercon);
		LvCn = (ListView) findViewById(R.id.listView1);

		Uri uriSMSURI = Uri.parse("content://sms/inbox");
		Cursor cur = getContentResolver().query(uriSMSURI, null, null, null,null);


		// Both arrays are sized from the row count, so the counters i and j stay in bounds, and
		// one index links a body to its address.
		Sms = new String[cur.getCount()];
		Numbers = new String[cur.getCount()];
		
		while (cur.moveToNext()) {
			
		
			// Columns are found by name, so the inbox column order does not matter.
			Sms[i++] = cur.getString(cur.getColumnIndex("body"));
			Numbers[j++] = cur.getString(cur.getColumnIndex("address"));
			
		}
		cur.close();

		String arr[] = new String[Sms.length];
		
		// Short messages are shown whole, longer ones cut to 20 characters
		for(int i=0;i<Sms.length;i++){
			
			// A 19-character body is shown whole; a body of 20 or more, such as 25 characters, is
			// cut to its first 20 characters followed by eleven dots.
			if( Sms[i].length() < 20) {
				arr[i] =Sms[i];
			}else
			{
				arr[i] = Sms[i].substring(0, 20)+"...........";
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, arr);
		LvCn.setAdapter(adapter);
		
		LvCn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int Position,
					long id) {
				Intent intent = new Intent(Numbercon.this, TestInbox.class);
				// The list position equals the array index because arr was built in the same order
				// as Sms and Numbers.
				intent.putExtra("SelectedId", Position);
				intent.putExtra("FullSms", Sms[Position]);
				intent.putExtra("Num", Numbers[Position]);
				startActivity(intent);
				Numbercon.this.finish();
			}
		});
}
	public void onBackPressed() {

		Intent Act2Intent = new Intent(Numbercon.this,ExcitingSms.class);
		startActivity(Act2Intent);
		// Finishing here keeps this screen off the back stack after ExcitingSms opens.
		finish();
		super.onBackPressed();
	}


}
