/*
 * Calls the activity recorder's stopRecording on a worker thread instead of the UI thread.
 */
package com.elladex.soft.record.activity;

final class StopRecordingThread extends Thread {
	final LocalRecordActivity activity;

	StopRecordingThread(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.recorder.stopRecording();
	}
}
