/*
 * Creates ContactInfo_table in ContactInfoHelper.db, the local copy that ContactInfoTable syncs
 * with the system contacts. Every column except the autoincrement _id is text, so contact ids and
 * versions are stored as strings and parsed back by readers.
 */
package com.elladex.android.contact;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ContactDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "ContactInfoHelper.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * every cached row; the next sync refills them.
	 */
	private static final int DATABASE_VERSION = 24;

	/**
	 * 建表语句
	 */
	private StringBuffer sqlBuilder = new StringBuffer();

	public ContactDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		sqlBuilder.append("create table ContactInfo_table");
		sqlBuilder.append("(_id integer primary key autoincrement,");
		sqlBuilder.append("_name text,");
		sqlBuilder.append("_number text ,_purePhoneNumber text ,_contactId text,_acronymPy text,acronymToNumber text,namePy text,sip text,tel text,nameToNumber text,_version text );");
		db.execSQL(sqlBuilder.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS ContactInfo_table");
		onCreate(db);
	}

}
