/*
 * Covers messages scheduled for later in the FuturSmS table of the FSMDB database: SetDateTime
 * stores one and starts MyService with ChkKey Later, MyService sends the rows whose DateTime falls
 * in the current minute, and FutureMsgs, ViewFutureMsgs and EditDateTime list, show, reschedule
 * and delete them. setUp creates the table so rows can be seeded before any screen has run.
 */
package com.norlavo.smscasterfree;

import static com.norlavo.smscasterfree.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Arrays;

import phone.SmsService;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	@Before
	public void setUp() {
		phone();
		db("FSMDB").execSQL("CREATE TABLE IF NOT EXISTS FuturSmS(Id INTEGER PRIMARY KEY, Sms VARCHAR, DateTime VARCHAR, DestinationNo VARCHAR);");
	}

	/**
	 * Sets the pickers with the given ids; month is zero-based as in Calendar, so Calendar.MARCH
	 * ends up stored as 03.
	 */
	static void when(Activity activity, int date, int time, int year, int month, int day, int hour, int minute) {
		((DatePicker) activity.findViewById(date)).updateDate(year, month, day);
		((TimePicker) activity.findViewById(time)).setCurrentHour(hour);
		((TimePicker) activity.findViewById(time)).setCurrentMinute(minute);
	}

	/**
	 * Reads one column of the row with this Id as text; the column name is joined into the SQL
	 * while the id is bound.
	 */
	static String stored(String column, String id) {
		return DatabaseUtils.stringForQuery(db("FSMDB"), "SELECT " + column + " FROM FuturSmS WHERE Id = ?", new String[] { id });
	}

	@Test
	public void storesTheMessageWithATwoDigitMonth() {
		// TestService's first button is expected to open SetDateTime; the test then starts
		// SetDateTime itself with a body.
		click(start(TestService.class), R.id.button1);
		next(SetDateTime.class);
		SetDateTime later = start(SetDateTime.class, "Body", "Hello");
		type(later, R.id.IdEtLaterNo, "5551234");
		when(later, R.id.datePicker1, R.id.timePicker1, 2027, Calendar.MARCH, 5, 9, 7);
		click(later, R.id.BtnOk);
		// The stored format is day-month-year then hours and minutes, all zero padded: 5 March
		// 2027 at 9:07 becomes 05-03-2027 09:07.
		assertEquals("05-03-2027 09:07", stored("DateTime", "1"));
		assertEquals("Hello", stored("Sms", "1"));
		assertEquals("5551234", stored("DestinationNo", "1"));
		assertEquals("Later", service().getStringExtra("ChkKey"));
		next(WriteSms.class);
	}

	@Test
	public void emptyNumberStoresNothing() {
		click(start(SetDateTime.class, "Body", "Hello", "BackInbox", 10), R.id.BtnOk);
		assertEquals("Enter Number", toast());
		assertEquals(0, DatabaseUtils.queryNumEntries(db("FSMDB"), "FuturSmS"));
		// BackInbox 10 makes back lead to the inbox rather than WriteSms.
		start(SetDateTime.class, "BackInbox", 10).onBackPressed();
		next(Numbercon.class);
	}

	@Test
	public void myServiceSendsAScheduledMessageInItsMinuteOnce() throws Exception {
		Calendar now = Calendar.getInstance();
		// The message is scheduled for the current minute, so with fewer than 15 seconds left the
		// test waits into the next one: at second 50 it sleeps 61 − 50 = 11 s, lands at second 1,
		// and reads the time again.
		if (now.get(Calendar.SECOND) > 45) {
			// Keeps the minute from turning while the service looks for the message.
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
			now = Calendar.getInstance();
		}
		// A row from 2000 for 999 lies in a past minute and must not be sent.
		db("FSMDB").execSQL("INSERT INTO FuturSmS(Sms, DateTime, DestinationNo) VALUES ('Old', '01-01-2000 00:00', '999')");
		SetDateTime later = start(SetDateTime.class, "Body", "Hello");
		type(later, R.id.IdEtLaterNo, "5551234");
		when(later, R.id.datePicker1, R.id.timePicker1, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		click(later, R.id.BtnOk);
		// The Old row took Id 1, so Id 2 is the row SetDateTime just stored; copying it with
		// another number makes two messages due in the same minute.
		db("FSMDB").execSQL("INSERT INTO FuturSmS(Sms, DateTime, DestinationNo) SELECT Sms, DateTime, '5550000' FROM FuturSmS WHERE Id = 2");
		MyService service = run(service());
		// Polls up to five seconds, idling the main looper each time, until the first send, then
		// waits 1.5 s more so a repeated or extra send would also show in sentTo.
		for (int i = 0; i < 50 && SmsService.sentTo.isEmpty(); i++) {
			Thread.sleep(100);
			idle();
		}
		Thread.sleep(1500);
		idle();
		// Both due rows are expected once each, in Id order, and Old is skipped.
		assertEquals(Arrays.asList("5551234", "5550000"), SmsService.sentTo);

		// After onDestroy, a row that becomes due in the same minute must not be sent, so no check
		// may run once the service is destroyed.
		service.onDestroy();
		db("FSMDB").execSQL("INSERT INTO FuturSmS(Sms, DateTime, DestinationNo) SELECT Sms, DateTime, '5559999' FROM FuturSmS WHERE Id = 2");
		Thread.sleep(1500);
		idle();
		assertEquals(Arrays.asList("5551234", "5550000"), SmsService.sentTo);
	}

	@Test
	public void scheduledMessagesCanBeEditedViewedAndDeleted() {
		db("FSMDB").execSQL("INSERT INTO FuturSmS VALUES (3, 'Hi', '01-02-2027 10:00', '111')");
		db("FSMDB").execSQL("INSERT INTO FuturSmS VALUES (12, 'Hello World', '05-03-2027 09:07', '555')");
		FutureMsgs future = start(FutureMsgs.class);
		// Each row is expected to show the Id and a short start of the text followed by dots, so
		// "Hello World" appears only as "Hello".
		assertEquals("Id:3Sms :Hi.............", row(future, R.id.IdLvFutureMsgs, 0));
		assertEquals("Id:12Sms :Hello..........", row(future, R.id.IdLvFutureMsgs, 1));

		// Row 1 holds Id 12, so every item must act on the row's stored Id, not on its position;
		// the delete below leaves Id 3 untouched.
		longPress(future, R.id.IdLvFutureMsgs, 1, R.id.IdItemEditSms);
		ViewFutureMsgs view = follow(ViewFutureMsgs.class);
		// The stored DateTime is split at its space into a date label and a time label.
		assertEquals("Date:05-03-2027 ", text(view, R.id.IdViewDateTime));
		assertEquals("Time:09:07", text(view, R.id.IdViewTimeing));
		assertEquals("Number:555", text(view, R.id.IdViewNumber));
		assertEquals("Sms:Hello World", text(view, R.id.IdViewSms));

		// A fresh FutureMsgs for each item, since the previous one handed control to another
		// screen.
		future = start(FutureMsgs.class);
		longPress(future, R.id.IdLvFutureMsgs, 1, R.id.IdItemEditDateTime);
		EditDateTime edit = follow(EditDateTime.class);
		assertEquals("Hello World", text(edit, R.id.IdEditSms));
		when(edit, R.id.IdEditDate, R.id.IdEditTime, 2027, Calendar.NOVEMBER, 20, 14, 30);
		click(edit, R.id.IdBtnOkEdit);
		assertEquals("20-11-2027 14:30", stored("DateTime", "12"));
		// Rescheduling is expected to start MyService again with ChkKey Later and reopen the list.
		assertEquals("Later", service().getStringExtra("ChkKey"));
		next(FutureMsgs.class);

		future = start(FutureMsgs.class);
		longPress(future, R.id.IdLvFutureMsgs, 1, R.id.IdItemDelete);
		assertEquals("Deleted", toast());
		assertEquals(0, DatabaseUtils.queryNumEntries(db("FSMDB"), "FuturSmS", "Id = 12"));
		assertEquals("Hi", stored("Sms", "3"));
		next(FutureMsgs.class);
	}

	@Test
	public void noScheduledMessageLeadsToTheMainMenu() {
		assertTrue(start(FutureMsgs.class).isFinishing());
		assertEquals("No Message Available", toast());
		next(ExcitingSms.class);
	}
}
