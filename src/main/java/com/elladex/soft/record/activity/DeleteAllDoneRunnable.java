/*
 * DeleteAllThread posts this to the activity's handler after the delete finishes. It refreshes the
 * list, shows the empty placeholder when no rows remain, and dismisses the progress dialog.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.recordd.R;

/**
 * 删除完成已勾选录音
 *
 */
final class DeleteAllDoneRunnable implements Runnable {
	DeleteAllDoneRunnable(DeleteAllThread thread) {
		this.thread = thread;
	}

	final DeleteAllThread thread;

	@Override
	public final void run() {
		thread.owner.activity.callAdapter.notifyDataSetChanged();
		if (thread.owner.activity.callAdapter.getCount() <= 0) {
			thread.owner.activity.findViewById(
					R.id.ui_null_layout).setVisibility(
					View.VISIBLE);
		}

		if (thread.owner.activity.progressDialog != null
				&& thread.owner.activity.progressDialog
						.isShowing()) {
			thread.owner.activity.progressDialog
					.dismiss();
		}

		// The field is cleared even if the dialog was already gone, so no old dialog reference
		// stays on the activity.
		thread.owner.activity.progressDialog = null;
	}

}
