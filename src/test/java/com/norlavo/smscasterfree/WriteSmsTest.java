/*
 * Drives the WriteSms screen under Robolectric, with helpers from Screens imported statically.
 * Each test starts the screen, then clicks an options-menu item or presses back. It then checks
 * the Intent handed to the next screen, a dialog message or a toast. setUp calls phone() before
 * every test, and write() opens the screen with a Body extra after checking that the body field
 * shows it.
 */
package com.norlavo.smscasterfree;

import static com.norlavo.smscasterfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WriteSmsTest {

	@Before
	public void setUp() {
		phone();
	}

	/**
	 * Returns the screen so that a test can click its menu and afterwards check whether it is
	 * finishing.
	 */
	WriteSms write(String body) {
		WriteSms write = start(WriteSms.class, "Body", body);
		assertEquals(body, text(write, R.id.IdEtSmsBody));
		return write;
	}

	@Test
	public void eachItemHandsTheTextOn() {
		WriteSms write = write("Hello");
		shadowOf(write).clickMenuItem(R.id.IdItmSend);
		assertEquals("Hello", next(GetSenderNumber.class).getStringExtra("Body"));
		// Sending to one number closes the writing screen, unlike the series and later items
		// below, which leave it open.
		assertTrue(write.isFinishing());

		// A second screen is started because the first one is already finishing after its send.
		shadowOf(write("Hello")).clickMenuItem(R.id.IdItmSendToList);
		Intent list = next(SendToList.class);
		assertEquals("Hello", list.getStringExtra("Body"));
		// The fallback of 0 makes a missing SENDLIST extra fail this check.
		assertEquals(12, list.getIntExtra("SENDLIST", 0));
	}

	@Test
	public void phoneBookTakesEveryNumberOfEveryContact() {
		contact("Ann", "111");
		contact("Bob", "222", "333");
		shadowOf(write("Hello")).clickMenuItem(R.id.IdItmSendToPhoneBook);
		Intent confirm = next(ConfirmDialogue.class);
		assertEquals("PHONEBOOK", confirm.getStringExtra("ChkKey"));
		assertEquals("Hello", confirm.getStringExtra("Body"));
		// The numbers come in the order they were added: Ann's one number, then both of Bob's.
		assertArrayEquals(new String[] { "111", "222", "333" }, confirm.getStringArrayExtra("PHONEBOOKLIST"));
	}

	@Test
	public void seriesAndLaterOnlyOfferThePaidVersion() {
		for (int item : new int[] { R.id.IdItmSendToSeries, R.id.IdItmSendLater }) {
			WriteSms write = write("Hello");
			shadowOf(write).clickMenuItem(item);
			assertEquals("Do you want to purchase SMS Caster paid version", message());
			assertTrue(nothingStarted());
			assertFalse(write.isFinishing());
		}
	}

	@Test
	public void emptyTextOpensNothing() {
		// Unlike write(), no Body extra is given, so Send meets a message with no text.
		WriteSms write = start(WriteSms.class);
		shadowOf(write).clickMenuItem(R.id.IdItmSend);
		assertEquals("Type Your Message", toast());
		assertTrue(nothingStarted());
	}

	@Test
	public void backReopensTheMainMenu() {
		start(WriteSms.class).onBackPressed();
		next(ExcitingSms.class);
	}
}
