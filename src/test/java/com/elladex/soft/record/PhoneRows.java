/*
 * Stands in as the contacts provider for tests. install registers a fresh instance under the
 * contacts authority. add inserts phone rows through the real ContentResolver. query replays those
 * rows in insert order, shaped to the caller's projection. A static latch can hold queries back so
 * a test can catch a load thread mid-flight.
 */
package com.elladex.soft.record;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The phone's contacts provider for the tests: keeps inserted phone rows, answers queries in insert order. */
public final class PhoneRows extends ContentProvider {

	/** Registers a new, empty provider as the phone's contacts. */
	public static void install() {
		// A latch left over from an earlier test would block every query, so install clears it.
		gate = null;
		Robolectric.setupContentProvider(PhoneRows.class, ContactsContract.AUTHORITY);
	}

	/** Adds a phone contact row as the phone's address book holds it. */
	public static void add(int contactId, String name, String number) {
		ContentValues row = new ContentValues();
		row.put(Phone.CONTACT_ID, contactId);
		row.put(Phone.DISPLAY_NAME, name);
		row.put(Phone.NUMBER, number);
		// The extra version column is added so queries that ask for it get a value instead of
		// null.
		row.put("version", 1);
		// The MIME type is what query filters on when selection args are given.
		row.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, row);
	}

	/** When set, queries wait for it: holds a load thread back. */
	public static volatile CountDownLatch gate;

	/**
	 * Rows belong to this provider instance; each install brings a new, empty list.
	 */
	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		try {
			if (gate != null) {
				// The query blocks until the test counts the latch down, keeping the caller's
				// worker thread waiting.
				gate.await();
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Columns follow the projection exactly; a column a row lacks comes back null.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			// The selection text is ignored. Only args[0] is compared with the row's MIME type,
			// and with no args every row matches.
			if (args == null || args[0].equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.add(new ContentValues(values));
		// The returned id is the row's 1-based position: the third insert gets id 3.
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
