package com.elladex.soft.record.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.widget.RemoteViews;

import com.elladex.soft.recordd.R;
import com.elladex.soft.record.notification.NotificationState;

final class DownloadProgressRunnable implements Runnable {
	final ApkDownloadCallBack callBack;
	private final long progress;
	private final long max;

	DownloadProgressRunnable(ApkDownloadCallBack apkdownloadcallback, long l, long l1) {
		callBack = apkdownloadcallback;
		progress = l;
		max = l1;
	}

	public final void run() {
		Notification notification = NotificationState.notification;
		if (notification != null) {
			RemoteViews remoteviews = NotificationState.notification.contentView;
			int i = R.id.down_load_textview;
			StringBuilder stringbuilder = new StringBuilder(String.valueOf(progress));
			StringBuilder stringbuilder1 = stringbuilder.append("/");
			String s = stringbuilder1.append(max).toString();
			remoteviews.setTextViewText(i, s);
			RemoteViews remoteviews1 = NotificationState.notification.contentView;
			int j = R.id.down_load_progressbar;
			int k = (int) max;
			int l = (int) progress;
			boolean flag = false;
			remoteviews1.setProgressBar(j, k, l, flag);
			NotificationManager notificationmanager = callBack.activity.notificationManager;
			int i1 = 85;
			Notification notification1 = NotificationState.notification;
			notificationmanager.notify(i1, notification1);
		}
	}
}
