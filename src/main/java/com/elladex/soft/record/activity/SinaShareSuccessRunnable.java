/*
 * Logs the raw response of a successful Weibo update and shows the "sharesuccess" toast on the
 * share activity; SinaShareRequestListener posts it to the activity's handler.
 */
package com.elladex.soft.record.activity;

import com.elladex.android.log.LogUtil;

final class SinaShareSuccessRunnable implements Runnable {
	final SinaShareRequestListener listener;
    private final String text;
    SinaShareSuccessRunnable(SinaShareRequestListener listener, String text) {
		this.listener = listener;
		this.text = text;
	}

	public final void run() {
		/*请求成功*/
		LogUtil.log(true, SharedActivity.TAG, "【SharedActivity.sinaShare()"
					+ "【 info=分享成功 :】" + text);
		SharedActivity.showToast(listener.sinaShareThread.activity, "sharesuccess");
	}
}
