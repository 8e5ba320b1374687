package com.norlavo.smscasterfree;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

/**
 * Posts an ongoing progress notification and then finishes at once. A background thread advances
 * the notification and finally removes it.
 */
public class ShowSendingProgress extends Activity {
	ProgressBar progressBar;
	int i;
	TextView EtText;
	String PhoneNum[] = { "00000000001", "00000000002", "00000000003",
			"00000000004", "00000000005", "00000000006", "00000000007",
			"00000000008", "00000000009", "00000000010", };
	private int progress = 10;
	int j = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showsendingprogress);
		
		Intent notificationIntent = new Intent(this,
				ShowSendingProgress.class);
		// Tapping the notification reopens this activity, which starts another run.
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent, 0);
		final Notification notification = new Notification(R.drawable.ic_launcher,
				"Sending Sms", System.currentTimeMillis());
		// Ongoing, so the user cannot swipe it away before cancel removes it.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(getApplicationContext()
				.getPackageName(), R.layout.showsendingprogress);
		notification.contentIntent = contentIntent;
		notification.contentView.setImageViewResource(R.id.status_icon,
				R.drawable.ic_launcher);
		notification.contentView.setTextViewText(R.id.status_text,
				"Sending Sms");
		notification.contentView.setProgressBar(R.id.status_progress, 100,
				progress, false);
		Context context = getApplicationContext();
		String ns = Context.NOTIFICATION_SERVICE;
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(ns);
		// notify and cancel must both use id 42 to update and remove this one notification.
		notificationManager.notify(42, notification);

		// declares the thread
		Thread download = new Thread() {
			// 99 steps of 100 ms each, about 10 seconds. The thread keeps running after the
			// activity has finished.
			public void run() {
				for (i = 1; i < 100; i++) {
					progress = progress + 1;
					notification.contentView.setProgressBar(R.id.status_progress, 100,
							progress, false);
					notificationManager.notify(42, notification);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

				notificationManager.cancel(42);
			}

		};
		download.start();
		finish();
	}

}
