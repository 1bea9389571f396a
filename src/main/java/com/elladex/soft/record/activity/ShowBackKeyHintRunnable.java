/*
 * A Runnable that shows a fixed long toast on MIUIActivity. Because it touches the UI, it must run
 * on the main thread.
 */
package com.elladex.soft.record.activity;

import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;

final class ShowBackKeyHintRunnable implements Runnable {
	final MIUIActivity activity;

	ShowBackKeyHintRunnable(MIUIActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		ToastUtil.showMessage(activity, "\u70b9\u51fb\u624b\u673aBack\u8fd4\u56de\u952e\u9000\u51fa\u6307\u5357", Toast.LENGTH_LONG);
	}
}
