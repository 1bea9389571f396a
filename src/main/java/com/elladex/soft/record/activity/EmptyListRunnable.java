/*
 * LoadRecordsThread posts this when the loaded list is null or empty. It shows the empty
 * placeholder layout and a short toast from the toast_not_have_call_record_mp3 string resource,
 * which ResIdUtil looks up by name.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

/**
 *
 * 无录音时显示为空
 */
final class EmptyListRunnable implements Runnable {
	final LoadRecordsThread thread;

	EmptyListRunnable(LoadRecordsThread loadThread) {
		thread = loadThread;
	}



	@Override
	public final void run() {
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
		ToastUtil.showMessageResId(thread.activity
				.getApplicationContext(), ResIdUtil.getResId(
				thread.activity.getApplicationContext(),
				"toast_not_have_call_record_mp3", 1), Toast.LENGTH_SHORT);
	}
}
