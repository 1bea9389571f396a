/*
 * Runs a contact search off the UI thread and posts SearchNoDataRunnable when nothing is found, or
 * SearchResultRunnable with the matches, to the activity's handler.
 */
package com.elladex.soft.record.activity;

import android.text.Editable;

import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.dao.ContactInfoDao;

import java.util.List;

final class ContactSearchThread extends Thread {

	final ContactActivity activity;
	private final Editable searchKeyword;

	ContactSearchThread(ContactActivity activity, Editable text) {
		this.activity = activity;
		this.searchKeyword = text;
	}

	@Override
	public final void run() {
		List<ContactInfo> result = ContactInfoDao.search(activity
				.getApplicationContext(), searchKeyword.toString());
		if (result == null || result.size() <= 0) {
			activity.handler.post(new SearchNoDataRunnable(this));
		} else {
			activity.handler.post(new SearchResultRunnable(this, result));
		}
	}
}
