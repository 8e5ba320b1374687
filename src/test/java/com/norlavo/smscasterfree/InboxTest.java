/*
 * Drives the inbox screens through Robolectric: Numbercon lists the SMS rows inserted with sms(),
 * TestInbox shows one message in full and its context menu hands the text on, and MyInbox sends a
 * reply. Each test starts from phone(), so sends counted in SmsService.sentTo come only from that
 * test.
 */
package com.norlavo.smscasterfree;

import static com.norlavo.smscasterfree.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;

import phone.SmsService;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

	@Before
	public void setUp() {
		phone();
	}

	@Test
	public void inboxCutsLongBodiesAndOpensTheFullText() {
		sms("111", "Short one");
		sms("222", "This message is longer than twenty");
		Numbercon inbox = start(Numbercon.class);
		assertEquals("Short one", row(inbox, R.id.listView1, 0));
		// A body longer than twenty characters is expected to be cut to its first twenty, "This
		// message is long", and padded with dots, while "Short one" has nine characters and is
		// shown whole.
		assertEquals("This message is long...........", row(inbox, R.id.listView1, 1));
		tap(inbox, R.id.listView1, 1);
		TestInbox message = follow(TestInbox.class);
		assertEquals("This message is longer than twenty", text(message, R.id.EditMsg));

		message.onContextItemSelected(new RoboMenuItem(R.id.ReplyId));
		assertEquals("222", next(MyInbox.class).getStringExtra("ReplyNo"));
	}

	/**
	 * Starts TestInbox as a tapped inbox row would, with the row position, the full text and the
	 * sender number as extras.
	 */
	TestInbox opened() {
		sms("222", "Hello there");
		return start(TestInbox.class, "SelectedId", 0, "FullSms", "Hello there", "Num", "222");
	}

	@Test
	public void messageItemsHandTheTextOn() {
		opened().onContextItemSelected(new RoboMenuItem(R.id.ForwordId));
		Intent forward = next(GetSenderNumber.class);
		assertEquals("Hello there", forward.getStringExtra("Body"));
		// BackInbox 10 marks a send started from the inbox; SendingTest checks that
		// GetSenderNumber then returns to Numbercon instead of the main menu.
		assertEquals(10, forward.getIntExtra("BackInbox", 0));

		opened().onContextItemSelected(new RoboMenuItem(R.id.SendListId));
		assertEquals(10, next(SendToList.class).getIntExtra("BackInbox", 0));

		contact("Ann", "333");
		opened().onContextItemSelected(new RoboMenuItem(R.id.IdPhoneBOOK));
		Intent confirm = next(ConfirmDialogue.class);
		assertEquals("PHONEBOOK", confirm.getStringExtra("ChkKey"));
		assertArrayEquals(new String[] { "333" }, confirm.getStringArrayExtra("PHONEBOOKLIST"));

		// Series and later sending are paid-version items, so each is expected only to show the
		// purchase dialog and start no activity.
		for (int item : new int[] { R.id.SendSeriesId, R.id.SendLaterId }) {
			opened().onContextItemSelected(new RoboMenuItem(item));
			assertEquals("Do you want to purchase SMS Caster paid version", message());
			assertTrue(nothingStarted());
		}
	}

	@Test
	public void replySendsToTheSender() {
		MyInbox reply = start(MyInbox.class, "ReplyNo", "222");
		type(reply, R.id.IdReplySms, "Thanks");
		click(reply, R.id.SendRplyId);
		// The reply must reach exactly the number that came in ReplyNo, once, before the inbox
		// reopens.
		assertEquals(Collections.singletonList("222"), SmsService.sentTo);
		next(Numbercon.class);
	}

	@Test
	public void emptyReplySendsNothing() {
		click(start(MyInbox.class, "ReplyNo", "222"), R.id.SendRplyId);
		assertEquals("Type Your Message", toast());
		assertTrue(SmsService.sentTo.isEmpty());
		assertTrue(nothingStarted());
	}
}
