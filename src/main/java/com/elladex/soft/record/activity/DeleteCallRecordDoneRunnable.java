/*
 * Finishes a call recording delete on the handler's thread: removes the row at selectedPosition,
 * redraws, shows the empty view when no rows remain, and closes the progress dialog.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

final class DeleteCallRecordDoneRunnable implements Runnable {
	final DeleteCallRecordThread task;
    DeleteCallRecordDoneRunnable(DeleteCallRecordThread task) {
		this.task = task;
	}

	public final void run() {
		task.listener.activity.callAdapter.removeItem(task.listener.activity.selectedPosition);
		task.listener.activity.callAdapter.notifyDataSetChanged();
		if (task.listener.activity.callAdapter.getCount() <= 0) {
			task.listener.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
		}
		if (task.listener.activity.progressDialog != null && task.listener.activity.progressDialog
				.isShowing()) {
			task.listener.activity.progressDialog.dismiss();
		}
		// Set to null in every case, after the dismiss check.
		task.listener.activity.progressDialog = null;
	}
}
