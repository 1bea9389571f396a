package com.elladex.soft.record.activity;

final class StopRecordingThread extends Thread {
	final LocalRecordActivity activity;

	StopRecordingThread(LocalRecordActivity localrecordactivity) {
		activity = localrecordactivity;
	}

	public final void run() {
		activity.recorder.stopRecording();
	}
}
