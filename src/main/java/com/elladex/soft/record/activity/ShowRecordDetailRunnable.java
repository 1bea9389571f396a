package com.elladex.soft.record.activity;

import android.os.Handler;

import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.customview.PlayRecordDialog;

final class ShowRecordDetailRunnable implements Runnable {
	final LocalRecordActivity activity;
	private final LocalMP3 record;

	ShowRecordDetailRunnable(LocalRecordActivity localrecordactivity, LocalMP3 localmp3) {
		activity = localrecordactivity;
		record = localmp3;
	}

	public final void run() {
		String s = record.getName();
		String s1 = record.getPath();
		Handler handler = activity.handler;
		(new PlayRecordDialog(activity, s, s1, handler)).show();
	}
}
