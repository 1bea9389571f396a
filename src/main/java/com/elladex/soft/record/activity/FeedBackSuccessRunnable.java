/*
 * Shows a long success toast and finishes the feedback activity. An exception from either step is
 * ignored, so a failing toast also skips the finish.
 */
package com.elladex.soft.record.activity;

import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class FeedBackSuccessRunnable implements Runnable {
	final FeedBackSendThread outer;

	FeedBackSuccessRunnable(FeedBackSendThread thread) {
		this.outer = thread;
	}

	@Override
	public final void run() {
		try {
			ToastUtil.showMessageResId(outer.activity,R.string.feedback_post_success, Toast.LENGTH_LONG);
			outer.activity.finish();
		} catch (Exception e) {
			// ignore.
		}
	}
}
