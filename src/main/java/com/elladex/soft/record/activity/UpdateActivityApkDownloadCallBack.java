/*
 * Handles the FinalHttp download of the new apk for UpdateActivity. Progress is posted to the
 * activity's handler. Success and failure both cancel notification 85 and clear
 * NotificationState.notification, which lets a new download start. On success the finished file is
 * handed to the system package installer.
 */
package com.elladex.soft.record.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.notification.NotificationState;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

final class UpdateActivityApkDownloadCallBack extends AjaxCallBack {
	final UpdateActivity activity;
    UpdateActivityApkDownloadCallBack(UpdateActivity activity) {
		this.activity =activity;
	}
    
	@Override
	public void onSuccess(Object t) {
		// FinalHttp passes the saved file as the result object, hence the cast to File.
		File file = (File) t;
		activity.notificationManager.cancel(85);
		NotificationState.notification = null;
		ToastUtil.showMessage(activity, "新版本下载完成,正在准备安装", Toast.LENGTH_LONG);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	@Override
	public void onLoading(long count, long current) {
		// Progress may arrive off the UI thread, so it is forwarded through the handler with
		// current before count.
		activity.handler.post(new ApkDownloadProgressRunnable(this, current, count));
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		activity.notificationManager.cancel(85);
		NotificationState.notification = null;
		ToastUtil.showMessage(activity, "新版本下载失败,请重新下载", Toast.LENGTH_LONG);
	}
}
