/*
 * Runs the app's update flow end to end against an UpdateServer that is started fresh for each
 * test and named through the record.server system property, so each test's recorded version checks
 * and registrations start empty. One test goes from the settings row into UpdateActivity and its
 * check button. One covers the check button's answers: no network, a check already running,
 * already the latest version, and a server that cannot be reached. One covers MainActivity's
 * start-up check and its one-time registration. The shared helper downloadAndExpectInstall takes
 * whatever update dialog is showing, presses download, and follows the apk to the installer
 * intent.
 */
package com.elladex.soft.record.activity;

import static com.elladex.soft.record.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elladex.android.widget.UpdateApkDialog;
import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.recordd.R;
import com.elladex.stubs.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;

/**
 * The update screen from settings and the check and registration on start, against the
 * local UpdateServer (record.server).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateRegistrationTest {
	/**
	 * Served as the new version's apk; setUp fills it with a pattern so the byte-for-byte
	 * comparison after download catches truncated or reordered data, which an all-zero array would
	 * hide.
	 */
	private static final byte[] APK = new byte[20000];
	private Application app;
	private UpdateServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < APK.length; i++) {
			// The cast wraps modulo 256, so the pattern repeats; for example i = 9 gives 279,
			// stored as 23.
			APK[i] = (byte) (i * 31);
		}
		server = new UpdateServer().start(0);
		System.setProperty("record.server", server.getBaseUrl());
		// This static survives between tests, and downloadAndExpectInstall asserts it is null at
		// the end, so it is cleared here to keep one test's leftover from passing or failing the
		// next.
		NotificationState.notification = null;
		// Without an active network the check button only shows a toast and sends nothing, as the
		// second test shows.
		setNetwork(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void updateScreenFromSettingsFindsNewVersionAndInstallsIt() throws Exception {
		server.setLatest(2, "2.0", APK);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View root = settings.getWindow().getDecorView();
		// The lookup is repeated until the check-version label is found anywhere under the decor
		// view.
		waitUntil(() -> findText(root, app.getString(R.string.ui_setting_item_check_version)) != null);
		View row = findText(root, app.getString(R.string.ui_setting_item_check_version));
		// The click goes to the enclosing ui_setting_item_layout row, so the walk climbs from the
		// label up to that ancestor.
		while (row.getId() != R.id.ui_setting_item_layout) {
			row = (View) row.getParent();
		}
		row.performClick();
		// Peeking waits without consuming; getNextStartedActivity then removes the intent, so the
		// helper's later wait sees only the installer intent.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
		// The activity is built from the very intent the settings screen started, so anything that
		// intent carries reaches it.
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_cur_version_value)).getText().toString());

		activity.findViewById(R.id.btncheck).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
		// The first request sent the installed version code "1", which is below the server's 2, so
		// the update dialog appeared.
		assertEquals("1", server.getVersionChecks().get(0));
		// "//sdcard//vuluyin-new.apk": /sdcard is the external storage directory
		downloadAndExpectInstall(activity, new File(Environment.getExternalStorageDirectory(), "vuluyin-new.apk"));
	}

	@Test
	public void checkButtonAnswersNoNetworkAlreadyCheckingLatestAndFailure() throws Exception {
		// The server's latest version equals the installed one, so a successful check ends in the
		// "latest" toast.
		server.setLatest(1, "1.0", APK);
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		View check = activity.findViewById(R.id.btncheck);

		setNetwork(false);
		check.performClick();
		assertEquals(app.getString(R.string.set_update_net_open), ShadowToast.getTextOfLatestToast());
		// No request reached the server when there was no network.
		assertTrue(server.getVersionChecks().isEmpty());

		setNetwork(true);
		check.performClick();
		// The second click arrives while the first check is still running, so it is answered with
		// the "already" toast and causes no second request.
		check.performClick();
		assertEquals(app.getString(R.string.set_update_already), ShadowToast.getTextOfLatestToast());
		waitUntil(() -> app.getString(R.string.set_update_latest).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.getVersionChecks().size());
		// The progress dialog is released once the check finishes.
		assertNull(activity.progressDialog);

		int closedPort;
		// Binding to port 0 gets a free port from the system; closing the socket at once leaves a
		// port where connections are refused, so the next check fails.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		System.setProperty("record.server", "http://127.0.0.1:" + closedPort);
		check.performClick();
		waitUntil(() -> app.getString(R.string.feedback_error_common).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(activity.progressDialog);
		// the failed check no longer counts as running: a new check starts
		check.performClick();
		// A new progress dialog right after the click proves the check started, while the newest
		// toast is still the earlier failure.
		assertNotNull(activity.progressDialog);
		assertEquals(app.getString(R.string.feedback_error_common), ShadowToast.getTextOfLatestToast());
		// The second failing check is waited out so it does not run on after the test.
		waitUntil(() -> activity.progressDialog == null);
	}

	@Test
	public void startChecksWhenAutoUpdateAndRegistersOnce() throws Exception {
		server.setLatest(2, "2.0", APK);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Start-up makes two requests, so both results are awaited: the update dialog and the
		// isreg flag saved in RECORD_SETTING.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateApkDialog
				&& app.getSharedPreferences("RECORD_SETTING", 0).getBoolean("isreg", false));
		assertEquals("[1]", server.getVersionChecks().toString());
		Map<String, String> reg = server.getRegistrations().get(0);
		assertEquals("1", reg.get("vercode"));
		assertEquals("1.0", reg.get("vername"));
		// The first dialog is kept so the second start's dialog can be told apart from it.
		Dialog first = ShadowDialog.getLatestDialog();
		downloadAndExpectInstall(main, new File(Environment.getExternalStorageDirectory(), "vuluyin-new.apk"));

		// second start: checks again, does not register again
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof UpdateApkDialog);
		assertEquals(2, server.getVersionChecks().size());
		assertEquals(1, server.getRegistrations().size());

		// AUTO_UPDATE off (and a new install): registration only, no version check
		app.getSharedPreferences("RECORD_SETTING", 0).edit().putBoolean("AUTO_UPDATE", false)
				.putBoolean("isreg", false).commit();
		// The check count is taken before the third start, so that any check it makes would show
		// up as a difference.
		int checks = server.getVersionChecks().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitUntil(() -> server.getRegistrations().size() == 2);
		assertEquals(checks, server.getVersionChecks().size());
	}

	/** The dialog's download button: toast, notification 85 while loading, the apk written, the installer. */
	private void downloadAndExpectInstall(Activity activity, File apk) throws Exception {
		// Helper for the download step: it expects the update dialog to be showing and ends when
		// the installer has been started with the complete file.
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_down).performClick();
		// Pressing download closes the dialog at once; the download goes on without it.
		assertFalse(dialog.isShowing());
		assertEquals(app.getString(R.string.set_update_up_downing), ShadowToast.getTextOfLatestToast());
		// The progress notification is already posted when the click returns, before any data has
		// arrived.
		Notification progress = shadowOf(nm).getNotification(85);
		assertNotNull(progress);
		assertEquals(R.layout.down_notify_layout, progress.contentView.getLayoutId());
		// The installer intent is the signal that the download finished.
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Canonical paths are compared because the intent's URI path and the external storage path
		// may spell the same file differently.
		assertEquals(apk.getCanonicalPath(), new File(install.getData().getPath()).getCanonicalPath());
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		// Once the download is done, the progress notification is cancelled and the shared state
		// is cleared.
		assertNull(shadowOf(nm).getNotification(85));
		assertNull(NotificationState.notification);
	}

	private void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi info stands for online; null means there is no active network at all.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * Depth-first search in child order for a TextView whose text equals the given string exactly;
	 * it returns the first match, or null if there is none.
	 */
	private static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
