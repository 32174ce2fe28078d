// Stand-in for the phone's contacts and call-log providers, which the host (Robolectric) lacks:
// one SQLite database answers query, insert and delete for the URIs that the app uses. Register it
// for the authorities com.android.contacts, call_log and contacts; every instance shares the
// app's phonedata.db.
package phonedata;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * Tables by the URI's first path segment: contacts (_id, display_name), data/phones as phones
 * (contact_id, data1: the number), calls (_id, number, type, name, numbertype, date); the views
 * people (_id, name) and phone_lookup (display_name by number) read the contacts. A second path
 * segment selects by _id, or by number for phone_lookup.
 */
public class PhoneDataProvider extends ContentProvider {
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "phonedata.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
				db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
				db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER,"
						+ " name TEXT, numbertype INTEGER, date INTEGER)");
				db.execSQL("CREATE VIEW people AS SELECT _id, display_name AS name FROM contacts");
				db.execSQL("CREATE VIEW phone_lookup AS SELECT contacts._id AS _id, display_name,"
						+ " data1 AS number FROM contacts JOIN phones ON contacts._id = contact_id");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String table(Uri uri) {
		String first = uri.getPathSegments().get(0);
		return first.equals("data") ? "phones" : first;
	}

	/** The selection with the URI's key condition added; args gets the key appended. */
	private static String where(Uri uri, String selection, String[][] args) {
		List<String> segments = uri.getPathSegments();
		String table = table(uri);
		if (segments.size() < 2 || table.equals("phones")) {
			return selection;
		}
		args[0] = DatabaseUtils.appendSelectionArgs(args[0], new String[] { segments.get(1) });
		// Number matching here is exact string equality, unlike Android's phone lookup, which also
		// matches differently formatted forms of the same number.
		String column = table.equals("phone_lookup") ? "number" : "_id";
		return DatabaseUtils.concatenateWhere(selection, column + " = ?");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String[][] args = { selectionArgs };
		String where = where(uri, selection, args);
		return helper.getReadableDatabase().query(table(uri), projection, where, args[0], null, null,
				sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String[][] args = { selectionArgs };
		String where = where(uri, selection, args);
		return helper.getWritableDatabase().delete(table(uri), where, args[0]);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Throws for every update, unlike Android's contacts and call-log providers, which support
		// updates.
		throw new UnsupportedOperationException("the app updates no contact or call");
	}

	@Override
	public String getType(Uri uri) {
		// Returns no MIME type, unlike Android's providers, which report one per URI.
		return null;
	}
}
