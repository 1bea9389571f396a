/*
 * A process-wide singleton that records one audio stream at a time into an MP3 file. start holds
 * the class lock while it checks the folder, sets state to STATE_RECORDING and launches a
 * RecordingThread that calls record. record runs recordToFile, deletes the file on any result
 * other than SAVED, sends TIMER_STOP if TIMER_START went out, returns to STATE_IDLE and only then
 * reports the result code. stopRecording sets stopRequested, which the read loop polls between
 * tenth-second reads, and then joins the worker. The class lock guards state, worker and
 * stateListener, while state, stopRequested and levelListener are volatile so the recording thread
 * sees changes made elsewhere.
 */
package com.elladex.soft.record.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.elladex.android.log.LogUtil;
import com.elladex.callrecord.ndk.Lelsw;
import com.elladex.soft.record.listener2.RecordStateListener;
import com.elladex.soft.record.listener2.VolumeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The one MP3 recorder: reads PCM with AudioRecord on its own thread, encodes it through Lelsw (LAME) and writes
 * dir + name + ext. State codes go to the RecordStateListener (from the calling or the recording thread), the input level
 * (0-100) to the VolumeListener.
 */
public final class MP3Recorder {
	private static final String TAG = "MP3Recorder";

	/** 0 idle, 1 recording (getState). */
	public static final int STATE_IDLE = 0;
	public static final int STATE_RECORDING = 1;

	/** Codes reported to the RecordStateListener. */
	public static final int STARTED = 1;
	public static final int SAVED = 2;
	public static final int FILE_OPEN_ERROR = 3;
	public static final int READ_ERROR = 4;
	public static final int WRITE_ERROR = 5;
	public static final int START_ERROR = 6;
	public static final int CREATE_ERROR = 7;
	public static final int ENCODER_ERROR = 8;
	public static final int TIMER_START = 9;
	public static final int TIMER_STOP = 10;
	public static final int NO_STORAGE = 11;
	public static final int NO_SPACE = 12;
	public static final int NOT_WRITABLE = 13;

	/** 44100 Hz is the rate every device supports. */
	private static final int SAMPLE_RATE = 44100;
	/** MP3 bit rate in kbit/s, LAME's MPEG mode MONO and quality (0 best - 9 fastest). */
	private static final int BIT_RATE = 32;
	private static final int MODE_MONO = 3;
	private static final int QUALITY = 5;
	/** dBCount splits each buffer into this many packets and gives the loudest one's level. */
	private static final int LEVEL_PACKETS = 4;
	/** Less free space than this in the folder refuses to start. */
	private static final long MIN_FREE_BYTES = 1024 * 1024;

	/**
	 * Created lazily under the class lock in getInstance and never replaced afterwards.
	 */
	private static MP3Recorder instance;

	/**
	 * Changed only while idle, and copied into a local by start and record, so a running recording
	 * keeps sending its codes to the listener it began with.
	 */
	private RecordStateListener stateListener;
	/**
	 * Read once per buffer on the recording thread. A listener set from another thread takes
	 * effect at the next read, and null skips the level computation.
	 */
	private volatile VolumeListener levelListener;
	/**
	 * Written under the class lock; it is volatile so getState can read it without taking the
	 * lock.
	 */
	private volatile int state = STATE_IDLE;
	/**
	 * start clears it before launching the thread, so a stop requested before the loop begins
	 * still ends the recording before the first read.
	 */
	private volatile boolean stopRequested;
	/**
	 * Set once STARTED and TIMER_START have been reported, so record sends TIMER_STOP only for
	 * recordings whose timer actually began.
	 */
	private boolean timerStarted;
	/**
	 * Non-null from start until record finishes. stopRecording uses it both as the is-running test
	 * and as the thread to join.
	 */
	private Thread worker;
	private File outFile;
	private boolean enhance;
	private boolean debug;
	private int audioSource;

	private MP3Recorder() {
	}

	/**
	 * The single recorder. Its state listener becomes stateListener unless a recording is running (callers see
	 * getState() == STATE_RECORDING then).
	 */
	public static MP3Recorder getInstance(RecordStateListener stateListener) {
		// Locking on the class object shares the lock with start, stopRecording and record, so the
		// idle check and listener swap cannot interleave with a start or finish.
		synchronized (MP3Recorder.class) {
			if (instance == null) {
				instance = new MP3Recorder();
			}
			if (instance.state == STATE_IDLE) {
				instance.stateListener = stateListener;
			}
			return instance;
		}
	}

	public int getState() {
		return state;
	}

	public void setLevelListener(VolumeListener levelListener) {
		this.levelListener = levelListener;
	}

