package com.elladex.soft.record.activity;

final class EnableRecordButtonRunnable implements Runnable {
	final LocalRecordActivity activity;

	EnableRecordButtonRunnable(LocalRecordActivity localrecordactivity) {
		activity = localrecordactivity;
	}

	public final void run() {
		activity.stopButton.setEnabled(true);
	}
}
