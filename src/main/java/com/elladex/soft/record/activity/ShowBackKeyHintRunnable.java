package com.elladex.soft.record.activity;

import com.elladex.android.widget.ToastUtil;

final class ShowBackKeyHintRunnable implements Runnable {
	final MIUIActivity activity;

	ShowBackKeyHintRunnable(MIUIActivity miuiactivity) {
		activity = miuiactivity;
	}

	public final void run() {
		ToastUtil.showMessage(activity, "\u70b9\u51fb\u624b\u673aBack\u8fd4\u56de\u952e\u9000\u51fa\u6307\u5357", 1);
	}
}
