/*
 * Posted after a recording is saved. run logs the shared static CallReceiver.floatView and
 * switches it to its idle look, skipping that step when the field is null.
 */
package com.elladex.soft.record.receiver;

import com.elladex.android.log.LogUtil;

/**
 * 录音已保存: 浮动条回到空闲状态, 可再次手动录音
 */
final class RecordSavedRunnable implements Runnable {
	final CallReceiver receiver;

	RecordSavedRunnable(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【FloatWindowResetAltRunnable.run()】【floatView=" + CallReceiver.floatView + "】");
		if (CallReceiver.floatView != null) {
			CallReceiver.floatView.showIdleState();
		}
	}
}
