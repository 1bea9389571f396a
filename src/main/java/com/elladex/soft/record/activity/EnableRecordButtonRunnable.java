/*
 * A Runnable that re-enables LocalRecordActivity's stop button. Because it touches a view, it must
 * run on the UI thread.
 */
package com.elladex.soft.record.activity;

final class EnableRecordButtonRunnable implements Runnable {
	final LocalRecordActivity activity;

	EnableRecordButtonRunnable(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.stopButton.setEnabled(true);
	}
}
