/*
 * Stops the recording on a worker thread with the forced flag true, unlike the automatic stop when
 * a call goes idle.
 */
package com.elladex.soft.record.receiver;

import com.elladex.android.log.LogUtil;

/**
 * 浮动条的停止按钮: 手动停止并保存录音
 */
final class ForcedRecordStopThread extends Thread {
	final CallReceiver receiver;

	ForcedRecordStopThread(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【ForcedRecordStopThread.run()】【 info=手动停止录音】");
		receiver.stopRecord(true);
	}
}
