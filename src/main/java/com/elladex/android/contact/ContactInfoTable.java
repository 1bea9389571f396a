/*
 * Keeps a local SQLite copy of the device's phone-number contacts, plus a static number-to-name
 * map. syncContacts reads every phone row from the contacts provider and every row of
 * ContactInfo_table, each sorted by contact id. It walks the two cursors forward together like a
 * merge: ids only in the local table are deleted, ids only in the provider are inserted, and ids
 * in both are rewritten when their version differs. readRow loads the current provider row into
 * instance fields, which insertCurrentRow then writes through insertRow. getContactNumberNameMap
 * instead rebuilds the shared map straight from the provider, without touching the local table.
 */
package com.elladex.android.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.elladex.android.log.LogUtil;

import java.util.HashMap;

public final class ContactInfoTable {

	/** 临界区锁 */
	private static final byte[] LOCK = new byte[0];

	/** System contactID */
	private int contactId = -1;

	/**
	 * Contact id as the provider returned it; this string, not the parsed int, is written to
	 * _contactId and used as the delete key.
	 */
	private String contactIdText = null;

	/** System Name */
	private String displayName = null;

	/** phone number */
	private String phoneNumber = null;

	/**
	 * versionText is written to _version; version is the same value parsed for comparison with the
	 * local row.
	 */
	private String versionText = null;

	private int version = -1;

	/** column Index */
	private int contactIdColumn = -1;

	/**
	 * -1 means unresolved. readRow looks up all four indexes from the first cursor it sees and
	 * reuses them afterwards, which works because every query here uses the same projection.
	 */
	private int displayNameColumn = -1;

	private int numberColumn = -1;

	private int versionColumn = -1;

	/** Acronym Py */
	private String acronymPy = null;

	/** acronym To Number */
	private String acronymToNumber = null;

	/** name Py */
	private String namePy = null;

	/** name To Number */
	private String nameToNumber = null;

	/** HashMap to cache data */
	private static HashMap<String, String> numberNameCache = new HashMap<String, String>(100);

	private Context context;

	/**
	 * Open only during syncContacts: set there, used by insertRow and deleteByContactId, then
	 * closed and nulled by closeDatabase.
	 */
	private SQLiteDatabase database;

	private ContactDbHelper dbHelper;

	private boolean logEnabled = false;
	
	/**
	 * Cleared at the start of each sync and set whenever the local table is wiped or a row is
	 * inserted or deleted, so after a sync it tells whether anything changed.
	 */
	private boolean dirty;

	/**
	 * Only builds the helper; no database is opened until syncContacts.
	 */
	public ContactInfoTable(Context context) {
		this.context = context;
		dbHelper = new ContactDbHelper(this.context);
	}

	/**
	 * Copies the current provider row into the instance fields used by insertCurrentRow and by the
	 * merge comparisons; it does not move the cursor.
	 */
	private void readRow(Cursor systemContactsCursor) {
		if (contactIdColumn == -1) {
			contactIdColumn = systemContactsCursor.getColumnIndex(Phone.CONTACT_ID);
			displayNameColumn = systemContactsCursor.getColumnIndex(Phone.DISPLAY_NAME);
			numberColumn = systemContactsCursor.getColumnIndex(Phone.NUMBER);
			versionColumn = systemContactsCursor.getColumnIndex("version");
		}

		contactIdText = systemContactsCursor.getString(contactIdColumn);
		// Integer.parseInt throws NumberFormatException on a null or non-numeric id, and that
		// propagates out of syncContacts.
		contactId = Integer.parseInt(contactIdText);

		displayName = systemContactsCursor.getString(displayNameColumn);

		versionText = systemContactsCursor.getString(versionColumn);

		// 号码不进行处理，存入时在处理为纯号码
		phoneNumber = systemContactsCursor.getString(numberColumn);

		// 提取版本号存入本地数据库
		version = Integer.parseInt(versionText);
	}

	/**
	 * Marks the table changed and writes the row last loaded by readRow.
	 */
	private void insertCurrentRow() {
		dirty = true;
		insertRow(displayName, phoneNumber, contactIdText, versionText, acronymPy, acronymToNumber, namePy, nameToNumber);
	}

