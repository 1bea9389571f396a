/*
 * Ends a rename on the UI thread. It refreshes the list so the new name shows, dismisses the
 * progress dialog unless the activity is finishing, and always clears the field.
 */
package com.elladex.soft.record.activity;

final class RenameRecordDoneRunnable implements Runnable {
	final RenameRecordThread thread;

	RenameRecordDoneRunnable(RenameRecordThread thread) {
		this.thread = thread;
	}

	public final void run() {
		thread.listener.activity.listAdapter.notifyDataSetChanged();
		if (thread.listener.activity.progressDialog != null) {
			if (!thread.listener.activity.isFinishing()) {
				thread.listener.activity.progressDialog.dismiss();
			}
		}
		thread.listener.activity.progressDialog = null;
	}
}
