/*
 * Shows the "needinstall" string as a short toast on the WeChat share thread's activity; it is
 * posted when WeChat is missing or its API object is null.
 */
package com.elladex.soft.record.activity;

import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class WeixinInstallToastRunnable implements Runnable {
    final SharedWeixinShareThread thread ;
    WeixinInstallToastRunnable(SharedWeixinShareThread thread) {
		this.thread =thread;
	}
    public final void run() {
        ToastUtil.showMessageResId(thread.activity, R.string.needinstall,Toast.LENGTH_SHORT);
    }
}
