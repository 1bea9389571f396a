/*
 * Opens a PlayRecordDialog for one CallMP3, passing its name, its path and the activity's handler.
 * As a Runnable, it can be posted and then run on the handler's thread.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.customview.PlayRecordDialog;

/**
 * 显示详情窗
 *
 */
final class ShowInfoRunnable implements Runnable {
	private final CallMP3 mp3;
	final CallRecordActivity activity;

	ShowInfoRunnable(CallRecordActivity callRecordActivity, CallMP3 callMP3) {
		activity = callRecordActivity;
		this.mp3 = callMP3;
	}



	@Override
	public final void run() {
		new PlayRecordDialog(activity,
				this.mp3.getName(),
				this.mp3.getPath(),
				activity.handler).show();
	}
}
