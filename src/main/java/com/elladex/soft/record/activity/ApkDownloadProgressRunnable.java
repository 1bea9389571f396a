/*
 * Pushes one download progress update into the shared notification: if NotificationState holds
 * one, its custom view gets a "progress/max" label and a progress bar, and it is re-posted.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.notification.NotificationState;
import com.elladex.soft.recordd.R;

final class ApkDownloadProgressRunnable implements Runnable {
	final UpdateActivityApkDownloadCallBack callback;
    private final long progress;
	private final long max;
    ApkDownloadProgressRunnable(UpdateActivityApkDownloadCallBack callback, long progress, long max) {
		this.callback = callback;
		this.progress = progress;
		this.max = max;
	}

	public final void run() {
		if (NotificationState.notification != null) {
			NotificationState.notification.contentView.setTextViewText(
					R.id.down_load_textview, progress
							+ "/" + max);
			// For example, progress 512 of max 2048 shows "512/2048" and a quarter-full bar;
			// counts above Integer.MAX_VALUE would wrap in these int casts.
			NotificationState.notification.contentView
					.setProgressBar(R.id.down_load_progressbar,
							(int) max, (int) progress,
							false);
			// Reusing id 85 on every call replaces the same notification instead of adding a new
			// one.
			callback.activity.notificationManager.notify(85,
					NotificationState.notification);
		}
	}
}
