/*
 * Runs after SearchRecordsThread finishes. It hides the empty-state layout, replaces the list
 * adapter with a new LocalRecordAdapter over the found records and closes the progress dialog. The
 * activity serves as both listener arguments.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.recordd.R;

import java.util.List;

final class SearchRecordsDoneRunnable implements Runnable {
	final SearchRecordsThread thread;
	private final List records;

	SearchRecordsDoneRunnable(SearchRecordsThread thread, List records) {
		this.thread = thread;
		this.records = records;
	}

	public final void run() {
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(View.GONE);
		thread.activity.listAdapter = new LocalRecordAdapter(thread.activity.getApplicationContext(), records, thread.activity.listView, thread.activity, thread.activity);
		thread.activity.listView.setAdapter(thread.activity.listAdapter);
		// The dialog is dismissed only while the activity is not finishing, yet the field is
		// cleared in every case so a later search starts without a stale dialog.
		if (thread.activity.progressDialog != null) {
			if (!thread.activity.isFinishing()) {
				thread.activity.progressDialog.dismiss();
			}
		}
		thread.activity.progressDialog = null;
	}
}
