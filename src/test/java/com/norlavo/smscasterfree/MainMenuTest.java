/*
 * Checks the main menu ExcitingSms: each of four buttons opens its screen and finishes the menu,
 * while the future SMS button only offers the paid version through a dialog. It also checks that
 * ShowSendingProgress posts one notification that disappears later, and that MyExit finishes as
 * soon as it starts.
 */
package com.norlavo.smscasterfree;

import static com.norlavo.smscasterfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() {
		phone();
	}

	@Test
	public void eachButtonOpensItsScreen() {
		// Buttons and screens are paired by index, so both arrays must keep the same length and
		// order.
		int[] buttons = { R.id.SmsWrite, R.id.InboxSms, R.id.CreateList, R.id.ListShow };
		Class<?>[] screens = { WriteSms.class, Numbercon.class, NewList.class, ShowLists.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh menu each round, since each click finishes the menu it was made on.
			ExcitingSms menu = start(ExcitingSms.class);
			click(menu, buttons[i]);
			next(screens[i]);
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void futureSmsOffersThePaidVersion() {
		ExcitingSms menu = start(ExcitingSms.class);
		click(menu, R.id.MessageFuture);
		assertEquals("Do you want to purchase SMS Caster paid version", message());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertTrue(nothingStarted());

		click(menu, R.id.MessageFuture);
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Yes is expected to open a store page by ACTION_VIEW and leave the menu running; No only
		// closes the dialog.
		assertTrue(store.getDataString().contains("details?id="));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void sendingProgressIsRemovedAtTheEnd() throws Exception {
		ShowSendingProgress progress = start(ShowSendingProgress.class);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		assertTrue(progress.isFinishing());
		// The notification is removed some time after the screen finishes, so the loop polls up to
		// 150 times 100 ms, fifteen seconds, and stops as soon as none is left.
		for (int i = 0; i < 150 && shadowOf(nm).size() > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void exitFinishesAtOnce() {
		assertTrue(start(MyExit.class).isFinishing());
	}
}
