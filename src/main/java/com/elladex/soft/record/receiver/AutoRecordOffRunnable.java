/*
 * Reads the static CallReceiver.floatView when it runs, so it copes with the bar having been
 * removed first. It resets the bar to idle and shows the toast through the receiver's context.
 */
package com.elladex.soft.record.receiver;

import android.widget.Toast;

import com.elladex.android.log.LogUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

/**
 * 未开启自动通话录音: 提示可在浮动条上手动开始录音, 浮动条保持空闲状态
 */
final class AutoRecordOffRunnable implements Runnable {
	final CallReceiver receiver;

	AutoRecordOffRunnable(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【AutoRecordOffRunnable.run()】【floatView=" + CallReceiver.floatView + "】");
		if (CallReceiver.floatView != null) {
			CallReceiver.floatView.showIdleState();
		}
		ToastUtil.showMessageResId(receiver.mContext, R.string.toast_auto_record_off, Toast.LENGTH_SHORT);
	}
}
