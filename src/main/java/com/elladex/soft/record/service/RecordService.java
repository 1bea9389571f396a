/*
 * A started, unbound service. onStartCommand reads SHOW_NOTIFY from RECORD_SETTING, defaulting to
 * true, and either posts the launch notification under NOTIFY_ID or cancels the app notification.
 * onDestroy always cancels it. Each startService call repeats the check, so launching again after
 * the setting changes applies the new value.
 */
package com.elladex.soft.record.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elladex.android.log.LogUtil;
import com.elladex.android.util.SharedPrefsHelper;
import com.elladex.soft.record.util.NotifyUtil;

/**
 * public class RecordService extends Service
 * 微录音后台服务: 运行时按设置(SHOW_NOTIFY)在通知栏显示常驻的启动通知
 */
public class RecordService extends Service {

	private static final String logTag = "RecordService";

	/** 启动通知的id, 与NotifyUtil.cancelAppNotify取消的相同 */
	public static final int NOTIFY_ID = -2748;

	/**
	 * 启动微录音服务
	 * @param context     上下文
	 */
	public static void launchService(Context context) {
		LogUtil.log(true, logTag, "【RecordService.launchService()】【 info=启动微录音服务】");
		// On a service that is already running, startService only delivers another onStartCommand.
		context.startService(new Intent(context, RecordService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started through launchService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPrefsHelper settings = new SharedPrefsHelper(getApplicationContext(), "RECORD_SETTING");
		boolean showNotify = settings.getBoolean("SHOW_NOTIFY", true);
		LogUtil.log(true, logTag, "【RecordService.onStartCommand()】【showNotify=" + showNotify + "】");
		if (showNotify) {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting again with the same id replaces the earlier notification, so repeated starts
			// keep a single entry.
			nm.notify(NOTIFY_ID, NotifyUtil.createLaunchNotification(this));
		} else {
			NotifyUtil.cancelAppNotify(this);
		}
		// 被系统结束后重新启动
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		LogUtil.log(true, logTag, "【RecordService.onDestroy()】【 info=服务结束,取消通知】");
		NotifyUtil.cancelAppNotify(this);
		super.onDestroy();
	}
}
