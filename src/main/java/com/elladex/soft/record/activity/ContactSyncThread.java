/*
 * Runs ContactInfoTable.syncContacts for MainActivity on a background thread, using the
 * application context, and logs the size of the resulting number-to-name map.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.contact.ContactInfoTable;
import com.elladex.android.log.LogUtil;

final class ContactSyncThread extends Thread {
	final MainActivity activity;

	ContactSyncThread(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			ContactInfoTable contactTable = new ContactInfoTable(activity.getApplicationContext());
			contactTable.syncContacts();
			LogUtil.log(true, MainActivity.TAG, "\u3010MainActivity.firstLaunchApp().new Thread() {...}.run()\u3011\u3010contactInfoTable.getContactInfoNumberAndName().size()=" + contactTable.getContactNumberNameMap().size() + "\u3011");
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
