/*
 * Stand-in for the phone's contacts provider (com.android.contacts), under Robolectric: contacts
 * and their phone numbers in in-memory SQLite tables, answering contacts, data/phones (with or
 * without a selection), data/phones/<id> and phone_lookup/<number>.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactBook extends ContentProvider {
	static final int CONTACTS = 1, PHONES = 2, PHONE = 3, LOOKUP = 4;
	static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URIS.addURI("com.android.contacts", "contacts", CONTACTS);
		URIS.addURI("com.android.contacts", "data/phones", PHONES);
		URIS.addURI("com.android.contacts", "data/phones/#", PHONE);
		URIS.addURI("com.android.contacts", "phone_lookup/*", LOOKUP);
	}
	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, display_name TEXT)");
		db.execSQL("CREATE TABLE phones(_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
		db.execSQL("CREATE VIEW contacts AS SELECT _id, display_name, EXISTS (SELECT 1 FROM phones"
				+ " WHERE contact_id = raw_contacts._id) AS has_phone_number FROM raw_contacts");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (URIS.match(uri)) {
		case CONTACTS:
			return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
		case PHONES:
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		case PHONE:
			return db.query("phones", projection, "_id = ?", new String[] { uri.getLastPathSegment() }, null, null, null);
		case LOOKUP:
			// The number must match the stored text exactly here, while the Android provider's
			// phone lookup also finds a number written in another format.
			return db.query("contacts JOIN phones ON contact_id = contacts._id", projection, "data1 = ?",
					new String[] { uri.getLastPathSegment() }, null, null, null);
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = URIS.match(uri) == CONTACTS ? "raw_contacts" : "phones";
		return ContentUris.withAppendedId(uri, db.insert(table, null, values));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Nothing is deleted and zero rows are reported, unlike the Android contacts provider,
		// which removes the matching rows.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
