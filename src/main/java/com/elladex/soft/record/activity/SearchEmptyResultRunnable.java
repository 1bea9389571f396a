/*
 * Runs on the UI thread when SearchRecordsThread gets no matches or null. It closes the progress
 * dialog unless the activity is finishing, shows the no-result toast and makes the empty-state
 * layout visible.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class SearchEmptyResultRunnable implements Runnable {
	final SearchRecordsThread thread;

	SearchEmptyResultRunnable(SearchRecordsThread thread) {
		this.thread = thread;
	}

	public final void run() {
		if (thread.activity.progressDialog != null) {
			if (!thread.activity.isFinishing()) {
				thread.activity.progressDialog.dismiss();
			}
		}
		// Cleared even when dismiss was skipped, so no later task sees an old dialog.
		thread.activity.progressDialog = null;
		ToastUtil.showMessageResId(thread.activity.getApplicationContext(), ResIdUtil.getResId(thread.activity.getApplicationContext(), "toast_search_result_not_data", 1), Toast.LENGTH_SHORT);
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
	}
}
