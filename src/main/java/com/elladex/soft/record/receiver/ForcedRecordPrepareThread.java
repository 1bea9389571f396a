/*
 * Starts the recording on a worker thread with the forced flag true, the counterpart of
 * CallStateListener's automatic start.
 */
package com.elladex.soft.record.receiver;

import com.elladex.android.log.LogUtil;

/**
 * 浮动条的开始按钮: 手动(强制)开始录音
 */
final class ForcedRecordPrepareThread extends Thread {
	final CallReceiver receiver;

	ForcedRecordPrepareThread(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【ForcedRecordPrepareThread.run()】【 info=手动开始录音】");
		receiver.startRecord(true);
	}
}
