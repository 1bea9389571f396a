/*
 * Shows a long toast with the common feedback error text on the sending thread's activity;
 * FeedBackSendThread posts it when sending the mail fails.
 */
package com.elladex.soft.record.activity;

import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class FeedBackErrorRunnable implements Runnable {

	final FeedBackSendThread outer;

	FeedBackErrorRunnable(FeedBackSendThread thread) {
		this.outer = thread;
	}

	@Override
	public final void run() {
		ToastUtil.showMessageResId(outer.activity,R.string.feedback_error_common, Toast.LENGTH_LONG);
	}
	
}
