/*
 * Static helpers that every test imports to act as a user and read back what happened. phone()
 * must run before each test; start() builds an activity through its whole start-up, while next(),
 * follow(), service() and nothingStarted() each take the next intent off the application's queue
 * of started activities or services, so calls see the intents in the order the app started them.
 * click(), tap(), answer() and longPress() idle the main looper afterward, so anything they posted
 * has run before the next assertion.
 */
package com.norlavo.smscasterfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import phone.ContactBook;
import phone.SmsInbox;
import phone.SmsService;

/** What the tests share: the phone's stand-ins, and moving through the app as a user would. */
final class Screens {

	static void phone() {
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		Robolectric.setupContentProvider(ContactBook.class, "com.android.contacts");
		SmsService.sentTo.clear();
	}

	/** An intent with extras given as name, value pairs. */
	static Intent intent(Object... extras) {
		Intent intent = new Intent();
		// Extras are read as name, value pairs: an odd count throws
		// ArrayIndexOutOfBoundsException, and a value that is neither Integer nor String[] is cast
		// to String, so any other type throws ClassCastException.
		for (int i = 0; i < extras.length; i += 2) {
			Object value = extras[i + 1];
			if (value instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) value);
			} else if (value instanceof String[]) {
				intent.putExtra((String) extras[i], (String[]) value);
			} else {
				intent.putExtra((String) extras[i], (String) value);
			}
		}
		return intent;
	}

	static <T extends Activity> T start(Class<T> type, Object... extras) {
		// setup() runs create, start, postCreate, resume and visible, so toasts, dialogs and
		// intents from start-up already exist when start returns.
		return Robolectric.buildActivity(type, intent(extras)).setup().get();
	}

	/** The next activity that the app started, asserted to be of this class. */
	static Intent next(Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one; with
		// none started the intent is null and getComponent throws NullPointerException, failing
		// the test.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the next activity that the app started, as the phone would. */
	static <T extends Activity> T follow(Class<T> type) {
		// Builds the activity from the very intent the app started, so it receives the extras the
		// app put in.
		return Robolectric.buildActivity(type, next(type)).setup().get();
	}

	static Intent service() {
		// Takes the next started service intent off the queue, or null when there is none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/** Runs MyService for an intent that the app started it with. */
	static MyService run(Intent intent) {
		// startCommand passes flags 0 and start id 1 to onStartCommand after onCreate.
		return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1).get();
	}

	static boolean nothingStarted() {
		// This also takes the next intent off the queue if one exists, so it belongs after the
		// intents a test expects.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Clicks may post work or open dialogs, and idling the main looper runs it before the test
		// looks.
		idle();
	}

	static String toast() {
		// Only the latest toast is returned, so an earlier toast in the same step goes unchecked.
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static CharSequence message() {
		return shadowOf(dialog()).getMessage();
	}

	static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	static ListView list(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		// populateItems creates the row views, so getChildAt and performItemClick can find them.
		shadowOf(list).populateItems();
		return list;
	}

	static void tap(Activity activity, int listId, int row) {
		shadowOf(list(activity, listId)).performItemClick(row);
		idle();
	}

	/** Long-presses a row, which builds the context menu, then picks the item. */
	static void longPress(Activity activity, int listId, int row, int item) {
		// The item is then handed straight to onContextItemSelected, so whether the built menu
		// actually holds that item is not checked.
		list(activity, listId).getChildAt(row).performLongClick();
		activity.onContextItemSelected(new RoboMenuItem(item));
		idle();
	}

	static String row(Activity activity, int listId, int row) {
		// Compares by the adapter item's toString, so only the data behind the row matters, not
		// how its view looks.
		return list(activity, listId).getAdapter().getItem(row).toString();
	}

	/** Adds a contact with its numbers to the phone; gives the uri of its last number. */
	static Uri contact(String name, String... numbers) {
		ContentValues person = new ContentValues();
		person.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		Uri contact = resolverInsert(ContactsContract.Contacts.CONTENT_URI, person);
		Uri phone = null;
		for (String number : numbers) {
			ContentValues cv = new ContentValues();
			// The new contact's id, the last segment of its uri, links each phone row to that
			// contact.
			cv.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, contact.getLastPathSegment());
			cv.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			phone = resolverInsert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cv);
		}
		// Null when no numbers are given.
		return phone;
	}

	static void sms(String address, String body) {
		ContentValues cv = new ContentValues();
		cv.put("address", address);
		cv.put("body", body);
		// Inserted under the inbox uri, so the app reads it among received messages.
		resolverInsert(Uri.parse("content://sms/inbox"), cv);
	}

	static Uri resolverInsert(Uri uri, ContentValues values) {
		return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
	}

	/** Saves a list in MySms with these people, each stored under a name that is also the number. */
	static void saved(String list, String... people) {
		// Tables are created here if the app has not made them yet; ContactTable is keyed on list
		// and name and MyList on the list name, so a repeated person in one list or a repeated
		// list makes execSQL throw.
		db("MySms").execSQL("CREATE TABLE IF NOT EXISTS MyList(ListName VARCHAR PRIMARY KEY);");
		db("MySms").execSQL("CREATE TABLE IF NOT EXISTS ContactTable(ListName VARCHAR, Name VARCHAR, No VARCHAR, PRIMARY KEY(ListName, Name));");
		db("MySms").execSQL("INSERT INTO MyList VALUES (?)", new Object[] { list });
		for (String person : people) {
			db("MySms").execSQL("INSERT INTO ContactTable VALUES (?, ?, ?)", new Object[] { list, person, person });
		}
	}

	static SQLiteDatabase db(String name) {
		// Opens the database of this name in the app's own storage, so rows written here are the
		// ones the app reads.
		return RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
	}

	static ShadowSmsManager sms() {
		// Shadow of the default SmsManager, which keeps the parameters of the last text and
		// multipart sends.
		return shadowOf(SmsManager.getDefault());
	}

	static void idle() {
		// Runs the tasks queued on the main looper that are due now.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
