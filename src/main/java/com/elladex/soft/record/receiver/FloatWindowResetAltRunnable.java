package com.elladex.soft.record.receiver;

import com.elladex.android.log.LogUtil;

/**
 * 录音已保存: 浮动条回到空闲状态, 可再次手动录音
 */
final class FloatWindowResetAltRunnable implements Runnable {
	final CallReceiver receiver;

	FloatWindowResetAltRunnable(CallReceiver callReceiver) {
		receiver = callReceiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【FloatWindowResetAltRunnable.run()】【floatView=" + CallReceiver.floatView + "】");
		if (CallReceiver.floatView != null) {
			CallReceiver.floatView.showIdleState();
		}
	}
}
