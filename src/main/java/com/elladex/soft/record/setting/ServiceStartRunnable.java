/*
 * Sets the shared NotificationState.active flag, then starts RecordService with the application
 * context. The service's onStartCommand posts or cancels the notification according to
 * SHOW_NOTIFY.
 */
package com.elladex.soft.record.setting;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.record.service.RecordService;

/**
 * Row 1 switched on: starts the record service, which shows the app's notification (id -2748, the
 * one NotifyUtil.cancelAppNotify removes).
 */
final class ServiceStartRunnable implements Runnable {
	final SettingClickRunnable clickRunnable;

	ServiceStartRunnable(SettingClickRunnable clickRunnable) {
		this.clickRunnable = clickRunnable;
	}

	@Override
	public final void run() {
		LogUtil.log(true, SettingMenu.TAG, "【ServiceStartRunnable.run()】【 info=启动微录音服务】");
		NotificationState.active = true;
		// The application context keeps the start independent of the settings screen's lifetime.
		RecordService.launchService(clickRunnable.owner.context.getApplicationContext());
	}
}
