/*
 * Drives MP3Recorder and RootRecorder under Robolectric, feeding fake microphone samples through
 * ShadowAudioRecord sources, and checks the integer state codes each caller's callback receives,
 * the recorder state and the file left on disk. Codes and levels go into synchronized lists and
 * are polled with waitFor, since some arrive only after startRecording returns. Every test starts
 * with mounted storage and a "rec" folder path under the app's files dir. tearDown stops whatever
 * recording is still running and drops the fake source, so the shared recorder is idle when the
 * next test calls getInstance.
 */
package com.elladex.soft.record.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * MP3Recorder's state codes as LocalRecordActivity and CallReceiver switch on them, and its failure branches.
 */
@RunWith(RobolectricTestRunner.class)
public class MP3RecorderTest {

	/**
	 * Every state code reported to the recorder's callback, in arrival order; shared with the
	 * recorder's reporting, hence synchronized.
	 */
	private final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * Folder path ending in a slash, the form every startRecording and RootRecorder.start call
	 * here is given.
	 */
	private String dir;

	@Before
	public void setUp() {
		// Mounted by default; only the storage test switches to MEDIA_REMOVED, and it sets
		// MEDIA_MOUNTED back itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		// Inside the app's files dir, so these recordings do not depend on the external storage
		// state that the failure test changes.
		dir = new File(context.getFilesDir(), "rec").getAbsolutePath() + "/";
	}

	@After
	public void tearDown() {
		// stopRecording is static and ends any running recording, so a failed assertion mid-test
		// cannot leave the next test with a recorder in state 1.
		MP3Recorder.stopRecording();
		ShadowAudioRecord.clearSource();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 10 s deadline: a condition that is never reached fails the test with the message instead
		// of hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("condition not reached in 10 s", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	@Test
	public void recordingReportsStartTimerLevelsAndSavesAnMp3() throws Exception {
		// A loud 440 Hz tone (-12 dBFS) from the "microphone".
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				for (int i = 0; i < sizeInShorts; i++) {
					// Amplitude 8000 of 32767 is about 0.244 of full scale, 20·log10(0.244) ≈
					// -12.3 dB; each read restarts the sine at i = 0.
					audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
				}
				// Reports the whole requested span as read, so every read is full.
				return sizeInShorts;
			}
		});
		List<Integer> levels = Collections.synchronizedList(new ArrayList<Integer>());
		MP3Recorder recorder = MP3Recorder.getInstance(codes::add);
		recorder.setLevelListener(levels::add);
		recorder.startRecording(dir, "tone", ".VLY", true, false);
		// Three level reports show the recording loop is running before the state and takeover
		// checks are made.
		waitFor(() -> levels.size() >= 3);
		assertEquals(1, recorder.getState());

		// One recorder at a time: while it records, another caller neither takes it over nor starts a second one.
		List<Integer> other = Collections.synchronizedList(new ArrayList<Integer>());
		assertEquals(1, MP3Recorder.getInstance(other::add).getState());
		// 0 is RootRecorder.start's result for a recording it did not start; the last test gets a
		// positive id on success.
		assertEquals(0, RootRecorder.start(other::add, dir, "call"));

		MP3Recorder.stopRecording();
		assertEquals(0, recorder.getState());
		// 1 started, 9 timer on, 10 timer off, then 2 for a normal stop; a failing microphone ends
		// with 4 instead.
		assertEquals(Arrays.asList(1, 9, 10, 2), codes);
		assertTrue(other.isEmpty());
		assertFalse(new File(dir, "call.VLY").exists());
		for (int level : new ArrayList<Integer>(levels)) {
			// The -12 dB tone must map above 50 on the level scale, whose top is 100.
			assertTrue("level " + level, level > 50 && level <= 100);
		}
		byte[] mp3 = Files.readAllBytes(new File(dir, "tone.VLY").toPath());
		assertTrue(mp3.length > 1000);
		// MPEG frame sync is eleven set bits: all of byte 0 (0xFF) and the top three of byte 1
		// (mask 0xE0).
		boolean frameSync = (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0;
		// An ID3v2 tag, which starts with the ASCII bytes "ID3", may come before the first frame
		// instead.
		assertTrue("MP3 frame or ID3 tag at the start", frameSync || new String(mp3, 0, 3, "ISO-8859-1").equals("ID3"));
	}

	@Test
	public void storageAndDeviceFailuresReportTheirOwnCodesAndLeaveNoFile() throws Exception {
		MP3Recorder recorder = MP3Recorder.getInstance(codes::add);

		// No external storage: 11, for a folder on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// A folder on external storage, so the removed-storage check applies to it; code 11 is in
		// codes as soon as startRecording returns.
		String external = Environment.getExternalStorageDirectory() + "/vluyin/record/local/";
		recorder.startRecording(external, "a", ".VLY", false, false);
		assertEquals(Arrays.asList(11), codes);
		// Nothing was started, so the state is still idle.
		assertEquals(0, recorder.getState());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// The folder cannot be made (a file stands in its path): 13.
		codes.clear();
		File blocker = new File(dir, "blocker");
		// The rec folder must exist before createNewFile can make blocker inside it.
		blocker.getParentFile().mkdirs();
		assertTrue(blocker.createNewFile());
		// Making blocker/sub/ needs blocker to be a folder; it is a file, so the folder cannot be
		// made and 13 is reported before startRecording returns.
		recorder.startRecording(blocker + "/sub/", "a", ".VLY", false, false);
		assertEquals(Arrays.asList(13), codes);

		// The file cannot be opened (a folder has its name): 3.
		codes.clear();
		assertTrue(new File(dir, "taken.VLY").mkdirs());
		recorder.startRecording(dir, "taken", ".VLY", false, false);
		// Unlike 11 and 13, the open failure arrives after startRecording returns, so it is waited
		// for.
		waitFor(() -> codes.size() == 1);
		assertEquals(Arrays.asList(3), codes);

		// The microphone fails while recording: started, timer on, timer off, 4; the partial file is removed.
		codes.clear();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				// A negative read result: -3 is AudioRecord.ERROR_INVALID_OPERATION.
				return -3;
			}
		});
		recorder.startRecording(dir, "broken", ".VLY", false, false);
		waitFor(() -> codes.size() == 4);
		// The timer is reported on and off before 4, so a listener that started its timer on 9
		// also sees it stopped.
		assertEquals(Arrays.asList(1, 9, 10, 4), codes);
		assertEquals(0, recorder.getState());
		assertFalse(new File(dir, "broken.VLY").exists());
	}

	@Test
	public void rootRecorderStopsOnlyTheRecordingOfItsId() throws Exception {
		// A positive id marks a recording RootRecorder started; 0 marks one it did not.
		int id = RootRecorder.start(codes::add, dir, "call");
		assertTrue(id > 0);
		// 9 (timer on) shows the recording is running before the stop attempts below.
		waitFor(() -> codes.contains(9));
		// Neither another id nor 0, start's failure result, may stop this recording.
		RootRecorder.stop(id + 1);
		RootRecorder.stop(0);
		// getInstance(null) only reads the state of the recorder already running; its callback is
		// not replaced.
		assertEquals(1, MP3Recorder.getInstance(null).getState());
		RootRecorder.stop(id);
		assertEquals(0, MP3Recorder.getInstance(null).getState());
		assertEquals(Arrays.asList(1, 9, 10, 2), codes);
		// Saved under the name passed to start plus ".VLY", the same name the first test checks
		// was not written during its takeover attempt.
		assertTrue(new File(dir, "call.VLY").length() > 0);
	}
}
