package com.elladex.soft.record.activity;

import com.elladex.android.contact.ContactInfoTable;
import com.elladex.android.log.LogUtil;

final class LogContactInfoThread extends Thread {
	final MainActivity activity;

	LogContactInfoThread(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public final void run() {
		ContactInfoTable contactinfotable = null;
		try {
			contactinfotable = new ContactInfoTable(activity.getApplicationContext());
			contactinfotable.syncContacts();
			String s = "MainActivity";
			String s1 = (new StringBuilder("\u3010MainActivity.firstLaunchApp().new Thread() {...}.run()\u3011\u3010contactInfoTable.getContactInfoNumberAndName().size()=")).append(contactinfotable.getContactNumberNameMap().size()).append("\u3011").toString();
			LogUtil.log(true, s, s1);
			return;
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
