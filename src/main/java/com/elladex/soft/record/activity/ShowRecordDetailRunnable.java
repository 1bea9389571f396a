/*
 * Opens a PlayRecordDialog for one recording, passing its name, its path and the activity's
 * handler. Building and showing a dialog needs the UI thread.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.customview.PlayRecordDialog;

final class ShowRecordDetailRunnable implements Runnable {
	final LocalRecordActivity activity;
	private final LocalMP3 record;

	ShowRecordDetailRunnable(LocalRecordActivity activity, LocalMP3 record) {
		this.activity = activity;
		this.record = record;
	}

	public final void run() {
		(new PlayRecordDialog(activity, record.getName(), record.getPath(), activity.handler)).show();
	}
}
