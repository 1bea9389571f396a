/*
 * A named thread that runs MP3Recorder.record, so recording and its reports happen off start's
 * caller.
 */
package com.elladex.soft.record.recorder;

/**
 * The recording thread of MP3Recorder.
 */
final class RecordingThread extends Thread {
	final MP3Recorder recorder;

	RecordingThread(MP3Recorder recorder) {
		super("MP3Recorder");
		this.recorder = recorder;
	}

	public final void run() {
		recorder.record();
	}
}
