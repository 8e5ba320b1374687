/*
 * Covers the saved lists kept in the MySms database: creating a list with NewList, adding contacts
 * by hand with SmsCaster or from the phone book with AddContacts, browsing and deleting through
 * ShowLists' context menu, and the screen each empty table leads back to. Rows are seeded with
 * saved() and read back with count(), so the assertions check what was stored and not only the
 * toasts.
 */
package com.norlavo.smscasterfree;

import static com.norlavo.smscasterfree.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Before
	public void setUp() {
		phone();
	}

	/**
	 * Counts MySms rows of the table matching the where clause, with each ? bound in order from
	 * args.
	 */
	static long count(String table, String where, String... args) {
		return DatabaseUtils.queryNumEntries(db("MySms"), table, where, args);
	}

	/**
	 * Fills SmsCaster's name and number fields and presses OK; returning the same screen lets a
	 * test start, fill and keep it in one expression.
	 */
	static SmsCaster add(SmsCaster caster, String name, String number) {
		type(caster, R.id.IdEtUserName, name);
		type(caster, R.id.EtListNo, number);
		click(caster, R.id.IdBtnListNoOk);
		return caster;
	}

	@Test
	public void newListThenItsContactsThenBackToSending() {
		// The body and SENDLIST 12 are carried through NewList and CnfrmAddConNewList to
		// SmsCaster, whose back button is then expected to open SendToList with "Hello".
		NewList newList = start(NewList.class, "Body", "Hello", "SENDLIST", 12);
		type(newList, R.id.IdEtListName, "Friends");
		click(newList, R.id.IdBtnOkListName);
		assertEquals(1, count("MyList", "ListName = ?", "Friends"));
		click(follow(CnfrmAddConNewList.class), R.id.IdBtnYes);
		SmsCaster caster = add(follow(SmsCaster.class), "Ann", "111");
		assertEquals("Added", toast());
		assertEquals(1, count("ContactTable", "ListName = ? AND Name = ? AND No = ?", "Friends", "Ann", "111"));
		click(caster, R.id.IdBtnBack);
		assertEquals("Hello", next(SendToList.class).getStringExtra("Body"));
	}

	@Test
	public void newListNeedsANewName() {
		// Friends is saved first so that the second press, with that name typed, hits the
		// duplicate check; the first press with the field empty checks the empty-name toast.
		saved("Friends");
		NewList newList = start(NewList.class);
		click(newList, R.id.IdBtnOkListName);
		assertEquals("Enter List Name", toast());
		type(newList, R.id.IdEtListName, "Friends");
		click(newList, R.id.IdBtnOkListName);
		assertEquals("List Already Saved", toast());
		assertTrue(nothingStarted());
		// Answering No to adding contacts to the new list leads back to the main menu.
		click(start(CnfrmAddConNewList.class, "SelList", "Friends"), R.id.IdBtnNo);
		next(ExcitingSms.class);
	}

	@Test
	public void contactNeedsBothFieldsAndANewName() {
		SmsCaster caster = add(start(SmsCaster.class, "SelList", "Friends"), "Ann", "");
		assertEquals("Enter Name and Number", toast());
		// The second Ann, with another number, is expected to be refused, so within one list the
		// name alone decides a duplicate and one row remains.
		add(caster, "Ann", "111");
		add(caster, "Ann", "222");
		assertEquals("Already added", toast());
		assertEquals(1, count("ContactTable", "Name = ?", "Ann"));
		// Without SENDLIST in the intent, back is expected to open ShowLists rather than
		// SendToList.
		click(caster, R.id.IdBtnBack);
		next(ShowLists.class);
	}

	@Test
	public void pickedContactFillsNameAndNumber() {
		SmsCaster caster = start(SmsCaster.class, "SelList", "Friends");
		click(caster, R.id.IdBtnContacts);
		Intent picked = new Intent().setData(contact("Ann", "5550001"));
		// Answers the pick request SmsCaster started for a result with the uri of a phone-number
		// row, as the contact picker would; both fields must be filled from it.
		shadowOf(caster).receiveResult(shadowOf(caster).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		assertEquals("Ann", text(caster, R.id.IdEtUserName));
		assertEquals("5550001", text(caster, R.id.EtListNo));
	}

	@Test
	public void savedListsLongPressItems() {
		saved("Family");
		// Family is expected at row 0 and Friends, the only list with a contact, at row 1, so
		// every long-press below acts on Friends.
		saved("Friends", "Ann");
		ShowLists lists = start(ShowLists.class);
		longPress(lists, R.id.IdLvListsNAmes, 1, R.id.IdItmViewList);
		ContactList contacts = follow(ContactList.class);
		assertEquals("Ann", row(contacts, R.id.IdLvContactList, 0));

		// Each item runs on a fresh ShowLists because each one hands control to another screen.
		longPress(start(ShowLists.class), R.id.IdLvListsNAmes, 1, R.id.IdItmAddContact);
		assertEquals("Friends", next(SmsCaster.class).getStringExtra("SelList"));
		longPress(start(ShowLists.class), R.id.IdLvListsNAmes, 1, R.id.IdItmAddlist);
		next(NewList.class);

		// Deleting removes only the pressed list's MyList row, leaves Family, and reopens
		// ShowLists.
		longPress(start(ShowLists.class), R.id.IdLvListsNAmes, 1, R.id.IdItmDeleteList);
		assertEquals("Deleted Friends", toast());
		assertEquals(0, count("MyList", "ListName = ?", "Friends"));
		assertEquals(1, count("MyList", "ListName = ?", "Family"));
		next(ShowLists.class);
	}

	@Test
	public void emptyTablesLeadBack() {
		// With nothing saved, ShowLists and RemainingList are expected to finish during setup and
		// return to the main menu; a list without contacts makes ContactList finish and return to
		// ShowLists.
		assertTrue(start(ShowLists.class).isFinishing());
		assertEquals("No List Stored", toast());
		next(ExcitingSms.class);
		assertTrue(start(RemainingList.class).isFinishing());
		next(ExcitingSms.class);

		saved("Family");
		assertTrue(start(ContactList.class, "NameKey", "Family").isFinishing());
		assertEquals("No Contacts Are Saved", toast());
		next(ShowLists.class);
	}

	@Test
	public void phoneBookContactIsSavedToTheListOnce() {
		saved("Friends");
		// Before any phone-book contact exists the list of all contacts has no rows.
		assertEquals(0, list(start(AddContacts.class, "SelList", "Friends"), R.id.IdLvAllContacts).getCount());
		contact("Ann", "111");
		longPress(start(RemainingList.class), R.id.IdLvRemainingList, 0, R.id.IdItmAddContact);
		AddContacts add = follow(AddContacts.class);
		// getChildAt finds the row only because list() populated the views; the number is expected
		// in black.
		View row = list(add, R.id.IdLvAllContacts).getChildAt(0);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.txt)).getText().toString());
		assertEquals("111", ((TextView) row.findViewById(R.id.cur)).getText().toString());
		assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.cur)).getCurrentTextColor());
		tap(add, R.id.IdLvAllContacts, 0);
		assertEquals("Saved", toast());
		// A second tap on the same contact must not add a second row for that list and number.
		tap(add, R.id.IdLvAllContacts, 0);
		assertEquals("Already Saved", toast());
		assertEquals(1, count("ContactTable", "ListName = ? AND No = ?", "Friends", "111"));
	}

	@Test
	public void sendingOptionReturnsToTheLists() {
		// Yes passes the list and body on to ShowLists, while No opens it with no extras at all.
		click(start(SendingOption.class, "SelList", "Friends", "Body", "Hello"), R.id.IdBtnYes);
		Intent yes = next(ShowLists.class);
		assertEquals("Friends", yes.getStringExtra("SelList"));
		assertEquals("Hello", yes.getStringExtra("Body"));
		click(start(SendingOption.class, "SelList", "Friends", "Body", "Hello"), R.id.IdBtnNo);
		assertNull(next(ShowLists.class).getExtras());
	}
}
