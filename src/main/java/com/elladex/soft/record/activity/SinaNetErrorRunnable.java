/*
 * Shows the "interneterr" toast on the share activity; it is posted when a Weibo request fails
 * with status code -1.
 */
package com.elladex.soft.record.activity;

final class SinaNetErrorRunnable implements Runnable {
	final SinaShareRequestListener listener;

	SinaNetErrorRunnable(SinaShareRequestListener listener) {
		this.listener = listener;
	}

	public final void run() {
	    SharedActivity.showToast(listener.sinaShareThread.activity, "interneterr");
	}
}
