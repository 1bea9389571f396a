/*
 * Puts the record controls back to idle on the UI thread. Unlike ResetRecordStateRunnable, it
 * leaves the stop button's checked state and the progress dialog untouched.
 */
package com.elladex.soft.record.activity;

/**
 * Resets the record and stop button states.
 */
final class ResetButtonsRunnable implements Runnable {
	final LocalRecordActivity activity;

	ResetButtonsRunnable(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.stopButton.setEnabled(false);   // 禁用停止按钮
		activity.recordButton.setChecked(false);  // 未选中录音按钮
		activity.recordButton.setEnabled(true);   // 启用录音按钮
	}
}
