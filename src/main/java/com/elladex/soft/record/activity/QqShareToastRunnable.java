/*
 * Shows a short toast with the R.string.tencent text, using the application context of the share
 * thread's activity; the QQ thread posts it after its post call returns without throwing.
 */
package com.elladex.soft.record.activity;

import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class QqShareToastRunnable implements Runnable {
    final SharedQqShareThread shareThread;

    QqShareToastRunnable(SharedQqShareThread shareThread) {
        this.shareThread = shareThread;
    }

    public final void run() {
        ToastUtil.showMessageResId(shareThread.activity.getApplicationContext(), R.string.tencent,
                Toast.LENGTH_SHORT);
    }
}
