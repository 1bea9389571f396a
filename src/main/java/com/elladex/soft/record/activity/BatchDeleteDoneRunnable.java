/*
 * Runs on the UI thread after BatchDeleteThread has deleted the records from storage. It refreshes
 * the list, shows the empty layout if no rows are left, and closes the progress dialog.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

final class BatchDeleteDoneRunnable implements Runnable {
	final BatchDeleteThread thread;

	BatchDeleteDoneRunnable(BatchDeleteThread thread) {
		this.thread = thread;
	}

	public final void run() {
		thread.listener.activity.listAdapter.notifyDataSetChanged();
		if (thread.listener.activity.listAdapter.getCount() <= 0) {
			thread.listener.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
		}
		if (thread.listener.activity.progressDialog != null) {
			// Dismiss is skipped while the activity is finishing, but the field is still cleared
			// below.
			if (!thread.listener.activity.isFinishing()) {
				thread.listener.activity.progressDialog.dismiss();
			}
		}
		thread.listener.activity.progressDialog = null;
	}
}
