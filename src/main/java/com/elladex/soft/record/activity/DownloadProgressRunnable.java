/*
 * Applies one download progress update on the handler's thread. It rewrites the text and bar of
 * the shared notification and posts it again under id 85.
 */
package com.elladex.soft.record.activity;

import android.app.Notification;

import com.elladex.soft.recordd.R;
import com.elladex.soft.record.notification.NotificationState;

final class DownloadProgressRunnable implements Runnable {
	final ApkDownloadCallBack callBack;
	private final long progress;
	private final long max;

	DownloadProgressRunnable(ApkDownloadCallBack callBack, long progress, long max) {
		this.callBack = callBack;
		this.progress = progress;
		this.max = max;
	}

	public final void run() {
		Notification notification = NotificationState.notification;
		// The notification is null once ApkDownloadCallBack has finished or failed, so late
		// updates are dropped.
		if (notification != null) {
			// For example, progress 512 with max 2048 shows "512/2048" and fills a quarter of the
			// bar.
			NotificationState.notification.contentView.setTextViewText(R.id.down_load_textview, progress + "/" + max);
			NotificationState.notification.contentView.setProgressBar(R.id.down_load_progressbar, (int) max, (int) progress, false);
			callBack.activity.notificationManager.notify(85, NotificationState.notification);
		}
	}
}
