/*
 * Runs on the handler's thread and turns a string resource id picked by RecordMailSendThread into
 * a long toast.
 */
package com.elladex.soft.record.util;

import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;

/**
 * Shows the outcome of a recordings mail on the handler's thread.
 */
final class MailResultRunnable implements Runnable {

	final RecordMailSendThread thread;
	private final int resId;

	MailResultRunnable(RecordMailSendThread thread, int resId) {
		this.thread = thread;
		this.resId = resId;
	}

	@Override
	public final void run() {
		// Reaches the activity through the thread's listener, so it holds the same activity that
		// opened the dialog.
		ToastUtil.showMessageResId(thread.listener.activity, resId, Toast.LENGTH_LONG);
	}
}
