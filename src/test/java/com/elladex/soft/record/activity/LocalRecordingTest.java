/*
 * Exercises the local recordings screen end to end under Robolectric. The tests record through a
 * shadowed microphone, stop and save, play back, and fail on purpose. They also load the saved
 * list, search and reorder it, and use the row context menu and the options menu, including
 * mailing files to a local GreenMail SMTP server. Setup mounts external storage and fixes media
 * duration and audio input. Rows are seeded into LocalMP3Dao with real files under recordDir().
 * Recording, saving, loading and deleting run on workers, so checks wait with waitUntil, idle or
 * idleFor. tearDown stops the static MP3Recorder so a test left recording does not carry into the
 * next.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.assertListToldAfterWorkers;
import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.customview.PlayRecordDialog;
import com.elladex.soft.record.dao.LocalMP3Dao;
import com.elladex.soft.record.recorder.MP3Recorder;
import com.elladex.soft.record.util.FileNameUtil;
import com.elladex.soft.recordd.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The local recordings screen, opened as the home grid's first entry opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordingTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Storage starts mounted, so recording and the list paths are open. One test removes it to
		// take the not-mounted branch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every media source reports a 2000 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// A microphone that blocks as a real one does (silence, 5 times real time), so recordings stay small.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				try {
					// Sleeps in proportion to the samples asked for, so 2200 shorts take 10 ms.
					// Recording then takes real time and the file grows slowly.
					Thread.sleep(sizeInShorts / 220);
				} catch (InterruptedException e) {
					// An interrupted read returns -3 instead of data, so stopping the recorder
					// ends the read at once.
					return -3;
				}
				return sizeInShorts;
			}
		});
	}

	@After
	public void tearDown() {
		// MP3Recorder is static, so a recording left running would make the next test's recorder
		// report busy.
		MP3Recorder.stopRecording();
		ShadowAudioRecord.clearSource();
	}

	/** Opens the screen as the home grid's "local recordings" entry starts it. */
	private LocalRecordActivity launch() {
		// The real launch intent is used, so MainActivity starts as it would from the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.ui_main_gridview);
		// The grid fills its four entries asynchronously, and position 0 is the local recordings
		// entry.
		waitUntil(() -> grid.getChildCount() == 4);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent started = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(LocalRecordActivity.class, started).setup().get();
	}

	private static void idleFor(long millis) {
		// Advances the main looper's clock, so timers and animations posted with delays run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void assertToast(int resId) {
		assertEquals(app.getString(resId), ShadowToast.getTextOfLatestToast());
	}

	private static File recordDir() {
		// Seeded files go where the screen reads local recordings when no FILE_SAVE_PATH is set.
		return new File(Environment.getExternalStorageDirectory() + "/vluyin/record/local");
	}

	/**
	 * Writes a file of size zero bytes and inserts a matching row, so size, existence and deletion
	 * can be checked on disk.
	 */
	private LocalMP3 seed(String name, String description, int size, long date) throws Exception {
		File file = new File(recordDir(), name + ".VLY");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		LocalMP3 mp3 = new LocalMP3();
		mp3.setName(name);
		mp3.setDescription(description);
		mp3.setSize(size);
		mp3.setDate(new Date(date));
		mp3.setPath(file.getAbsolutePath());
		LocalMP3Dao.insert(app, mp3);
		return mp3;
	}

	private static void click(LocalRecordActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private void pickOrder(LocalRecordActivity activity, int rowId) {
		click(activity, R.id.ui_local_record_order_button);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
	}

	private static void openList(LocalRecordActivity activity) {
		activity.openButton.performClick();
		// The list slides in, and 600 ms lets that animation and the load it starts run.
		idleFor(600);
		// Stops when the list has an adapter or when the empty placeholder shows, so an empty
		// store does not hang here.
		waitUntil(() -> activity.listView.getAdapter() != null || activity.findViewById(R.id.ui_null_layout).isShown());
	}

	private static String names(LocalRecordActivity activity) {
		// A progress dialog is shown while rows load or change, so names are read only after it
		// has gone.
		waitUntil(() -> activity.listView.getAdapter() != null && activity.progressDialog == null);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < activity.listAdapter.getCount(); i++) {
			names.append(((LocalMP3) activity.listAdapter.getItem(i)).getName()).append(' ');
		}
		return names.toString().trim();
	}

	private static View row(LocalRecordActivity activity, int position, int id) {
		// Measuring and laying out at 480 by 1600 makes the ListView create its row views, so
		// getChildAt(position) is not null.
		activity.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		activity.listView.layout(0, 0, 480, 1600);
		return activity.listView.getChildAt(position).findViewById(id);
	}

	private static void confirm(AlertDialog dialog, LocalRecordActivity activity) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The list must be notified once the workers finish. The progress dialog must also close
		// before the next step reads the rows.
		assertListToldAfterWorkers(activity.listView);
		waitUntil(() -> activity.progressDialog == null);
	}

	private static String playingTitle() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PlayRecordDialog && dialog.isShowing());
		// Idling lets playback start, so the play toggle is checked before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((ToggleButton) dialog.findViewById(R.id.ui_record_play_button)).isChecked());
		String title = ((TextView) dialog.findViewById(R.id.ui_record_play_title)).getText().toString();
		dialog.dismiss();
		return title;
	}

	@Test
	public void recordFromHomeGridStopToSaveAndPlayTheLastRecording() throws Exception {
		LocalRecordActivity activity = launch();
		// Before anything has been recorded, play only shows a hint toast.
		View play = activity.findViewById(R.id.ui_local_record_play_button);
		play.performClick();
		assertToast(R.string.toast_click_here_play_info);

		// Record; the timer counts in the time text.
		activity.recordButton.performClick();
		// Message 1 on the handler is the one-second timer, so its presence shows recording has
		// started.
		waitUntil(() -> activity.stopButton.isEnabled() && activity.handler.hasMessages(1));
		assertToast(R.string.toast_record_start_info);
		assertTrue(activity.currentRecordName.startsWith(app.getString(R.string.str_record_1)));
		// Each idleFor(1000) moves the timer one step, so the text reads 00:00:01 and then
		// 00:00:02.
		idleFor(1000);
		assertEquals("00:00:01", activity.timeTextView.getText().toString());
		idleFor(1000);
		assertEquals("00:00:02", activity.timeTextView.getText().toString());

		// The recorder is busy for a second screen; leaving while recording is refused.
		LocalRecordActivity second = launch();
		second.recordButton.performClick();
		assertToast(R.string.toast_recorder_busy);
		idleFor(200);
		assertTrue(second.recordButton.isEnabled() && !second.recordButton.isChecked());
		// Back is refused while a recording is running, and the screen stays open.
		click(activity, R.id.ui_back_button);
		assertToast(R.string.please_stop_local_record);
		assertFalse(activity.isFinishing());

		// Stop and save.
		activity.stopButton.performClick();
		assertTrue(activity.progressDialog.isShowing());
		// The save runs on a worker, so the test waits for the end toast and then lets 200 ms pass
		// for the progress dialog to be cleared.
		waitUntil(() -> app.getString(R.string.toast_record_end_info).equals(ShadowToast.getTextOfLatestToast()));
		idleFor(200);
		assertNull(activity.progressDialog);
		assertTrue(activity.recordButton.isEnabled() && !activity.stopButton.isEnabled());
		File file = new File(recordDir(), activity.currentRecordName + ".VLY");
		List<LocalMP3> rows = LocalMP3Dao.getAll(app, 1);
		assertEquals(1, rows.size());
		LocalMP3 row = rows.get(0);
		assertEquals(file.getAbsolutePath(), row.getPath());
		// The stored name comes from the file's last-modified time, and the stored size equals the
		// file's length on disk.
		assertEquals(FileNameUtil.formatLocalFileName(app, file.lastModified()), row.getName());
		assertTrue(file.length() > 0 && file.length() == row.getSize());
		assertEquals(2, row.getDuration());
		// The level curve draws the levels heard, one short step each.
		View curve = activity.findViewById(R.id.audioCurveView);
		// The curve is drawn onto a bitmap-backed canvas, so the legacy canvas shadow records
		// every line it draws.
		Canvas canvas = new Canvas(Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888));
		curve.draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		int steps = 0;
		for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(i);
			// Counts only horizontal-moving lines shorter than half the view's width. These are
			// the level steps, and lines that span half the width or more are left out.
			steps += line.startX != line.stopX && line.stopX - line.startX < curve.getWidth() / 2 ? 1 : 0;
		}
		assertTrue(steps > 0);

		// Play the last recording.
		play.performClick();
		// With no list open, play plays the file just recorded, titled with currentRecordName.
		assertEquals(activity.currentRecordName, playingTitle());
	}

	@Test
	public void recordingFailuresShowTheirToastResetTheUiAndAnEmptyListShowsThePlaceholder() throws Exception {
		LocalRecordActivity activity = launch();
		// No external storage: 11.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.recordButton.performClick();
		// The UI resets on the worker's result, so the test waits until the record button is
		// enabled again and no current name is set.
		waitUntil(() -> app.getString(R.string.not_mount_sdcard).equals(ShadowToast.getTextOfLatestToast()));
		waitUntil(() -> activity.recordButton.isEnabled() && activity.currentRecordName == null);
		assertFalse(activity.stopButton.isEnabled());

		// Recording into FILE_SAVE_PATH; its file is gone when the recorder saves: toast_record_error_6.
		File saveDir = new File(app.getFilesDir(), "saves");
		// FILE_SAVE_PATH moves recording to this folder, under record/local.
		new SharedPrefsHelper(app, "RECORD_SETTING").putString("FILE_SAVE_PATH", saveDir.getAbsolutePath());
		activity.recordButton.performClick();
		waitUntil(() -> activity.stopButton.isEnabled() && activity.handler.hasMessages(1));
		// The delete must succeed, which proves the recording was written under FILE_SAVE_PATH.
		// Removing it makes the save fail when recording stops.
		assertTrue(new File(saveDir, "record/local/" + activity.currentRecordName + ".VLY").delete());
		activity.stopButton.performClick();
		waitUntil(() -> activity.progressDialog == null);
		// The failed save resets everything: the name is cleared, the time reads 00:00:00, the
		// buttons return to idle, the timer message is gone and no row is stored.
		assertToast(R.string.toast_record_error_6);
		assertNull(activity.currentRecordName);
		assertEquals("00:00:00", activity.timeTextView.getText().toString());
		assertTrue(activity.recordButton.isEnabled() && !activity.stopButton.isEnabled());
		assertFalse(activity.handler.hasMessages(1));
		assertNull(LocalMP3Dao.getAll(app, 1));

		openList(activity);
		// The store is empty, so opening the list shows the placeholder and a no-recordings toast.
		waitUntil(() -> activity.findViewById(R.id.ui_null_layout).isShown());
		assertToast(R.string.toast_not_have_local_record_mp3);
	}

	@Test
	public void listLoadsInSavedOrderSearchesReordersAndBackClosesItFirst() throws Exception {
		seed("alpha", null, 100, 2000);
		seed("bravo", "weekly meeting", 300, 1000);
		seed("charlie", null, 200, 3000);
		// delta has a row but its file is deleted, so loading the list drops it from both the list
		// and the store.
		LocalMP3 gone = seed("delta", null, 50, 4000);
		assertTrue(new File(gone.getPath()).delete());
		// Code 6 is the last entry of the rows array below, name ascending, which gives alpha
		// bravo charlie.
		new SharedPrefsHelper(app, "RECORD_SETTING").putInt("LOCAL_ORDER_TYPE", 6);
		LocalRecordActivity activity = launch();

		// The list slides in, in the saved order, without the row whose file is gone.
		openList(activity);
		assertTrue(activity.listLayout.isShown());
		assertEquals("alpha bravo charlie", names(activity));
		assertEquals(3, LocalMP3Dao.getAll(app, 1).size());

		// Search.
		click(activity, R.id.ui_local_record_search_button);
		assertToast(R.string.toast_search_keyword_error);
		// "MEET" finds bravo through its description "weekly meeting", so the match ignores case
		// and includes descriptions.
		activity.keywordEdit.setText("MEET");
		click(activity, R.id.ui_local_record_search_button);
		assertEquals("bravo", names(activity));
		activity.keywordEdit.setText("nothing");
		click(activity, R.id.ui_local_record_search_button);
		waitUntil(() -> activity.findViewById(R.id.ui_null_layout).isShown());
		assertToast(R.string.toast_search_result_not_data);
		// Clearing the keyword brings back the full list without pressing search again.
		activity.keywordEdit.setText("");
		assertEquals("alpha bravo charlie", names(activity));

		// Order, saved; with a keyword the search runs again in the new order.
		pickOrder(activity, R.id.ui_order_size_desc_layout);
		assertEquals(3, new SharedPrefsHelper(app, "RECORD_SETTING").getInt("LOCAL_ORDER_TYPE"));
		assertEquals("bravo charlie alpha", names(activity));
		// With "e" as the keyword only charlie (name) and bravo (description) match. Size
		// ascending then gives charlie 200, bravo 300.
		activity.keywordEdit.setText("e");
		pickOrder(activity, R.id.ui_order_size_asc_layout);
		assertEquals("charlie bravo", names(activity));
		int[] rows = {R.id.ui_order_date_desc_layout, R.id.ui_order_date_asc_layout, R.id.ui_order_size_desc_layout,
				R.id.ui_order_size_asc_layout, R.id.ui_order_name_desc_layout, R.id.ui_order_name_asc_layout};
		// Row i of the array saves order code i+1.
		for (int code = 1; code <= 6; code++) {
			pickOrder(activity, rows[code - 1]);
			assertEquals(code, new SharedPrefsHelper(app, "RECORD_SETTING").getInt("LOCAL_ORDER_TYPE"));
		}

		// Back closes the list first, then the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idleFor(600);
		assertEquals(View.GONE, activity.listLayout.getVisibility());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rowTapPlaysAndContextMenuPlaysRenamesDescribesAndDeletes() throws Exception {
		LocalMP3 alpha = seed("alpha", null, 100, 2000);
		seed("bravo", null, 300, 1000);
		LocalRecordActivity activity = launch();
		openList(activity);
		assertEquals("alpha bravo", names(activity));

		// A tap on a row plays it, here row 1, which is bravo.
		row(activity, 1, R.id.ui_list_item_click_view).performClick();
		assertEquals("bravo", playingTitle());

		// After a long-press, row 0, alpha, is the record the context items act on.
		row(activity, 0, R.id.ui_list_item_click_view).performLongClick();
		activity.onContextItemSelected(new RoboMenuItem(2));
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		EditText edit = (EditText) shadowOf(rename).getView();
		assertEquals("alpha", edit.getText().toString());
		// A name of only spaces is refused with a toast, so item 2 has to be chosen again.
		edit.setText("  ");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertToast(R.string.toast_rename_error);
		activity.onContextItemSelected(new RoboMenuItem(2));
		rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText(" talk ");
		// The name is stored trimmed, so " talk " becomes talk.
		confirm(rename, activity);
		assertEquals("talk", LocalMP3Dao.getAll(app, 1).get(0).getName());
		assertEquals("talk bravo", names(activity));

		activity.onContextItemSelected(new RoboMenuItem(3));
		AlertDialog describe = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(describe).getView()).setText("0123456789012345678901234567890123456789");
		confirm(describe, activity);
		assertEquals("012345678901234567890123456789", LocalMP3Dao.getAll(app, 1).get(0).getDescription());

		// Item 4 deletes after confirmation, removing both the row and its file.
		activity.onContextItemSelected(new RoboMenuItem(4));
		confirm(ShadowAlertDialog.getLatestAlertDialog(), activity);
		assertEquals(1, LocalMP3Dao.getAll(app, 1).size());
		assertFalse(new File(alpha.getPath()).exists());
		assertEquals("bravo", names(activity));

		// After the delete, item 1 plays bravo, the only row left.
		activity.onContextItemSelected(new RoboMenuItem(1));
		assertEquals("bravo", playingTitle());
	}

	@Test
	public void optionsMenuSelectsMailsAndDeletesTheCheckedRecordings() throws Exception {
		LocalMP3 alpha = seed("alpha", null, 100, 1000);
		LocalMP3 bravo = seed("bravo", null, 200, 2000);
		LocalMP3 charlie = seed("charlie", null, 300, 3000);
		LocalRecordActivity activity = launch();
		// The options menu is not offered until the list is open. Once it is, it has four items.
		assertFalse(activity.onPrepareOptionsMenu(new RoboMenu(activity)));
		openList(activity);
		// Newest first: dates 3000, 2000 and 1000 give charlie bravo alpha.
		assertEquals("charlie bravo alpha", names(activity));
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onPrepareOptionsMenu(menu));
		assertEquals(4, menu.size());

		// 0x0A01 with nothing checked toasts, 0x0A02 checks every row, and 0x0A03 clears every
		// check.
		shadowOf(activity).clickMenuItem(0x0A01);
		assertToast(R.string.toast_not_select_record);
		shadowOf(activity).clickMenuItem(0x0A02);
		assertTrue(((LocalMP3) activity.listAdapter.getItem(1)).getChecked());
		shadowOf(activity).clickMenuItem(0x0A03);
		assertFalse(activity.listAdapter.hasChecked());
		// Rows 0 and 2, charlie and alpha, are checked through their checkboxes.
		row(activity, 0, R.id.ui_local_record_list_item_checkbox).performClick();
		row(activity, 2, R.id.ui_local_record_list_item_checkbox).performClick();

		// Send the checked recordings by mail.
		int port;
		// Binding port 0 finds a free port, which is released before GreenMail binds it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
		greenMail.start();
		// The system properties send the mail to the local GreenMail server.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(port));
		try {
			shadowOf(activity).clickMenuItem(0x0A04);
			Dialog mail = ShadowDialog.getLatestDialog();
			mail.findViewById(R.id.btn_send).performClick();
			// Sending with no recipient address is refused with a toast.
			assertEquals("请输入收件人邮箱地址", ShadowToast.getTextOfLatestToast());
			((EditText) mail.findViewById(R.id.email_address)).setText(" me@mail.example ");
			mail.findViewById(R.id.btn_send).performClick();
			assertTrue(greenMail.waitForIncomingEmail(10000, 1));
			MimeMessage message = greenMail.getReceivedMessages()[0];
			assertEquals("me@mail.example", message.getAllRecipients()[0].toString());
			MimeMultipart parts = (MimeMultipart) message.getContent();
			// Parts 1 and 2 are the checked files in list order, charlie and then alpha.
			assertEquals(3, parts.getCount());
			assertEquals("charlie.VLY", parts.getBodyPart(1).getFileName());
			assertEquals("alpha.VLY", parts.getBodyPart(2).getFileName());
			waitUntil(() -> app.getString(R.string.mail_send_success).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			greenMail.stop();
		}

		// Delete the checked ones (confirmed), then all.
		shadowOf(activity).clickMenuItem(0x0A01);
		confirm(ShadowAlertDialog.getLatestAlertDialog(), activity);
		assertEquals("bravo", names(activity));
		assertFalse(new File(alpha.getPath()).exists() || new File(charlie.getPath()).exists());
		assertEquals(1, LocalMP3Dao.getAll(app, 1).size());
		// Checking all and deleting again empties the store: the placeholder shows and getAll
		// returns null.
		shadowOf(activity).clickMenuItem(0x0A02);
		shadowOf(activity).clickMenuItem(0x0A01);
		confirm(ShadowAlertDialog.getLatestAlertDialog(), activity);
		assertTrue(activity.findViewById(R.id.ui_null_layout).isShown());
		assertFalse(new File(bravo.getPath()).exists());
		assertNull(LocalMP3Dao.getAll(app, 1));
	}
}
