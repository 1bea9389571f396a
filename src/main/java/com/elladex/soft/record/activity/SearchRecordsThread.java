/*
 * Searches recordings for the keyword box text, in activity.orderType order, off the UI thread. It
 * then posts SearchRecordsDoneRunnable for a non-empty result, or SearchEmptyResultRunnable for
 * null or empty.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;

import java.util.List;

final class SearchRecordsThread extends Thread {
	final LocalRecordActivity activity;

	SearchRecordsThread(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The keyword is passed untrimmed.
		List<LocalMP3> list = LocalMP3Dao.search(activity.getApplicationContext(), activity.keywordEdit.getText().toString(), activity.orderType);
		if (list != null)
		{
			if (list.size() > 0)
			{
				activity.runOnUiThread(new SearchRecordsDoneRunnable(this, list));
				return;
			}
		}
		activity.runOnUiThread(new SearchEmptyResultRunnable(this));
	}
}
