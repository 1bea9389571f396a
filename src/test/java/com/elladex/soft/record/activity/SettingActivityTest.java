/*
 * Reaches the settings screen the way a user does, through the home grid's fourth cell, and drives
 * its rows by their title text. rows walks a view tree breadth-first and maps each setting row's
 * title to its layout; row, click, confirm and dialogButton build on it, and each click idles the
 * main looper so posted work settles before assertions. The RECORD_SETTING preferences hold the
 * state the rows write and that later screens read back. Started activities and services come from
 * the application shadow's queues in order, so each test consumes them as it goes. A local
 * GreenMail SMTP server receives the feedback mail.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elladex.android.widget.FileChooserDialog;
import com.elladex.android.widget.SwitchButton;
import com.elladex.soft.record.bean.CheckableItem;
import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;
import com.elladex.soft.record.service.RecordService;
import com.elladex.soft.recordd.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * The settings screen as the home grid's fourth entry opens it, its rows and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences file the settings rows write, read directly to check each key.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE);

	@Test
	public void toggleRowsWriteTheirKeysAndTheScreenReadsThemBack() {
		// titles, keys and defaults are parallel arrays: index i is one toggle row, its preference
		// key and its switch state on a fresh install.
		int[] titles = {R.string.ui_setting_item_notify_icon, R.string.ui_setting_item_float_tools,
				R.string.ui_setting_item_boot_service, R.string.ui_setting_item_open_call_record,
				R.string.ui_setting_item_open_handle_local_record, R.string.ui_setting_item_open_handle_call_record,
				R.string.ui_setting_item_auto_call, R.string.ui_setting_item_debug_mode,
				R.string.ui_setting_item_inside_play, R.string.ui_setting_item_auto_update};
		String[] keys = {"SHOW_NOTIFY", "SHOW_RECORD_BAR", "AUTO_BOOT_SERVICE", "AUTO_RECORD", "LOCAL_RECORD_RAISE",
				"CALL_RECORD_RAISE", "SET_ITEM_AUTO_CALL", "SET_ITEM_ELSW_DEBUG_KEY", "SET_ITEM_INSIDE_PLAY_KEY",
				"AUTO_UPDATE"};
		// For example LOCAL_RECORD_RAISE starts false, so its click must store true under that
		// key.
		boolean[] defaults = {true, true, true, true, false, true, false, false, false, true};
		SettingActivity settings = openSettings();
		for (int i = 0; i < keys.length; i++) {
			View row = row(settings, titles[i]);
			// The switch is kept as the row's tag; the key is the assertion message, so a failure
			// names the row.
			assertEquals(keys[i], defaults[i], ((SwitchButton) row.getTag()).isChecked());
			click(row);
			// Reading with the default as fallback could pass with nothing written, which is why
			// the next line also checks that the key exists.
			assertEquals(keys[i], !defaults[i], prefs.getBoolean(keys[i], defaults[i]));
			assertTrue(keys[i], prefs.contains(keys[i]));
		}
		// Drains every service start queued so far, so the check after the second launch sees only
		// what that launch starts.
		while (shadowOf(app).getNextStartedService() != null) {
			// the first home screen started the record service
		}
		// A second launch through the home screen, now with all ten toggles flipped.
		SettingActivity again = openSettings();
		// the home screen reads SHOW_NOTIFY too: off, it no longer starts the record service
		assertNull(shadowOf(app).getNextStartedService());
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], !defaults[i], ((SwitchButton) row(again, titles[i]).getTag()).isChecked());
		}
	}

	@Test
	public void switchTakesTheSideItIsDraggedToAndATapSlidesIt() {
		// The auto-call switch starts unchecked on a fresh install.
		SwitchButton switchButton = (SwitchButton) row(openSettings(), R.string.ui_setting_item_auto_call).getTag();
		// Press at x=15, drag to x=80 over 500 ms and release there: the switch settles on the
		// side it was dragged to, checked, instead of treating this as a tap.
		touch(switchButton, MotionEvent.ACTION_DOWN, 15, 0, 0);
		touch(switchButton, MotionEvent.ACTION_MOVE, 80, 0, 500);
		touch(switchButton, MotionEvent.ACTION_UP, 80, 0, 600);
		// Lets the thumb animation finish before the state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(switchButton.isChecked() && prefs.getBoolean("SET_ITEM_AUTO_CALL", false));

		// A press and release at one spot 10 ms apart counts as a tap and starts a slide back to
		// the other side.
		touch(switchButton, MotionEvent.ACTION_DOWN, 60, 1000, 1000);
		touch(switchButton, MotionEvent.ACTION_UP, 60, 1000, 1010);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		// one frame in, the thumb is still on its way
		assertTrue(switchButton.isChecked());
		// After the slide finishes, both the switch and the stored key are false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(switchButton.isChecked() || prefs.getBoolean("SET_ITEM_AUTO_CALL", true));
	}

	@Test
	public void notifyIconRowStopsAndStartsTheServiceAndItsNotification() {
		SettingActivity settings = openSettings();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// The home launch inside openSettings queued the record service start; Robolectric doesn't
		// run started services by itself, so it is created and started here.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
		// The running service posts its notification under id -2748 with the app's notify ticker
		// text.
		assertEquals(app.getString(R.string.notify_string_name), shadowOf(nm).getNotification(-2748).tickerText);
		View row = row(settings, R.string.ui_setting_item_notify_icon);
		// Turning the notify row off stores false, stops the service and removes that
		// notification.
		click(row);
		assertFalse(prefs.getBoolean("SHOW_NOTIFY", true));
		assertEquals(RecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(nm).getNotification(-2748));
		// Turning it back on queues a new start, and creating that service brings the notification
		// back.
		click(row);
		assertTrue(prefs.getBoolean("SHOW_NOTIFY", false));
		started = shadowOf(app).getNextStartedService();
		assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
		ServiceController<RecordService> service = Robolectric.buildService(RecordService.class, started).create()
				.startCommand(0, 1);
		assertNotNull(shadowOf(nm).getNotification(-2748));
		service.destroy();
	}

	@Test
	public void savePathRowStoresTheChosenFolderAndShowsIt() {
		// The chooser opens only while external storage reports mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity settings = openSettings();
		View row = row(settings, R.string.ui_setting_item_record_save_path);
		TextView text = (TextView) row.findViewById(R.id.ui_setting_item_description_textview);
		// With no FILE_SAVE_PATH stored, the description shows the default vluyin folder under
		// external storage.
		assertEquals(Environment.getExternalStorageDirectory() + "/vluyin", text.getText().toString());
		click(row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog instanceof FileChooserDialog);
		// The chooser opens at /sdcard; OK stores that path, updates the row's description and
		// closes the dialog.
		assertEquals("/sdcard", ((TextView) dialog.findViewById(R.id.select_path_textview)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("/sdcard", prefs.getString("FILE_SAVE_PATH", null));
		assertEquals("/sdcard", text.getText().toString());
		assertFalse(dialog.isShowing());

		// without a mounted card the chooser says so and closes; nothing is chosen
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Removed so that the null check below proves nothing was stored this time.
		prefs.edit().remove("FILE_SAVE_PATH").commit();
		click(row);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("无法加载SD卡,请检查外部存储卡是否正确插入...", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("FILE_SAVE_PATH", null));
	}

	@Test
	public void backupThenRestoreBringsBackTheRecordingsAndTheSettings() throws Exception {
		// Recordings here are small files under the app's files folder; only their database rows
		// matter to the backup.
		File dir = new File(app.getFilesDir(), "rec");
		LocalMP3Dao.insert(app, recording(dir, "before"));
		SettingActivity settings = openSettings();
		// Restoring before any backup exists reports that there is none.
		confirm(settings, R.string.reset_backup_title);
		assertEquals(app.getString(R.string.reset_backup_none), ShadowToast.getTextOfLatestToast());
		confirm(settings, R.string.backup_title);
		assertEquals(app.getString(R.string.backup_success), ShadowToast.getTextOfLatestToast());
		// The backup writes RECORD_DATA under vluyin/backup on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "vluyin/backup/RECORD_DATA").isFile());

		// Changes made after the backup: a second recording and AUTO_RECORD switched off.
		LocalMP3Dao.insert(app, recording(dir, "after"));
		click(row(settings, R.string.ui_setting_item_open_call_record));
		assertFalse(prefs.getBoolean("AUTO_RECORD", true));
		// Both recordings are listed before the restore.
		assertEquals(2, LocalMP3Dao.getAll(app, 6).size());

		// The restore puts back exactly what the backup held: only the first recording, and
		// AUTO_RECORD true, which a freshly opened settings screen also shows.
		confirm(settings, R.string.reset_backup_title);
		assertEquals(app.getString(R.string.reset_backup_success), ShadowToast.getTextOfLatestToast());
		List<LocalMP3> list = LocalMP3Dao.getAll(app, 6);
		assertEquals(1, list.size());
		assertEquals("before", list.get(0).getName());
		assertTrue(prefs.getBoolean("AUTO_RECORD", true));
		assertTrue(((SwitchButton) row(openSettings(), R.string.ui_setting_item_open_call_record).getTag()).isChecked());
	}

	@Test
	public void shortcutShareAndVersionRows() {
		SettingActivity settings = openSettings();
		click(row(settings, R.string.ui_setting_item_create_shortcut));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast is taken because earlier ones may already be in the list.
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut's own intent opens MainActivity with ACTION_MAIN.
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, launch.getAction());

		click(row(settings, R.string.ui_setting_item_shared_soft));
		// open fails unless the next started activity is this class, then builds it.
		open(SharedActivity.class);
		click(row(settings, R.string.ui_setting_item_check_version));
		open(UpdateActivity.class);
	}

	@Test
	public void helpItemsExpandAndFold() {
		click(row(openSettings(), R.string.ui_setting_item_use_help));
		HelpActivity help = open(HelpActivity.class);
		// The help adapter is set asynchronously, so it is awaited before the list is used.
		waitUntil(() -> help.helpAdapter != null);
		ListView list = help.listView;
		assertEquals(18, help.helpAdapter.getCount());
		CheckableItem first = (CheckableItem) help.helpAdapter.getItem(0);
		// List clicks are offset by one from the adapter: position 0 leaves item 0 unchecked,
		// position 1 toggles it.
		list.performItemClick(null, 0, 0);
		assertFalse(first.isChecked());
		list.performItemClick(null, 1, 1);
		assertTrue(first.isChecked());
		// A fresh getView reflects the checked state: the description is visible while checked and
		// gone once folded.
		View item = help.helpAdapter.getView(0, null, list);
		assertEquals(View.VISIBLE, item.findViewById(R.id.ui_help_item_description).getVisibility());
		list.performItemClick(null, 1, 1);
		assertFalse(first.isChecked());
		item = help.helpAdapter.getView(0, null, list);
		assertEquals(View.GONE, item.findViewById(R.id.ui_help_item_description).getVisibility());
	}

	@Test
	public void aboutRowsDialMailAndOpenLinks() {
		click(row(openSettings(), R.string.ui_setting_item_about_soft));
		AboutActivity about = open(AboutActivity.class);
		// The about screen fills its nine rows asynchronously.
		waitUntil(() -> rows(about.settingsView).size() == 9);
		// This row starts a dial intent with a fixed tel: number.
		click(row(about, R.string.about_title_6));
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:555-0100", dial.getDataString());
		// Each mail row starts a chooser around an ACTION_SEND whose first EXTRA_EMAIL entry is
		// that row's recipient.
		int[] mails = {R.string.about_title_7, R.string.about_title_8};
		String[] to = {"support@mail.example", "feedback@mail.example"};
		for (int i = 0; i < 2; i++) {
			click(row(about, mails[i]));
			Intent chooser = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(to[i], send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		}
		// Each link row starts ACTION_VIEW for its own URI.
		int[] links = {R.string.about_title_1, R.string.about_title_2};
		String[] uris = {"http://weibo.com/example", "http://t.qq.com/example"};
		for (int i = 0; i < 2; i++) {
			click(row(about, links[i]));
			Intent view = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(uris[i], view.getDataString());
		}
		// the plain text rows do nothing
		click(row(about, R.string.about_title_4));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void welcomePageAndMiuiGuideOpenAndClose() {
		SettingActivity settings = openSettings();
		// The welcome page row starts the splash screen; tapping its view opens a dialog.
		click(row(settings, R.string.ui_setting_item_welcome_page));
		SplashActivity splash = open(SplashActivity.class);
		splash.findViewById(R.id.ui_splash_view).performClick();
		// Yes finishes the splash and starts the MIUI guide, which shows a toast on how to leave
		// and finishes on back.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
		MIUIActivity miui = open(MIUIActivity.class);
		assertEquals("点击手机Back返回键退出指南", ShadowToast.getTextOfLatestToast());
		miui.onBackPressed();
		assertTrue(miui.isFinishing());

		click(row(settings, R.string.ui_setting_item_welcome_page));
		SplashActivity again = open(SplashActivity.class);
		again.findViewById(R.id.ui_splash_view).performClick();
		// No also finishes the splash but starts nothing further.
		dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(again.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The miui_title row opens the guide directly.
		click(row(settings, R.string.miui_title));
		open(MIUIActivity.class);
	}

	@Test
	public void feedbackArrivesAtTheMailServerAndAFailureIsShown() throws Exception {
		// Binding port 0 yields a free port, released again for GreenMail; the mail code is
		// pointed at it through the mail.smtp system properties.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(port));
		GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
		server.start();
		SettingActivity settings = openSettings();
		FeedBackActivity feedBack;
		// The finally block stops the server even when an assertion fails, and the second half
		// relies on it being stopped.
		try {
			click(row(settings, R.string.ui_setting_item_submit_guest));
			feedBack = open(FeedBackActivity.class);
			// Sending with empty fields only shows the empty-field toast.
			feedBack.findViewById(R.id.ui_feedback_send_button).performClick();
			assertEquals(app.getString(R.string.feedback_empty_error), ShadowToast.getTextOfLatestToast());
			feedBack.subjectEdit.setText("录音没有声音");
			feedBack.contentEdit.setText("通话录音只有对方的声音");
			feedBack.findViewById(R.id.ui_feedback_send_button).performClick();
			// The send runs in the background, and the screen finishes once the mail has gone
			// through.
			waitUntil(feedBack::isFinishing);
			assertEquals(app.getString(R.string.feedback_post_success), ShadowToast.getTextOfLatestToast());
			MimeMessage[] received = server.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("录音没有声音", received[0].getSubject());
			// The message goes to one fixed recipient, with the content as the first body part.
			assertEquals("feedback@mail.example", received[0].getAllRecipients()[0].toString());
			assertEquals("通话录音只有对方的声音",
					((MimeMultipart) received[0].getContent()).getBodyPart(0).getContent());
		} finally {
			server.stop();
		}

		// With the server stopped the send fails: the progress dialog is cleared, the common error
		// toast shows and the screen stays open.
		click(row(settings, R.string.ui_setting_item_submit_guest));
		FeedBackActivity failing = open(FeedBackActivity.class);
		failing.subjectEdit.setText("主题");
		failing.contentEdit.setText("内容");
		failing.findViewById(R.id.ui_feedback_send_button).performClick();
		waitUntil(() -> failing.progressDialog == null);
		assertEquals(app.getString(R.string.feedback_error_common), ShadowToast.getTextOfLatestToast());
		assertFalse(failing.isFinishing());
	}

	/** The settings screen as the home grid's settings entry starts it, with its rows built. */
	private SettingActivity openSettings() {
		// Starting from the launcher intent also queues the record service start that the service
		// tests take from the queue.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.ui_main_gridview);
		waitUntil(() -> grid.getChildCount() == 4);
		// Cell 3 is the settings entry.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		SettingActivity settings = open(SettingActivity.class);
		// 21 rows means the settings list is fully built.
		waitUntil(() -> rows(settings.settingsView).size() == 21);
		return settings;
	}

	private <T extends android.app.Activity> T open(Class<T> screen) {
		// Takes the next queued started activity; any other class fails the assertion.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started).setup().get();
		// Idling lets work posted during setup run before the caller reads views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Breadth-first walk; a row's children are not searched further, and when two rows share a
	 * title the later one wins.
	 */
	private static Map<String, View> rows(View view) {
		Map<String, View> rows = new HashMap<String, View>();
		List<View> todo = new ArrayList<View>();
		todo.add(view);
		while (!todo.isEmpty()) {
			View v = todo.remove(0);
			if (v.getId() == R.id.ui_setting_item_layout) {
				rows.put(((TextView) v.findViewById(R.id.ui_setting_item_title_textview)).getText().toString(), v);
			} else if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					todo.add(((ViewGroup) v).getChildAt(i));
				}
			}
		}
		return rows;
	}

	/**
	 * Fails with the title as the message when no row carries that title.
	 */
	private static View row(android.app.Activity screen, int title) {
		View row = rows(screen.getWindow().getDecorView()).get(screen.getString(title));
		assertNotNull(screen.getString(title), row);
		return row;
	}

	private static void touch(View view, int action, float x, long downTime, long eventTime) {
		// A single-pointer event at y=20; downTime and eventTime in milliseconds decide whether
		// the switch sees a tap or a drag.
		MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, 20, 0);
		view.dispatchTouchEvent(event);
		// Returned to the pool once dispatched, as events from MotionEvent.obtain should be.
		event.recycle();
	}

	private static void click(View row) {
		row.performClick();
		// Idling after the click lets posted updates, dialogs and toasts appear before assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void dialogButton(int which) {
		// Acts on the most recent dialog, so it must follow the click that opened it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a row that asks first, and says yes. */
	private static void confirm(SettingActivity settings, int title) {
		click(row(settings, title));
		// The positive button is the yes.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Writes a real three-byte file so path and size are genuine, then wraps it in a LocalMP3
	 * dated now.
	 */
	private static LocalMP3 recording(File dir, String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name + ".VLY");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] {1, 2, 3});
		}
		LocalMP3 mp3 = new LocalMP3();
		mp3.setName(name);
		mp3.setPath(file.getAbsolutePath());
		mp3.setDate(new Date());
		mp3.setSize(file.length());
		return mp3;
	}
}
