/*
 * Runs on the UI thread when LoadLocalRecordsThread gets no recordings or a null list. It shows a
 * short toast and makes the empty-state layout visible.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class EmptyRecordsRunnable implements Runnable {
	final LoadLocalRecordsThread thread;

	EmptyRecordsRunnable(LoadLocalRecordsThread thread) {
		this.thread = thread;
	}

	public final void run() {
		ToastUtil.showMessageResId(thread.activity.getApplicationContext(), ResIdUtil.getResId(thread.activity.getApplicationContext(), "toast_not_have_local_record_mp3", 1), Toast.LENGTH_SHORT);
		// LoadRecordsDoneRunnable hides this layout again when records exist.
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
	}
}