	/**
	 * Makes ContactInfo_table mirror the provider's phone rows. Neither cursor ever moves
	 * backward, so both must be in the same contact-id order. Example, with equal versions for id
	 * 3: provider ids 3,3,5 against local ids 3,4,4 keeps 3, deletes 4 once and inserts 5.
	 */
	public final void syncContacts() {
		LogUtil.log("ContactInfoTable", "【ContactInfoTable.addContactInfo()】【 info=info】");

		// The lock is static, so syncs from any instances run one at a time against the same
		// database file.
		synchronized (LOCK) {
			dirty = false;
			String sortOrder = Phone.CONTACT_ID;
			// sortOrder 结果集中包括了所有结果信息并根据CONTACT_ID 预排序
			String[] PROJECTION = { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, "version" };
			String selection = Data.MIMETYPE + "=?";
			String[] selectionArgs = { Phone.CONTENT_ITEM_TYPE };
			// Only phone-number data rows, ordered by contact id, so a contact with several
			// numbers yields consecutive rows that the merge treats as one group.
			Cursor systemContactsCursor = context.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, selection,
					selectionArgs, sortOrder);
			long startMillis = System.currentTimeMillis();

			if (Boolean.valueOf(true)) {
				database = dbHelper.getWritableDatabase();
			} else {
				database = dbHelper.getReadableDatabase();
			}

			// No provider rows: every local row is deleted outside any transaction, and the merge
			// is skipped.
			if (systemContactsCursor == null || systemContactsCursor.getCount() <= 0) {
				dirty = true;
				if (database != null) {
					database.delete("ContactInfo_table", null, null);
				}
			} else {

				// Local rows ordered by _contactId, so they can be walked alongside the provider
				// cursor.
				Cursor databaseTableuCosor = database.query("ContactInfo_table", null, null, null, null, null, "_contactId");
				// Reaching this branch with a null local cursor closes both cursors and the
				// database and leaves the table untouched.
				if (systemContactsCursor == null || systemContactsCursor.getCount() <= 0 || databaseTableuCosor == null) {
					if (systemContactsCursor != null) {
						systemContactsCursor.close();
					}
					if (databaseTableuCosor != null) {
						databaseTableuCosor.close();
					}
					closeDatabase();
					return;
				}

				// 执行事务
				database.beginTransaction();

				// 数据库表下标
				int dataBaseTableID = -1;

				// 列的位置
				int dataBaseTableIDColumn = databaseTableuCosor.getColumnIndex("_contactId");
				int dataBaseTableVersionColumn = databaseTableuCosor.getColumnIndex("_version");

				// 将游标移到第一行
				systemContactsCursor.moveToFirst();
				databaseTableuCosor.moveToFirst();

				LogUtil.log(logEnabled, "ContactInfoTable", "【ContactInfoTable.syncContactInfo()】【" + "contactInfoCursor.getCount()="
						+ databaseTableuCosor.getCount() + "】");

				// Each pass reads the current provider row and compares its id with the local
				// row's id. Every branch moves at least one cursor forward, which keeps the loop
				// finite.
				while (!systemContactsCursor.isAfterLast()) { // 系统联系人条数不为0

					// 读取列
					readRow(systemContactsCursor);

					// While local rows remain; otherwise every remaining provider row is new.
					if (databaseTableuCosor.getCount() != 0 && !databaseTableuCosor.isAfterLast()) { // 数据库不是最后一个
						String dataBaseTableIDText = databaseTableuCosor.getString(dataBaseTableIDColumn);
						dataBaseTableID = Integer.parseInt(dataBaseTableIDText);// 数据库的id

						// The provider id is past this local id, so that local contact no longer
						// exists: delete it, and every further local id below the provider id.
						if (contactId > dataBaseTableID) {// 左边大于右边 左（系统） 右（数据库）
							LogUtil.log(
									logEnabled,
									"ContactInfoTable",
									"【ContactInfoTable.syncContactInfo()】【 左边> 右边 ：leftId=" + contactId + ","
											+ "rightId=" + dataBaseTableID + "】");
							dirty = true;

							// 删除多余一条数据库数据
							deleteByContactId(dataBaseTableIDText);

							databaseTableuCosor.moveToNext();// 跳入下一条数据库的数据位置

							// 删除数据库中小于系统id的数据
							while (!databaseTableuCosor.isAfterLast()) {
								String databaseDeleteData = databaseTableuCosor.getString(dataBaseTableIDColumn);
								int databaseID = Integer.parseInt(databaseDeleteData);

								if (contactId <= databaseID) {
									break;
								} else {
									// Rows of one contact share an id, so a delete runs only when
									// the id differs from the last one deleted. For example, local
									// 4,4,6 against provider 7 deletes 4, skips the second 4, then
									// deletes 6.
									if (dataBaseTableID != databaseID) {
										deleteByContactId(databaseDeleteData);
										dataBaseTableID = databaseID;
									}

								}
								databaseTableuCosor.moveToNext();
							}
							// The provider cursor did not move, so the same row is read again and
							// compared with the local row that is now current.
							continue;
						} else if (contactId < dataBaseTableID) {// 左边小于右边 系统小于数据库
							LogUtil.log(
									logEnabled,
									"ContactInfoTable",
									"【ContactInfoTable.syncContactInfo()】【 左边< 右边 ：leftId=" + contactId + ","
											+ "rightId=" + dataBaseTableID + "】");
							dirty = true;
							insertCurrentRow();// 插入当前行

							// 跳入下一条系统的数据位置
							systemContactsCursor.moveToNext();
							// Later rows of the same contact reuse displayName and versionText
							// from the first row, taking only the number from the cursor.
							while (!systemContactsCursor.isAfterLast()) { // 插入同一联系人的其余号码
								String systemIdText = systemContactsCursor.getString(contactIdColumn);
								int systemid = Integer.parseInt(systemIdText);
								if (contactId == systemid) {

									insertRow(displayName, systemContactsCursor.getString(numberColumn),
											systemIdText, versionText, acronymPy,
											acronymToNumber, namePy, nameToNumber);

								} else {
									break;
								}
								systemContactsCursor.moveToNext();
							}

							continue;
						} else {// 左边等于右边
							int dataBaseVersion = Integer.parseInt(databaseTableuCosor
									.getString(dataBaseTableVersionColumn));
							// Same version means nothing to write; both cursors skip past every
							// row with this contact id.
							if (version == dataBaseVersion) { // 版本一致，不处理
								// 跳过系统中同一联系人的其余号码
								systemContactsCursor.moveToNext();
								while (!systemContactsCursor.isAfterLast()) {
									int systemid = Integer.parseInt(systemContactsCursor.getString(contactIdColumn));
									if (contactId == systemid) { // 同一联系人
									} else {
										break;
									}
									systemContactsCursor.moveToNext();
								}
								// 将数据库移动到同一联系人的最后一条
								databaseTableuCosor.moveToNext();
								while (!databaseTableuCosor.isAfterLast()) {

									int nextTableId = Integer.parseInt(databaseTableuCosor
											.getString(dataBaseTableIDColumn));
									if (dataBaseTableID == nextTableId) { // 数据库相同联系人
									} else { // 跳出循环
										break;
									}
									databaseTableuCosor.moveToNext();

								}

								continue;
							} else {
								// The version changed: all local rows for the id are deleted and
								// the provider's current rows are inserted in their place, then
								// both cursors move past the id.
								deleteByContactId(dataBaseTableIDText);

								insertCurrentRow();

								// 插入ver新值
								systemContactsCursor.moveToNext();
								while (!systemContactsCursor.isAfterLast()) {
									String systemIdText = systemContactsCursor.getString(contactIdColumn);
									int systemid = Integer.parseInt(systemIdText);
									if (contactId == systemid) {

										insertRow(displayName, systemContactsCursor.getString(numberColumn),
												systemIdText, versionText, acronymPy,
												acronymToNumber, namePy, nameToNumber);

									} else {
										break;

									}
									systemContactsCursor.moveToNext();
								}
								databaseTableuCosor.moveToNext();
								while (!databaseTableuCosor.isAfterLast()) {

									int nextTableId = Integer.parseInt(databaseTableuCosor
											.getString(dataBaseTableIDColumn));
									if (dataBaseTableID == nextTableId) { // 数据库相同联系人
									} else { // 跳出循环
										break;
									}
									databaseTableuCosor.moveToNext();

								}

								continue;
							}

						}
					} else { // 数据库已到最后，插入系统剩余的联系人
						// Local rows are exhausted: insert this and every remaining provider row,
						// reloading the fields with readRow whenever the id changes. For example,
						// remaining ids 8,8,9 insert two rows with contact 8's name, then contact
						// 9's row.
						dirty = true;
						insertCurrentRow();

						systemContactsCursor.moveToNext();
						while (!systemContactsCursor.isAfterLast()) {
							String systemIdText = systemContactsCursor.getString(contactIdColumn);
							int systemid = Integer.parseInt(systemIdText);
							if (contactId == systemid) {
								insertRow(displayName, systemContactsCursor.getString(numberColumn), systemIdText,
										versionText, acronymPy, acronymToNumber, namePy, nameToNumber);

							} else {
								readRow(systemContactsCursor);
								insertCurrentRow();
							}
							systemContactsCursor.moveToNext();
						}
					}
				}
				// 删除数据库中多余的联系人
				while (!databaseTableuCosor.isAfterLast()) {
					// Local ids left after the provider ran out have no provider match, so each
					// distinct id is deleted once.
					String tableIdText = databaseTableuCosor.getString(dataBaseTableIDColumn);
					int dataBaseTableIDInt = Integer.parseInt(tableIdText);
					if (dataBaseTableID != dataBaseTableIDInt) {
						dataBaseTableID = dataBaseTableIDInt;
						deleteByContactId(tableIdText);
					}
					databaseTableuCosor.moveToNext();
				}
				if (databaseTableuCosor != null) {
					databaseTableuCosor.close();
				}
				// Commits every delete and insert of the merge together.
				database.setTransactionSuccessful();
				database.endTransaction();
			}
			// The elapsed time and provider row count are logged only when the provider cursor
			// exists.
			long endMillis = System.currentTimeMillis();
			if (systemContactsCursor != null) {
				LogUtil.log("ContactInfoTable", "【ContactInfoTable.getContactInfoCursor()】【" + " 同步联系人用时 " + "time2-time1="
						+ (endMillis - startMillis) + "  ,条数=" + systemContactsCursor.getCount() + "】");
			}

			if (systemContactsCursor != null) {
				systemContactsCursor.close();
			}

			// Every path that reaches here closes and nulls the database, including the
			// empty-provider wipe.
			closeDatabase();

		}

	}

	/**
	 * Deletes every local row for the given contact id and returns how many were removed. It
	 * returns 0 when there is no database handle, but still marks the table changed.
	 */
	private int deleteByContactId(String id) {
		dirty = true;
		int ret = 0;
		if (database != null) {
			String[] selectionArgs = { id };
			ret = database.delete("ContactInfo_table", "_contactId =?", selectionArgs);
		}
		return ret;
	}

	/**
	 * Rebuilds the number-to-name map from the provider on every call, whether or not it already
	 * has entries. It returns the shared static map itself, so callers see later refreshes and
	 * clears.
	 */
	public final HashMap<String, String> getContactNumberNameMap() {

		if (numberNameCache.isEmpty()) {
			LogUtil.log(logEnabled, "ContactInfoTable",
					"【ContactInfoTable.getContactInfoNumberAndName()】" + "【 info=map 元素不为空】");

			refreshNumberNameMap();

		} else {
			LogUtil.log(logEnabled, "ContactInfoTable",
					"【ContactInfoTable.getContactInfoNumberAndName()】" + "【 info=map 元素为" + " " + "空】");

			refreshNumberNameMap();

		}
		return numberNameCache;
	}

	/**
	 * Reads phone rows straight from the provider, not from ContactInfo_table, and keys the map by
	 * normalized number.
	 */
	private synchronized void refreshNumberNameMap() {
		LogUtil.log(logEnabled, "ContactInfoTable",
				"【ContactInfoTable" + ".syncContactInfoNumberAndNameToHashMap()】【 Start】");

		long syncStartMillis = System.currentTimeMillis();

		HashMap<String, String> hashMap = numberNameCache;
		// Cleared first, so a null or empty provider result leaves the map empty rather than
		// stale.
		hashMap.clear();

		String[] PROJECTION = { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, "version" };

		String selection = Data.MIMETYPE + "=?";
		String[] selectionArgs = { Phone.CONTENT_ITEM_TYPE };
		String sortOrder = Phone.CONTACT_ID;

		Cursor systemContactsCursor = context.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, selection, selectionArgs,
				sortOrder);

		if (systemContactsCursor == null || systemContactsCursor.getCount() <= 0) {
		} else {
			int phoneIdex = systemContactsCursor.getColumnIndex(Phone.NUMBER);
			int nameIdex = systemContactsCursor.getColumnIndex(Phone.DISPLAY_NAME);

			systemContactsCursor.moveToFirst();

			while (!systemContactsCursor.isAfterLast()) {
				String phoneNumberWithPrefix = systemContactsCursor.getString(phoneIdex);
				// Removes dashes, then a leading "+86", then a leading "86", and both strips can
				// apply: "+86-86123" becomes "+8686123", then "86123", then "123".
				String phoneNumber = phoneNumberWithPrefix.replace("-", "");
				if (phoneNumber.startsWith("+86")) {
					phoneNumber = phoneNumber.substring(3);
				}
				if (phoneNumber.startsWith("86")) {
					phoneNumber = phoneNumber.substring(2);
				}
				// Keys are numbers, so a number that appears on two rows keeps the name from the
				// later row.
				String displayNameSyncMap = systemContactsCursor.getString(nameIdex);

				// add to hash map
				hashMap.put(phoneNumber, displayNameSyncMap);

				systemContactsCursor.moveToNext();
			}
		}

		// A null cursor is skipped; an open one is closed on either path.
		if ((systemContactsCursor != null) && !systemContactsCursor.isClosed()) {
			systemContactsCursor.close();
		}

		LogUtil.log(logEnabled, "ContactInfoTable", "【ContactInfoTable" + ".syncContactInfoNumberAndNameToHashMap()】【" + "hashMap="
				+ hashMap + "】");

		LogUtil.log(
				true,
				"ContactInfoTable",
				"【ContactInfoTable" + ".syncContactInfoNumberAndNameToHashMap()】【" + " End】" + " time2-tim1="
						+ (System.currentTimeMillis() - syncStartMillis));

	}

	/**
	 * Nulls the field only after closing an open handle.
	 */
	private void closeDatabase() {
		// close database
		if (database != null) {
			if (database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * Writes one local row. _number gets the number with dashes removed; _purePhoneNumber also
	 * drops a leading "+86" and then "86", so "+86-10-123" stores "+8610123" and "10123".
	 */
	private long insertRow(String name, String number, String contactId, String version, String acronymPy, String acronymToNumber,
			String namePy, String nameToNumber) {

		String purePhoneNumber = number.replace("-", "");
		ContentValues values = new ContentValues();
		values.put("_name", name);
		values.put("_number", purePhoneNumber);
		values.put("_contactId", contactId);
		values.put("_version", version);
		values.put("_acronymPy", acronymPy);
		values.put("acronymToNumber", acronymToNumber);
		values.put("namePy", namePy);
		values.put("nameToNumber", nameToNumber);

		if (purePhoneNumber.startsWith("+86")) {
			purePhoneNumber = purePhoneNumber.substring(3);
		}
		if (purePhoneNumber.startsWith("86")) {
			purePhoneNumber = purePhoneNumber.substring(2);
		}

		values.put("_purePhoneNumber", purePhoneNumber);

		// Returns the new row id, or -1 when SQLiteDatabase.insert reports an error. It needs the
		// database set by syncContacts, the only caller path.
		return database.insert("ContactInfo_table", null, values);
	}

}
