/*
 * Static helpers that copy the app's database and preferences file into a backup folder and put
 * them back. backup checkpoints the database's write-ahead log before a byte copy, so the single
 * main file holds every committed row. restore attaches the backup database and recreates each
 * user table in one transaction, then rebuilds the preferences from the backup XML through an
 * editor. Both return false on any exception and log under SettingMenu.TAG.
 */
package com.elladex.soft.record.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Xml;

import com.elladex.android.log.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Backup and restore of the record database RECORD_DATA and the RECORD_SETTING preferences, kept
 * in the folder "backup" under the save path (FILE_SAVE_PATH).
 */
final class BackupStore {
	static final String DB_NAME = "RECORD_DATA";
	static final String PREFS_NAME = "RECORD_SETTING";

	static File backupDir(SettingMenu owner) {
		// With FILE_SAVE_PATH unset, an external storage root of /sdcard gives
		// /sdcard/vluyin/backup.
		return new File(owner.prefs.getString("FILE_SAVE_PATH",
				Environment.getExternalStorageDirectory() + "/vluyin"), "backup");
	}

	static File prefsFile(Context context) {
		// The platform's file for a preferences name: dataDir/shared_prefs/RECORD_SETTING.xml.
		return new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), PREFS_NAME + ".xml");
	}

	static boolean hasBackup(File dir) {
		// Either file alone counts as a backup, so a restore can run with only the database or
		// only the preferences.
		return new File(dir, DB_NAME).exists() || new File(dir, PREFS_NAME + ".xml").exists();
	}

	/**
	 * Copies the database (after moving a pending write-ahead log into it) and the preferences
	 * file into dir. Returns false when nothing could be copied.
	 */
	static boolean backup(Context context, File dir) {
		try {
			// The folder must already exist or be creatable; otherwise nothing is copied.
			if (!dir.exists() && !dir.mkdirs()) {
				return false;
			}
			boolean copied = false;
			File db = context.getDatabasePath(DB_NAME);
			if (db.exists()) {
				SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getAbsolutePath(), null,
						SQLiteDatabase.OPEN_READWRITE);
				Cursor cursor = database.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
				cursor.moveToFirst();
				cursor.close();
				database.close();
				copyFile(db, new File(dir, DB_NAME));
				// copied becomes true once either file is found, so an empty data directory
				// returns false.
				copied = true;
			}
			File prefs = prefsFile(context);
			if (prefs.exists()) {
				copyFile(prefs, new File(dir, PREFS_NAME + ".xml"));
				copied = true;
			}
			LogUtil.log(true, SettingMenu.TAG, "【BackupStore.backup()】【dir=" + dir + ",copied=" + copied + "】");
			return copied;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Puts the backup in dir back. The database rows are copied back through SQL, so that
	 * connections the app holds open see them; the preferences are written back from the backup
	 * file through the editor, so that the copy kept in memory changes as well.
	 */
	static boolean restore(Context context, File dir) {
		try {
			File dbBackup = new File(dir, DB_NAME);
			if (dbBackup.exists()) {
				restoreDatabase(context, dbBackup);
			}
			File prefsBackup = new File(dir, PREFS_NAME + ".xml");
			if (prefsBackup.exists()) {
				restorePrefs(context, prefsBackup);
			}
			LogUtil.log(true, SettingMenu.TAG, "【BackupStore.restore()】【dir=" + dir + "】");
			// Also true when neither file exists; RestoreConfirmRunnable checks hasBackup first.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void restoreDatabase(Context context, File dbBackup) {
		// Opens or creates the live database by name, so a restore also works when the app has no
		// database yet.
		SQLiteDatabase database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		try {
			// The path is bound as a parameter, so it needs no quoting.
			database.execSQL("ATTACH DATABASE ? AS bak", new Object[] { dbBackup.getAbsolutePath() });
			List<String> names = new ArrayList<String>();
			List<String> creates = new ArrayList<String>();
			// Only rows of type table are taken, leaving out sqlite_ internal tables and
			// android_metadata.
			Cursor cursor = database.rawQuery("SELECT name, sql FROM bak.sqlite_master WHERE type = ?"
					+ " AND name NOT LIKE ? AND name <> ?", new String[] { "table", "sqlite_%", "android_metadata" });
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
				creates.add(cursor.getString(1));
			}
			cursor.close();
			// All tables change in one transaction, so a failure partway rolls every table back.
			database.beginTransaction();
			try {
				for (int i = 0; i < names.size(); i++) {
					// Embedded quotes are doubled so the name stays one identifier; for example,
					// a"b becomes "a""b".
					String table = "\"" + names.get(i).replace("\"", "\"\"") + "\"";
					// made again as the backup has it (an unqualified CREATE TABLE makes it in main)
					database.execSQL("DROP TABLE IF EXISTS main." + table);
					database.execSQL(creates.get(i));
					// SELECT * matches columns by position. That works because main's table was
					// just created from bak's own CREATE statement.
					database.execSQL("INSERT INTO main." + table + " SELECT * FROM bak." + table);
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			// Detached only after the transaction has ended, because SQLite refuses to detach a
			// database inside an open transaction.
			database.execSQL("DETACH DATABASE bak");
		} finally {
			database.close();
		}
	}

	private static void restorePrefs(Context context, File prefsBackup) throws Exception {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		// Clearing first means keys absent from the backup are gone once the edit is committed.
		editor.clear();
		InputStream in = new FileInputStream(prefsBackup);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Every start tag is visited; the root map tag has no name attribute and is skipped by
			// the key check.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				String key = parser.getAttributeValue(null, "name");
				String value = parser.getAttributeValue(null, "value");
				if (key == null) {
					continue;
				}
				if ("string".equals(tag)) {
					// A string's value is its element text, not an attribute. Tags other than
					// string, boolean and int are ignored.
					editor.putString(key, parser.nextText());
				} else if ("boolean".equals(tag)) {
					editor.putBoolean(key, Boolean.parseBoolean(value));
				} else if ("int".equals(tag)) {
					// For example, value="3" puts 3. A malformed value throws before commit, so
					// none of the preferences change, although the database restore has already
					// happened.
					editor.putInt(key, Integer.parseInt(value));
				}
			}
		} finally {
			in.close();
		}
		// Written synchronously, and only after the whole backup file has been read.
		editor.commit();
	}

	static void copyFile(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8192-byte chunks until read reports the end of the file.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				// Output closes before input, and each close runs even if the copy throws.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
