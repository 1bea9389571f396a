/*
 * Clears the shared NotificationState.active flag, stops RecordService, and cancels the app
 * notification directly.
 */
package com.elladex.soft.record.setting;

import android.content.Context;
import android.content.Intent;

import com.elladex.android.log.LogUtil;
import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.record.service.RecordService;
import com.elladex.soft.record.util.NotifyUtil;

/**
 * Row 1 switched off: stops the record service and removes the app's notification. The active flag
 * is cleared so that BootServiceReceiver does not start the service again.
 */
final class ServiceStopRunnable implements Runnable {
	final SettingClickRunnable clickRunnable;

	ServiceStopRunnable(SettingClickRunnable clickRunnable) {
		this.clickRunnable = clickRunnable;
	}

	@Override
	public final void run() {
		Context context = clickRunnable.owner.context;
		LogUtil.log(true, SettingMenu.TAG, "【ServiceStopRunnable.run()】【 info=停止微录音服务】");
		NotificationState.active = false;
		context.stopService(new Intent(context, RecordService.class));
		// Cancelled here as well as in the service's onDestroy, so the notification disappears
		// even when the service was not running and onDestroy never runs.
		NotifyUtil.cancelAppNotify(context);
	}
}
