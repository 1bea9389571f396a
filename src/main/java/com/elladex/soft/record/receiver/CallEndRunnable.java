/*
 * Tears down the shared float bar. It removes CallReceiver.floatView through a WindowManager,
 * drops that manager from CallReceiver.windowManagers and nulls the static field, so a second run
 * returns early.
 */
package com.elladex.soft.record.receiver;

import android.content.Context;
import android.view.WindowManager;

import com.elladex.android.log.LogUtil;

/**
 * 通话结束: 移除浮动条
 */
final class CallEndRunnable implements Runnable {
	final CallReceiver receiver;

	CallEndRunnable(CallReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		LogUtil.log(true, CallReceiver.TAG, "【CallEndRunnable.run()】【floatView=" + CallReceiver.floatView + "】");
		if (CallReceiver.floatView == null) {
			return;
		}
		// Falls back to the context's window service when the receiver has no manager stored.
		WindowManager windowManager = receiver.windowManager;
		if (windowManager == null) {
			windowManager = (WindowManager) receiver.mContext.getSystemService(Context.WINDOW_SERVICE);
		}
		// The bar may already be gone (onReceive's tear-down), so a failure is only logged.
		try {
			windowManager.removeView(CallReceiver.floatView);
		} catch (Exception e) {
			LogUtil.logError(CallReceiver.TAG, "【CallEndRunnable.run()】【e=" + e + "】");
		}
		// Both are cleared even if removeView failed, so later runs treat the bar as gone.
		CallReceiver.windowManagers.remove(windowManager);
		CallReceiver.floatView = null;
	}
}
