package com.elladex.soft.record.recorder;

/**
 * The recording thread of MP3Recorder.
 */
final class RecordingThread extends Thread {
	final MP3Recorder recorder;

	RecordingThread(MP3Recorder mp3Recorder) {
		super("MP3Recorder");
		recorder = mp3Recorder;
	}

	public final void run() {
		recorder.record();
	}
}
