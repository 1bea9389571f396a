/*
 * Returns both record controls to idle, then closes any progress dialog. The timer and the
 * recording name are left as they are.
 */
package com.elladex.soft.record.activity;

final class ResetRecordStateRunnable implements Runnable {
	final LocalRecordActivity activity;

	ResetRecordStateRunnable(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.stopButton.setChecked(false);
		activity.stopButton.setEnabled(false);
		activity.recordButton.setChecked(false);
		activity.recordButton.setEnabled(true);
		if (activity.progressDialog != null) {
			if (!activity.isFinishing()) {
				activity.progressDialog.dismiss();
			}
		}

		activity.progressDialog = null;
	}
}
