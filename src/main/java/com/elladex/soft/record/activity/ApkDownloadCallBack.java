package com.elladex.soft.record.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.record.notification.NotificationState;

final class ApkDownloadCallBack extends AjaxCallBack {
	final MainActivity activity;

	ApkDownloadCallBack(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	public final void onFailure(Throwable throwable, String s) {
		NotificationManager notificationmanager = activity.notificationManager;
		int i = 85;
		notificationmanager.cancel(i);
		NotificationState.notification = null;
		android.content.Context context = activity;
		String s1 = "\u65b0\u7248\u672c\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u65b0\u4e0b\u8f7d";
		int j = 1;
		ToastUtil.showMessage(context, s1, j);
	}

	public final void onLoading(long l, long l1) {
		DownloadProgressRunnable downloadprogressrunnable = new DownloadProgressRunnable(this, l1, l);
		activity.handler.post(downloadprogressrunnable);
	}

	public final void onSuccess(Object obj) {
		File file = (File)obj;
		NotificationManager notificationmanager = activity.notificationManager;
		int i = 85;
		notificationmanager.cancel(i);
		NotificationState.notification = null;
		android.content.Context context = activity;
		String s = "\u65b0\u7248\u672c\u4e0b\u8f7d\u5b8c\u6210,\u6b63\u5728\u51c6\u5907\u5b89\u88c5";
		int j = 1;
		ToastUtil.showMessage(context, s, j);
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.fromFile(file);
		String s1 = "application/vnd.android.package-archive";
		intent.setDataAndType(uri, s1);
		activity.startActivity(intent);
	}
}
