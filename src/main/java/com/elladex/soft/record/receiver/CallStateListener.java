/*
 * Drives CallReceiver from telephony states. Ringing stores the caller's number, off-hook shows
 * the float bar and starts recording, and idle stops it. Here false marks an automatic start or
 * stop, unlike the forced threads, which pass true.
 */
package com.elladex.soft.record.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.elladex.android.log.LogUtil;

/**
 * 通话状态监听: 接通时开始录音, 挂断时停止录音
 */
final class CallStateListener extends PhoneStateListener {
	final CallReceiver receiver;

	CallStateListener(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		LogUtil.log(true, CallReceiver.TAG, "【CallStateListener.onCallStateChanged()】【state=" + state
				+ ",incomingNumber=" + incomingNumber + "】");
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			// 来电号码
			if (incomingNumber != null && incomingNumber.length() > 0) {
				receiver.phoneNumber = incomingNumber;
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// 通话接通: 记下是否去电, 显示浮动条并开始录音
			CallReceiver.outgoing = receiver.callType == 1;
			receiver.createFloatView();
			receiver.startRecord(false);
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// 通话结束
			receiver.stopRecord(false);
			break;
		default:
			break;
		}
	}
}
