/*
 * Posted when the number belongs to a contact who is not on the recording list. On run it reads
 * phoneNumber and mContext from its CallReceiver, resets the shared static floatView to idle, and
 * then shows the short not-stranger toast. A null floatView only skips the reset.
 */
package com.elladex.soft.record.receiver;

import android.widget.Toast;

import com.elladex.android.log.LogUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

/**
 * 陌生人和联系人录音模式: 号码是通讯录中的人且不在录音名单中, 提示不录音
 */
final class NotStrangerRunnable implements Runnable {
	final CallReceiver receiver;

	NotStrangerRunnable(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【NotStrangerRunnable.run()】【phoneNumber=" + receiver.phoneNumber + "】");
		// A refused manual start leaves the bar's start button usable again.
		if (CallReceiver.floatView != null) {
			CallReceiver.floatView.showIdleState();
		}
		ToastUtil.showMessageResId(receiver.mContext, R.string.toast_call_not_stranger, Toast.LENGTH_SHORT);
	}
}
