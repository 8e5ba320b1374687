/*
 * Covers each way a message leaves the app: GetSenderNumber to one typed or picked number,
 * SendToList to every number of a saved list, ConfirmDialogue for the phone book, SendToSeries for
 * a generated range, and FailedMsgs to resend to one number. Screens that hand work to MyService
 * are checked in two steps: service() takes the intent they started and run() executes it, after
 * which SmsService.sentTo and the shadow SmsManager show what went out. BackInbox 10 is expected
 * to lead back to Numbercon, its absence to WriteSms or the main menu.
 */
package com.norlavo.smscasterfree;

import static com.norlavo.smscasterfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import phone.SmsService;

@RunWith(RobolectricTestRunner.class)
public class SendingTest {

	@Before
	public void setUp() {
		phone();
	}

	@Test
	public void sendsTheTextToTheTypedNumber() {
		GetSenderNumber number = start(GetSenderNumber.class, "Body", "Hello");
		type(number, R.id.IdBtnSenderNumber, "5551234");
		click(number, R.id.IdBtnSendOk);
		assertEquals(Collections.singletonList("5551234"), SmsService.sentTo);
		// The text goes out as a multipart message whose only part is the whole body.
		assertEquals(Collections.singletonList("Hello"), sms().getLastSentMultipartTextMessageParams().getParts());
		next(ExcitingSms.class);
	}

	@Test
	public void numberRoutes() {
		GetSenderNumber number = start(GetSenderNumber.class, "Body", "Hello");
		click(number, R.id.IdBtnSendOk);
		assertEquals("Enter Number", toast());
		assertTrue(SmsService.sentTo.isEmpty());

		click(number, R.id.con);
		Uri picked = contact("Ann", "5550001");
		// The picked uri is a phone-number row, and the screen is expected to fill the number
		// field from it.
		shadowOf(number).receiveResult(shadowOf(number).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("5550001", text(number, R.id.IdBtnSenderNumber));

		// With BackInbox 10 both sending and back lead to the inbox; without it, back leads to
		// WriteSms.
		number = start(GetSenderNumber.class, "Body", "Hello", "BackInbox", 10);
		type(number, R.id.IdBtnSenderNumber, "5551234");
		click(number, R.id.IdBtnSendOk);
		next(Numbercon.class);
		start(GetSenderNumber.class, "BackInbox", 10).onBackPressed();
		next(Numbercon.class);
		start(GetSenderNumber.class).onBackPressed();
		next(WriteSms.class);
	}

	@Test
	public void sendsToEveryNumberOfTheChosenList() {
		// Empty sits at row 0 to check the no-record toast; Friends at row 1 holds 111 and 222,
		// each stored as name and number.
		saved("Empty");
		saved("Friends", "111", "222");
		SendToList send = start(SendToList.class, "Body", "Hello", "SENDLIST", 12);
		assertEquals("Friends", row(send, R.id.IdLvSendToList, 1));
		tap(send, R.id.IdLvSendToList, 1);
		// Choosing a list asks whether to run in the background; Yes starts MyService with ChkKey
		// SendToList and returns to WriteSms.
		assertEquals("Run in Background", message());
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent service = service();
		assertEquals("SendToList", service.getStringExtra("ChkKey"));
		next(WriteSms.class);
		run(service);
		assertEquals(Arrays.asList("111", "222"), SmsService.sentTo);
		assertEquals(Collections.singletonList("Hello"), sms().getLastSentMultipartTextMessageParams().getParts());
		// One receiver for SENT_SMS_ACTION after two sends means a receiver must not be registered
		// again for each message.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("SENT_SMS_ACTION")).size());

		// The same screen as before; its Empty row holds no contacts.
		tap(send, R.id.IdLvSendToList, 0);
		assertEquals(" No Record", toast());
	}

	@Test
	public void noListOffersANewOne() {
		// With no list saved, SendToList shows a dialog whose Yes opens NewList keeping the body
		// and SENDLIST 12.
		start(SendToList.class, "Body", "Hello", "SENDLIST", 12);
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent newList = next(NewList.class);
		assertEquals("Hello", newList.getStringExtra("Body"));
		assertEquals(12, newList.getIntExtra("SENDLIST", 0));
	}

	@Test
	public void phoneBookYesSendsToEveryNumber() {
		ConfirmDialogue confirm = start(ConfirmDialogue.class, "Body", "Hello", "ChkKey", "PHONEBOOK",
				"PHONEBOOKLIST", new String[] { "111", "222" });
		// Yes hands the PHONEBOOKLIST numbers to MyService and returns to WriteSms.
		click(confirm, R.id.IdConfrmDialogueYes);
		Intent service = service();
		next(WriteSms.class);
		// The system restarts a sticky service with no intent.
		run(service).onStartCommand(null, 0, 2);
		// The restart with a null intent must neither fail nor send again, so both numbers appear
		// exactly once.
		assertEquals(Arrays.asList("111", "222"), SmsService.sentTo);
	}

	@Test
	public void confirmRoutes() {
		click(start(ConfirmDialogue.class, "Body", "Hello"), R.id.IdConfrmDialogueNo);
		assertEquals("Hello", next(WriteSms.class).getStringExtra("Body"));
		// With BackInbox 10, even an empty number array is accepted and leads back to the inbox.
		click(start(ConfirmDialogue.class, "Body", "Hello", "BackInbox", 10, "ChkKey", "PHONEBOOK",
				"PHONEBOOKLIST", new String[0]), R.id.IdConfrmDialogueYes);
		next(Numbercon.class);
	}

	@Test
	public void seriesNumbersThePrefixFrom00000To10000() {
		SendToSeries series = start(SendToSeries.class, "Body", "Hello");
		type(series, R.id.IdEtCityAndNetwrkCode, "555");
		click(series, R.id.IdBtnCityAndNetwrkOk);
		click(series, R.id.IdBtnCityAndNetwrkOk);
		ConfirmDialogue confirm = follow(ConfirmDialogue.class);
		click(confirm, R.id.IdConfrmDialogueYes);
		Intent service = service();
		assertEquals("SERIES", service.getStringExtra("ChkKey"));
		run(service);
		// The prefix gets a five-digit suffix counted from 00000 up to and including 10000, hence
		// 10001 numbers: index 9 is 55500009, index 9999 is 55509999 and index 10000 is 55510000.
		assertEquals(10001, SmsService.sentTo.size());
		assertEquals(Arrays.asList("55500000", "55500009", "55500010", "55500999", "55509999", "55510000"),
				Arrays.asList(SmsService.sentTo.get(0), SmsService.sentTo.get(9), SmsService.sentTo.get(10),
						SmsService.sentTo.get(999), SmsService.sentTo.get(9999), SmsService.sentTo.get(10000)));
	}

	@Test
	public void seriesNeedsAPrefix() {
		// Without a prefix only the toast appears and nothing is started.
		click(start(SendToSeries.class), R.id.IdBtnCityAndNetwrkOk);
		assertEquals("Please Enter Number", toast());
		assertTrue(nothingStarted());
	}

	@Test
	public void failedNumberIsResentOnTap() {
		// Tapping a row of the FAILED numbers resends the body to that one number as a single
		// plain text, not as a multipart message.
		FailedMsgs failed = start(FailedMsgs.class, "Body", "Hello", "FAILED", new String[] { "111", "222" });
		tap(failed, R.id.IdLvFailedSms, 1);
		assertEquals("222", sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Hello", sms().getLastSentTextMessageParams().getText());
	}
}
