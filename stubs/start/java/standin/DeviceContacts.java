/*
 * Answers every query with all entries in the standin.contacts property, ignoring the URI,
 * selection, its arguments and sort order, unlike the device's contacts provider, which filters
 * and sorts; insert, update and delete store nothing.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
 * lacks: answers phone-number queries from the address book a run sets,
 * -Dstandin.contacts=NAME:NUMBER[,NAME:NUMBER...]; with none set the address book is empty.
 * AppDriver.launch registers it.
 */
public class DeviceContacts extends ContentProvider {

	public static final String PROPERTY = "standin.contacts";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection != null ? projection : new String[] {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER};
		MatrixCursor cursor = new MatrixCursor(columns);
		String book = System.getProperty(PROPERTY, "").trim();
		if (book.isEmpty()) {
			return cursor;
		}
		int id = 0;
		for (String entry : book.split(",")) {
			int colon = entry.lastIndexOf(':');
			if (colon < 0) {
				continue;
			}
			id++;
			String name = entry.substring(0, colon).trim(), number = entry.substring(colon + 1).trim();
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				String c = columns[i];
				row[i] = c.equals(Phone.DISPLAY_NAME) || c.equals(Phone.SORT_KEY_PRIMARY) ? name
						: c.equals(Phone.NUMBER) ? number
						: c.equals(Phone.LOOKUP_KEY) ? "lookup" + id
						: c.equals(Phone.PHOTO_ID) ? 0 : id;
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return Phone.CONTENT_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
