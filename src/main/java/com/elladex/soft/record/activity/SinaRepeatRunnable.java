/*
 * Shows the "contentrepeat" toast; it is posted when a Weibo error message contains
 * AppConstants.CODE.
 */
package com.elladex.soft.record.activity;

final class SinaRepeatRunnable implements Runnable {
	final SinaShareRequestListener listener;

	SinaRepeatRunnable(SinaShareRequestListener listener) {
		this.listener = listener;
	}

	public final void run() {
		SharedActivity.showToast(listener.sinaShareThread.activity, "contentrepeat");
	}
}
