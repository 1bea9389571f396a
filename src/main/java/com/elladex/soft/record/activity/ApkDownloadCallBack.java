/*
 * Handles the APK download for MainActivity. Progress events go to the activity's handler as
 * DownloadProgressRunnable tasks, which redraw notification 85. Success or failure cancels that
 * notification and clears NotificationState.notification, so any progress task that runs
 * afterwards finds null and does nothing. On success the file is opened for install.
 */
package com.elladex.soft.record.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.notification.NotificationState;

final class ApkDownloadCallBack extends AjaxCallBack {
	final MainActivity activity;

	ApkDownloadCallBack(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onFailure(Throwable t, String strMsg) {
		activity.notificationManager.cancel(85);
		NotificationState.notification = null;
		ToastUtil.showMessage(activity, "\u65b0\u7248\u672c\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u65b0\u4e0b\u8f7d", Toast.LENGTH_LONG);
	}

	public final void onLoading(long count, long current) {
		// The arguments are swapped on purpose: current becomes the runnable's progress and count
		// becomes its max.
		activity.handler.post(new DownloadProgressRunnable(this, current, count));
	}

	public final void onSuccess(Object obj) {
		File file = (File)obj;
		activity.notificationManager.cancel(85);
		NotificationState.notification = null;
		ToastUtil.showMessage(activity, "\u65b0\u7248\u672c\u4e0b\u8f7d\u5b8c\u6210,\u6b63\u5728\u51c6\u5907\u5b89\u88c5", Toast.LENGTH_LONG);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type makes ACTION_VIEW open the system installer for this file.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
