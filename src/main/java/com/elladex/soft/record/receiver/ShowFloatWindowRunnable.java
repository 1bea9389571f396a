/*
 * Posted once recording has begun. run switches the shared static CallReceiver.floatView to its
 * recording look, and only logs when no floating bar exists at that moment.
 */
package com.elladex.soft.record.receiver;

import com.elladex.android.log.LogUtil;

/**
 * 录音已开始: 浮动条显示录音状态(计时和停止按钮)
 */
final class ShowFloatWindowRunnable implements Runnable {
	final CallReceiver receiver;

	ShowFloatWindowRunnable(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【ShowFloatWindowRunnable.run()】【floatView=" + CallReceiver.floatView + "】");
		if (CallReceiver.floatView != null) {
			CallReceiver.floatView.showRecordingState();
		}
	}
}
