/*
 * Fully resets the recording screen on the UI thread. It zeroes the seconds counter, clears the
 * recording name, shows 00:00:00, returns both buttons to idle and closes any progress dialog.
 */
package com.elladex.soft.record.activity;

final class ResetRecordUiRunnable implements Runnable {
	final LocalRecordActivity activity;

	ResetRecordUiRunnable(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.recordSeconds = 0;
		activity.currentRecordName = null;
		activity.timeTextView.setText("00:00:00");
		activity.recordButton.setChecked(false);
		activity.recordButton.setEnabled(true);
		activity.stopButton.setChecked(false);
		activity.stopButton.setEnabled(false);
		if (activity.progressDialog != null) {
			if (!activity.isFinishing()) {
				activity.progressDialog.dismiss();
			}
		}

		activity.progressDialog = null;
	}
}
