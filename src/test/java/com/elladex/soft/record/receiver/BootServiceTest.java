/*
 * Sends boot and user-present broadcasts with AUTO_BOOT_SERVICE off and then on, and reads the
 * service starts that Robolectric records. It then drives RecordService through create,
 * startCommand and destroy, and reads its notification from the shadow NotificationManager. Each
 * broadcast is followed by idling the main looper so the receiver has run before anything is
 * checked.
 */
package com.elladex.soft.record.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.record.service.RecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * After boot the record service starts unless AUTO_BOOT_SERVICE is off (and a later broadcast restarts it);
 * while running it shows the ongoing
 * notification -2748 (SHOW_NOTIFY), which goes when the service ends.
 */
@RunWith(RobolectricTestRunner.class)
public class BootServiceTest {

	@Test
	public void bootStartsTheServiceByTheSettingAndTheServiceShowsItsNotification() {
		Application app = RuntimeEnvironment.getApplication();
		// The static flag is reset so state left by other tests in the same process does not carry
		// over.
		NotificationState.active = false;
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE).edit().putBoolean("AUTO_BOOT_SERVICE", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		// With the setting off, neither the boot broadcast nor the later user-present broadcast
		// started anything.
		assertNull(shadowOf(app).getNextStartedService());

		app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE).edit().putBoolean("AUTO_BOOT_SERVICE", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedService consumes the recorded start, so the assertion after the next
		// broadcast sees only the restart.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
		// a later broadcast restarts it while the boot start is remembered
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RecordService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ServiceController<RecordService> service = Robolectric.buildService(RecordService.class, started).create()
				.startCommand(0, 1);
		Notification shown = shadowOf(nm).getNotification(-2748);
		// The notification is ongoing, so the user cannot swipe it away.
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Tapping the notification opens MainActivity.
		assertEquals("com.elladex.soft.record.activity.MainActivity",
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		service.destroy();
		assertNull(shadowOf(nm).getNotification(-2748));

		app.getSharedPreferences("RECORD_SETTING", Context.MODE_PRIVATE).edit().putBoolean("SHOW_NOTIFY", false).commit();
		// A new service instance, with start id 2, reads SHOW_NOTIFY as off and posts no
		// notification.
		Robolectric.buildService(RecordService.class, started).create().startCommand(0, 2);
		assertNull(shadowOf(nm).getNotification(-2748));
	}
}