	/** Records the microphone into dir + name + ext; enhance turns on the encoder's voice filter, debug its logs. */
	public void startRecording(String dir, String name, String ext, boolean enhance, boolean debug) {
		start(dir, name, ext, enhance, debug, MediaRecorder.AudioSource.MIC);
	}

	/** Ends the running recording and waits until its file is written (and reported). */
	public static void stopRecording() {
		Thread running;
		// The flag and the worker are read together under the lock, so a recording finishing at
		// the same moment is either seen with its thread or not seen at all.
		synchronized (MP3Recorder.class) {
			if (instance == null || instance.worker == null) {
				return;
			}
			instance.stopRequested = true;
			running = instance.worker;
		}
		LogUtil.log(true, TAG, "【MP3Recorder.stopRecording()】【 info=stop requested】");
		// Joining from the recording thread itself would never return, so a stop issued from a
		// listener callback on that thread only sets the flag.
		if (running != Thread.currentThread()) {
			try {
				running.join();
			} catch (InterruptedException e) {
				// The interrupt flag is restored for the caller, and the method returns without
				// waiting further; the flag is already set, so the recording still ends.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Checks the folder, then starts the recording thread reading from audioSource. */
	void start(String dir, String name, String ext, boolean enhance, boolean debug, int audioSource) {
		int failure;
		RecordStateListener listener;
		synchronized (MP3Recorder.class) {
			// A second start while one runs is ignored, and no code is reported to any listener.
			if (state == STATE_RECORDING) {
				LogUtil.warn(TAG, "【MP3Recorder.start()】【 info=already recording】");
				return;
			}
			// Captured inside the lock so that a folder failure goes to the listener in force at
			// this start.
			listener = stateListener;
			File folder = new File(dir);
			// For example, a folder on unmounted external storage gives 11; nothing else is set up
			// and state stays idle.
			failure = checkFolder(folder);
			if (failure == 0) {
				this.outFile = new File(folder, name + ext);
				this.enhance = enhance;
				this.debug = debug;
				this.audioSource = audioSource;
				stopRequested = false;
				timerStarted = false;
				// State changes before the thread starts, so getState and RootRecorder see the
				// recorder as busy at once.
				state = STATE_RECORDING;
				worker = new RecordingThread(this);
				worker.start();
			}
		}
		LogUtil.log(true, TAG, "【MP3Recorder.start()】【dir=" + dir + ",name=" + name + ext + ",failure=" + failure + "】");
		if (failure != 0) {
			// Reported on the calling thread after the lock is released. No thread was started, so
			// nothing else follows for this attempt.
			report(listener, failure);
		}
	}

	/** 0 when the folder can take a recording, else 11 (no external storage), 13 (not writable) or 12 (full). */
	private static int checkFolder(File folder) {
		String external = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Only folders under the external storage root depend on the mount state; other folders
		// skip this check.
		if (folder.getAbsolutePath().startsWith(external)
				&& !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return NO_STORAGE;
		}
		// A missing folder is created first. One that cannot be created, or exists but cannot be
		// written, gives NOT_WRITABLE.
		if ((!folder.isDirectory() && !folder.mkdirs()) || !folder.canWrite()) {
			return NOT_WRITABLE;
		}
		// Under 1048576 usable bytes gives NO_SPACE. This is checked only at start, not while
		// recording.
		if (folder.getUsableSpace() < MIN_FREE_BYTES) {
			return NO_SPACE;
		}
		return 0;
	}

	/** Body of the recording thread: records until stopped, then reports the outcome. */
	void record() {
		RecordStateListener listener = stateListener;
		int result = recordToFile(listener);
		// Any result other than SAVED removes the file, so a failed recording leaves no partial
		// MP3 behind.
		if (result != SAVED) {
			outFile.delete();
		}
		// TIMER_STOP is sent before the result code, so listeners stop their timer before they
		// learn the outcome.
		if (timerStarted) {
			report(listener, TIMER_STOP);
		}
		// Idle is restored before the result is reported, so a listener reacting to SAVED or an
		// error can start a new recording immediately.
		synchronized (MP3Recorder.class) {
			state = STATE_IDLE;
			worker = null;
		}
		LogUtil.log(true, TAG, "【MP3Recorder.record()】【result=" + result + ",file=" + outFile + "】");
		report(listener, result);
	}

	private int recordToFile(RecordStateListener listener) {
		AudioRecord audioRecord = null;
		FileOutputStream out = null;
		boolean encoderOpen = false;
		try {
			// getMinBufferSize is in bytes, so half of it counts 16-bit samples. For example,
			// 44100 / 10 gives 4410 samples unless half the device minimum is larger.
			int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// One read takes a tenth of a second of samples.
			short[] pcm = new short[Math.max(SAMPLE_RATE / 10, minBuffer / 2)];
			try {
				// The buffer is given at least pcm.length * 4 bytes, which is two reads of 16-bit
				// samples; for example, 4410 samples give 17640 bytes.
				audioRecord = new AudioRecord(audioSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, pcm.length * 4));
			} catch (RuntimeException e) {
				LogUtil.logError(TAG, "【MP3Recorder.recordToFile()】【e=" + e + "】");
			}
			// A constructor that threw leaves audioRecord null, and one that returned may still be
			// uninitialized. Both cases give CREATE_ERROR before any file is created.
			if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				return CREATE_ERROR;
			}
			try {
				out = new FileOutputStream(outFile);
			} catch (FileNotFoundException e) {
				LogUtil.logError(TAG, "【MP3Recorder.recordToFile()】【e=" + e + "】");
				return FILE_OPEN_ERROR;
			}
			try {
				// LinkageError covers a native library that failed to load or lacks the method.
				// encoderOpen records that encodeClose is owed in finally.
				Lelsw.encodeInit(1, SAMPLE_RATE, BIT_RATE, MODE_MONO, QUALITY, enhance);
				encoderOpen = true;
			} catch (LinkageError e) {
				LogUtil.logError(TAG, "【MP3Recorder.recordToFile()】【e=" + e + "】");
				return ENCODER_ERROR;
			}
			try {
				// A failed startRecording may throw or simply leave the recording state unchanged,
				// so the state check below covers both cases.
				audioRecord.startRecording();
			} catch (IllegalStateException e) {
				LogUtil.logError(TAG, "【MP3Recorder.recordToFile()】【e=" + e + "】");
			}
			if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				return START_ERROR;
			}
			// STARTED and TIMER_START go out on the recording thread, and only after capture has
			// actually begun.
			report(listener, STARTED);
			report(listener, TIMER_START);
			timerStarted = true;

			// LAME's worst case for n samples is 1.25 n + 7200 bytes.
			byte[] mp3 = new byte[(int) (1.25 * pcm.length) + 7200];
			// The flag is checked only between reads, so a stop takes effect within about one 0.1
			// s read. For example, 4410 samples give an output buffer of 5512 + 7200 = 12712
			// bytes.
			while (!stopRequested) {
				int read = audioRecord.read(pcm, 0, pcm.length);
				// Only negative values, which are AudioRecord error codes, end the recording.
				if (read < 0) {
					LogUtil.logError(TAG, "【MP3Recorder.recordToFile()】【read=" + read + "】");
					return READ_ERROR;
				}
				VolumeListener levels = levelListener;
				if (levels != null) {
					// The level is computed only while a listener is set. It runs on the recording
					// thread, before the buffer is encoded.
					levels.onVolumeChanged(Lelsw.dBCount(pcm, read, LEVEL_PACKETS));
				}
				// pcm is passed as both the left and right arguments; the encoder was opened with
				// one channel.
				int encoded = Lelsw.encode(pcm, pcm, read, mp3);
				LogUtil.log(debug, TAG, "【MP3Recorder.recordToFile()】【read=" + read + ",encoded=" + encoded + "】");
				if (encoded < 0) {
					return ENCODER_ERROR;
				}
				// Only the encoded byte count is written, which can be 0 while the encoder gathers
				// a frame.
				out.write(mp3, 0, encoded);
			}
			// The encoder's buffered remainder is flushed after the loop. The stream is closed
			// here, so a failing close yields WRITE_ERROR instead of SAVED.
			int flushed = Lelsw.encodeFlush(mp3);
			if (flushed < 0) {
				return ENCODER_ERROR;
			}
			out.write(mp3, 0, flushed);
			out.close();
			// Null tells finally that the stream is already closed.
			out = null;
			return SAVED;
		} catch (IOException e) {
			LogUtil.logError(TAG, "【MP3Recorder.recordToFile()】【e=" + e + "】");
			return WRITE_ERROR;
		} finally {
			// Runs on every path, including the early returns: stop only while capturing, always
			// release, close the encoder only if it was opened, and close the stream if it is
			// still open.
			if (audioRecord != null) {
				if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					audioRecord.stop();
				}
				audioRecord.release();
			}
			if (encoderOpen) {
				Lelsw.encodeClose();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.logError(TAG, "【MP3Recorder.recordToFile()】【e=" + e + "】");
				}
			}
		}
	}

	/**
	 * A null listener drops the code. Calls happen on whichever thread reports: the caller of
	 * start for folder failures, the recording thread otherwise.
	 */
	private static void report(RecordStateListener listener, int code) {
		if (listener != null) {
			listener.onStateChanged(code);
		}
	}
}
