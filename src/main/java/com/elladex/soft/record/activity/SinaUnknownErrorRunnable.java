/*
 * Shows the "unkownerr" toast; it is posted for Weibo errors that have no message or a message
 * matching no known code.
 */
package com.elladex.soft.record.activity;

final class SinaUnknownErrorRunnable implements Runnable {
	final SinaShareRequestListener listener;

	SinaUnknownErrorRunnable(SinaShareRequestListener listener) {
		this.listener = listener;
	}

	public final void run() {
		SharedActivity.showToast(listener.sinaShareThread.activity, "unkownerr");
	}
}
