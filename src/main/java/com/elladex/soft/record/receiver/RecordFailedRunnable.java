/*
 * Posted after a failed recording. run logs the shared static CallReceiver.floatView, switches it
 * to its idle look, and does nothing more when that field is null.
 */
package com.elladex.soft.record.receiver;

import com.elladex.android.log.LogUtil;

/**
 * 录音失败: 浮动条回到空闲状态(失败提示由CallReceiver的消息2显示)
 */
final class RecordFailedRunnable implements Runnable {
	final CallReceiver receiver;

	RecordFailedRunnable(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【FloatWindowResetThirdRunnable.run()】【floatView=" + CallReceiver.floatView + "】");
		if (CallReceiver.floatView != null) {
			CallReceiver.floatView.showIdleState();
		}
	}
}
