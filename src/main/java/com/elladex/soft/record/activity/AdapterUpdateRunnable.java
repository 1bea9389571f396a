/*
 * Shows a search result. It hides the empty-state layout, builds a new CallRecordAdapter over the
 * data for the search thread's activity, and attaches it to the list view. It then closes the
 * progress dialog if one is showing.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.record.adapter.CallRecordAdapter;
import com.elladex.soft.recordd.R;

import java.util.List;

/**
 * 
 * Search data result.
 * 
 */
final class AdapterUpdateRunnable implements Runnable {
	final SearchThread thread;
	private final List data;

	AdapterUpdateRunnable(SearchThread thread, List data) {
		this.thread = thread;
		this.data = data;
	}

	@Override
	public final void run() {
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(View.GONE);
		thread.activity.callAdapter = new CallRecordAdapter(thread.activity
				.getApplicationContext(), data, thread.activity.listView,
				thread.activity, thread.activity);
		thread.activity.listView
				.setAdapter(thread.activity.callAdapter);
		if (thread.activity.progressDialog != null) {
			if (thread.activity.progressDialog.isShowing()) {
				thread.activity.progressDialog.dismiss();
			}
		}
		// Cleared in every case, even when the dialog was null or already hidden, so the field
		// never keeps a closed dialog.
		thread.activity.progressDialog = null;
	}
}
