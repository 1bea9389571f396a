/*
 * Tracks one call recording at a time by integer id, on top of the MP3Recorder singleton. start
 * and stop are synchronized on the class. start fetches the shared recorder with the caller's
 * listener and starts it with the call-audio source. Because stop compares the id with currentId,
 * an earlier id cannot stop a later recording. prepareAudioDevices only checks whether a su file
 * exists.
 */
package com.elladex.soft.record.recorder;

import android.media.MediaRecorder;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.listener2.RecordStateListener;

import java.io.File;

/**
 * Root call recording: the call's own audio (AudioSource.VOICE_CALL, open to rooted devices) through MP3Recorder
 * into dir/name.VLY. Each start gives an id; stop ends the recording of that id.
 */
public final class RootRecorder {
	private static final String TAG = "RootRecorder";
	/** Where a su binary is found on rooted devices. */
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
			"/vendor/bin/su", "/su/bin/su" };

	/**
	 * Incremented on each accepted start, so ids begin at 1 and 0 stays free to mean none.
	 */
	private static int lastId = 0;
	/** The id of the running root recording, 0 when none. */
	private static int currentId = 0;

	/** True when the device has a su binary, so root recording can be used. */
	public static boolean prepareAudioDevices() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				LogUtil.log(true, TAG, "【RootRecorder.prepareAudioDevices()】【su=" + path + "】");
				return true;
			}
		}
		LogUtil.log(true, TAG, "【RootRecorder.prepareAudioDevices()】【 info=no su found】");
		return false;
	}

	/** Starts recording the call; returns its id, or 0 when the recorder is busy. */
	public static synchronized int start(RecordStateListener listener, String dir, String name) {
		MP3Recorder recorder = MP3Recorder.getInstance(listener);
		// A busy recorder returns 0 without starting. The listener is not replaced either, since
		// getInstance keeps it while recording.
		if (recorder.getState() != MP3Recorder.STATE_IDLE) {
			LogUtil.warn(TAG, "【RootRecorder.start()】【 info=recorder busy】");
			return 0;
		}
		// The folder check inside start can still fail. The id is issued anyway, and the failure
		// code arrives through the listener.
		recorder.start(dir, name, ".VLY", false, false, MediaRecorder.AudioSource.VOICE_CALL);
		currentId = ++lastId;
		LogUtil.log(true, TAG, "【RootRecorder.start()】【id=" + currentId + "】");
		return currentId;
	}

	/** Ends the root recording with this id (MP3Recorder reports its outcome). */
	public static synchronized void stop(int id) {
		LogUtil.log(true, TAG, "【RootRecorder.stop()】【id=" + id + ",currentId=" + currentId + "】");
		// Zero or a stale id does nothing. For example, with ids 1 then 2 started, stop(1) is
		// ignored because currentId is 2.
		if (id != 0 && id == currentId) {
			currentId = 0;
			// Blocks until the recording thread has written and reported the file.
			MP3Recorder.stopRecording();
		}
	}
}
