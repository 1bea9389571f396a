/*
 * Drives call recording with fake phone broadcasts and call states. callState sets the shadow
 * TelephonyManager's state and then sends the matching PHONE_STATE broadcast. A fake AudioRecord
 * source feeds a sine wave and logs the audio source and speakerphone state each time a recorder
 * opens. The tests read the floating bar through CallReceiver.floatView, the recorder through
 * MP3Recorder's state (1 while recording, 0 when not), and saved rows through CallMP3Dao. Because
 * CallReceiver keeps its state in statics, setUp resets them before every test and tearDown stops
 * the recorder.
 */
package com.elladex.soft.record.receiver;

import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.util.TimeFormatUtil;
import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.bean.ContactInfo;
import com.elladex.soft.record.dao.CallMP3Dao;
import com.elladex.soft.record.dao.ContactInfoDao;
import com.elladex.soft.record.recorder.MP3Recorder;
import com.elladex.soft.record.PhoneRows;
import com.elladex.soft.recordd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Call recording through the manifest's CallReceiver: the phone's broadcasts and call states start and stop the
 * recorder by the settings; the floating bar shows the time and starts/stops by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private ShadowTelephonyManager phone;
	/**
	 * Expected parent directory of every saved call recording: record/call under the storage root.
	 */
	private File callDir;
	/** Audio source of each AudioRecord the app opened. */
	private final List<Integer> sources = new CopyOnWriteArrayList<Integer>();
	/** Whether the speakerphone was on as each AudioRecord was opened. */
	private final List<Boolean> speakers = new CopyOnWriteArrayList<Boolean>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// CallReceiver keeps its phone manager, listeners, windows, incoming flag and bar in
		// statics, so they are reset here rather than relying on new receiver instances.
		CallReceiver.tm = null;
		CallReceiver.listeners.clear();
		CallReceiver.windowManagers.clear();
		CallReceiver.incomingCall = false;
		CallReceiver.floatView = null;
		phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		File root = tmp.newFolder("vluyin");
		callDir = new File(root, "record/call");
		settings().putString("FILE_SAVE_PATH", root.getAbsolutePath()).commit();
		// Runs on each AudioRecord the app opens, logging its source and the speakerphone state at
		// that moment. The lists are copy-on-write because the recorder may add from another
		// thread while the test reads.
		ShadowAudioRecord.setSourceProvider(record -> {
			sources.add(record.getAudioSource());
			speakers.add(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
			return new ShadowAudioRecord.AudioRecordSource() {
				@Override
				public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
					for (int i = 0; i < size; i++) {
						// A sine wave with amplitude 8000 fills every read. The 20 ms sleep per
						// read makes recording take real time, and the nonzero samples make the
						// saved files non-empty.
						data[offset + i] = (short) (8000 * Math.sin(i / 10.0));
					}
					sleep(20);
					return size;
				}
			};
		});
		PhoneRows.install();
	}

	@After
	public void tearDown() {
		// The recorder is stopped so a recording left running cannot spill into the next test.
		MP3Recorder.stopRecording();
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void outgoingAndIncomingCallsAreRecordedAndSavedAtHangUp() {
		// outgoing: NEW_OUTGOING_CALL, then the call is picked up
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, "+86 138-0000-1111"));
		idle();
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		View bar = CallReceiver.floatView;
		assertTrue(bar.isAttachedToWindow());
		// The stop button becoming visible is the sign that recording has started.
		waitUntil(() -> bar.findViewById(R.id.ui_tools_stop_button).getVisibility() == View.VISIBLE);
		// 2.5 s of main-looper time passes, and the saved duration is 2, counted in whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		// Hanging up removes the bar from the window and clears the static reference.
		assertFalse(bar.isAttachedToWindow());
		assertNull(CallReceiver.floatView);
		CallMP3 out = onlyRow();
		// Outgoing calls are saved with type 1; incoming calls in this file use type 2.
		assertSaved(out, "13800001111", 1, "呼出");
		assertEquals(2, out.getDuration());

		// incoming from a phone contact: RINGING with the number, then answered
		CallMP3Dao.delete(app, out);
		// The phone contact is stored with dashes, yet it matches the ringing number 13900002222
		// and supplies the name used in the file.
		PhoneRows.add(1, "张三", "139-0000-2222");
		callState(TelephonyManager.CALL_STATE_RINGING, "13900002222");
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		View bar2 = CallReceiver.floatView;
		waitUntil(() -> bar2.findViewById(R.id.ui_tools_stop_button).getVisibility() == View.VISIBLE);
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		assertFalse(bar2.isAttachedToWindow());
		assertSaved(onlyRow(), "张三", "13900002222", 2, "呼入");
	}

	@Test
	public void scopeRulesDecideWhichCallsAreRecorded() {
		// automatic recording off: a toast, nothing recorded; the bar's start button still records
		settings().putBoolean("AUTO_RECORD", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
		idle();
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		assertEquals(app.getString(R.string.toast_auto_record_off), ShadowToast.getTextOfLatestToast());
		// With AUTO_RECORD off, answering the call leaves the recorder idle, state 0.
		assertEquals(0, MP3Recorder.getInstance(null).getState());
		View bar = CallReceiver.floatView;
		// The bar's start button still records by hand.
		bar.findViewById(R.id.ui_tools_start_button).performClick();
		waitUntil(() -> bar.findViewById(R.id.ui_tools_stop_button).getVisibility() == View.VISIBLE);
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		assertSaved(onlyRow(), "10086", 1, "呼出");
		CallMP3Dao.delete(app, onlyRow());

		// only the block-list contacts
		settings().putBoolean("AUTO_RECORD", true).putBoolean("RECORD_ALL", false)
				.putBoolean("RECORD_CONTACT", true).commit();
		ContactInfoDao.insert(app, new ContactInfo("13700003333", "王五"));
		PhoneRows.add(1, "张三", "135-0000-4444");
		// 张三 is a phone contact but is not in the block list, so the call gets the not-contact
		// toast and no recording.
		assertEquals(R.string.toast_call_not_contact, incomingCallToast("13500004444"));
		// The block-list number is recorded, and it is saved with the default name rather than its
		// block-list name.
		assertEquals(0, incomingCallToast("13700003333"));
		assertSaved(onlyRow(), "13700003333", 2, "呼入");
		CallMP3Dao.delete(app, onlyRow());

		// block-list contacts and strangers: a phone contact outside the list is not recorded
		settings().putBoolean("RECORD_CONTACT", false).putBoolean("RECORD_UNKNOW_AND_CONTACT", true).commit();
		// A phone contact outside the block list is refused with the not-stranger toast.
		assertEquals(R.string.toast_call_not_stranger, incomingCallToast("13500004444"));
		assertEquals(0, incomingCallToast("13600005555"));
		CallMP3 stranger = onlyRow();
		assertSaved(stranger, "13600005555", 2, "呼入");
		CallMP3Dao.delete(app, stranger);
		assertEquals(0, incomingCallToast("13700003333"));
		// A block-list number is also recorded under this rule, and its row name still uses the
		// default name.
		assertTrue(onlyRow().getName().startsWith("陌生人(13700003333) "));
	}

	@Test
	public void enginesPickTheRecorder() {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// default engine, enhancement off: the microphone
		settings().putBoolean("CALL_RECORD_RAISE", false).commit();
		// With enhancement off, the call is recorded from the microphone, the speakerphone stays
		// off, and StatService logs default_call_record.
		assertEquals(0, incomingCallToast("13100000001"));
		assertFalse(audio.isSpeakerphoneOn());
		assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(l -> l.msg.contains("default_call_record")));
		assertEquals(Collections.singleton(MediaRecorder.AudioSource.MIC), new HashSet<Integer>(sources));
		// speaker: speakerphone on, then the microphone records; off again when the recording stops
		settings().putBoolean("VLUYIN_RECORD", false).putBoolean("SPEEK_RECORD", true).commit();
		assertEquals(0, incomingCallToast("13100000002"));
		assertEquals(Collections.singleton(true), new HashSet<Boolean>(speakers));
		assertFalse(audio.isSpeakerphoneOn());
		assertEquals(Collections.singleton(MediaRecorder.AudioSource.MIC), new HashSet<Integer>(sources));
		// root: the call's own audio
		settings().putBoolean("SPEEK_RECORD", false).putBoolean("ROOT_RECORD", true).commit();
		assertEquals(0, incomingCallToast("13100000003"));
		assertFalse(audio.isSpeakerphoneOn());
		// With ROOT_RECORD, the recorder reads the VOICE_CALL source.
		assertEquals(Collections.singleton(MediaRecorder.AudioSource.VOICE_CALL), new HashSet<Integer>(sources));
		assertEquals(3, CallMP3Dao.getAll(app, 8).size());
		// Order code 7 puts the last of the three calls first.
		assertEquals("13100000003", CallMP3Dao.getAll(app, 7).get(0).getPhone());
	}

	@Test
	public void floatingBarCountsTimeAndStopsAndStartsByHand() {
		callState(TelephonyManager.CALL_STATE_RINGING, "13800008888");
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		View bar = CallReceiver.floatView;
		View start = bar.findViewById(R.id.ui_tools_start_button);
		View stop = bar.findViewById(R.id.ui_tools_stop_button);
		TextView time = (TextView) bar.findViewById(R.id.ui_tools_duration_textview);
		waitUntil(() -> stop.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, start.getVisibility());
		// 66 s is 1 minute 6 seconds; the prefix "00:01:0" leaves a second of slack for when the
		// timer's ticks land.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(66));
		String shown = time.getText().toString();
		assertTrue(shown, shown.startsWith("00:01:0"));
		// stop: the recording is saved, the bar stays with its start button
		stop.performClick();
		waitUntil(() -> start.getVisibility() == View.VISIBLE && CallMP3Dao.getAll(app, 1) != null);
		// The saved duration, formatted, matches what the bar showed at the moment of stopping.
		assertEquals(shown, TimeFormatUtil.formatDuration(onlyRow().getDuration()));
		assertTrue(bar.isAttachedToWindow());
		// start: a second recording until hang-up
		start.performClick();
		waitUntil(() -> stop.getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		List<CallMP3> rows = CallMP3Dao.getAll(app, 1);
		assertEquals(2, rows.size());
		// The second recording ran 3.5 s of looper time and was saved as 3. Code 1 lists it first,
		// as the newer row.
		assertEquals(3, rows.get(0).getDuration());
		assertFalse(bar.isAttachedToWindow());
		// with the bar turned off the call is still recorded, without a bar
		settings().putBoolean("SHOW_RECORD_BAR", false).commit();
		callState(TelephonyManager.CALL_STATE_RINGING, "13800009999");
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		assertNull(CallReceiver.floatView);
		// With the bar off there is no float view to watch, so the test waits for the recorder
		// state directly.
		waitUntil(() -> MP3Recorder.getInstance(null).getState() == 1);
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		assertEquals("13800009999", CallMP3Dao.getAll(app, 1).get(0).getPhone());
	}

	/** A whole incoming call (ring, answer, hang up); returns the resource id of the toast it gave, or 0. */
	private int incomingCallToast(String number) {
		// Toasts and audio logs are cleared so the result reflects only this call.
		ShadowToast.reset();
		sources.clear();
		speakers.clear();
		callState(TelephonyManager.CALL_STATE_RINGING, number);
		callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
		// The call either gives a toast or starts recording; the wait ends on whichever happens
		// first.
		waitUntil(() -> ShadowToast.getLatestToast() != null || MP3Recorder.getInstance(null).getState() == 1);
		// This is real time, not looper time, so the recorder thread makes about ten 20 ms reads
		// and the file is not empty.
		sleep(200);
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		if (ShadowToast.getLatestToast() == null) {
			return 0;
		}
		String text = ShadowToast.getTextOfLatestToast();
		for (int id : new int[] {R.string.toast_call_not_contact, R.string.toast_call_not_stranger,
				R.string.toast_auto_record_off}) {
			if (app.getString(id).equals(text)) {
				return id;
			}
		}
		// -1 marks a toast whose text matches none of the three known messages.
		return -1;
	}

	/** The phone moves to a call state: its listeners hear it, then the PHONE_STATE broadcast goes out. */
	private void callState(int state, String number) {
		phone.setCallState(state, number);
		// The array is indexed by the TelephonyManager state constants, IDLE 0, RINGING 1 and
		// OFFHOOK 2, so CALL_STATE_OFFHOOK selects EXTRA_STATE_OFFHOOK.
		String[] names = {TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_RINGING,
				TelephonyManager.EXTRA_STATE_OFFHOOK};
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, names[state]);
		if (number != null) {
			// A number is attached only when one is given, as for ringing; off-hook and idle
			// broadcasts carry none.
			intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		}
		app.sendBroadcast(intent);
		idle();
	}

	private void assertSaved(CallMP3 row, String number, int type, String direction) {
		// The name defaults to the label the app uses for a number that is not a phone contact.
		assertSaved(row, "陌生人", number, type, direction);
	}

	private void assertSaved(CallMP3 row, String name, String number, int type, String direction) {
		assertEquals(number, row.getPhone());
		assertEquals(type, row.getType());
		File file = new File(row.getPath());
		assertEquals(callDir, file.getParentFile());
		// File name: a fixed prefix, an 8-digit date, a 6-digit time, the name, the number, the
		// direction label, then .VLY.
		assertTrue(file.getName(), file.getName().matches("通话_\\d{8}_\\d{6}_" + name + "_" + number + "_" + direction + "\\.VLY"));
		assertTrue(file.length() > 0);
		assertEquals(file.length(), row.getSize());
		// The row's size and date must equal the file's actual length and modification time.
		assertEquals(file.lastModified(), row.getDate().getTime());
		// The row name has the form name(number) followed by a timestamp such as 2024-01-31
		// 09:05:07.
		assertTrue(row.getName(), row.getName().matches(name + "\\(" + number + "\\) \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	private CallMP3 onlyRow() {
		// Order code 1 is used, and exactly one row must exist.
		List<CallMP3> rows = CallMP3Dao.getAll(app, 1);
		assertEquals(1, rows.size());
		return rows.get(0);
	}

	private android.content.SharedPreferences.Editor settings() {
		return app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE).edit();
	}

	private static void idle() {
		// Runs only the tasks already due on the paused main looper, without moving its clock
		// forward, unlike idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the interruption is not silently lost.
			Thread.currentThread().interrupt();
		}
	}
}
