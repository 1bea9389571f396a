package com.elladex.soft.record.activity;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class EmptyRecordsRunnable implements Runnable {
	final LoadLocalRecordsThread thread;

	EmptyRecordsRunnable(LoadLocalRecordsThread loadlocalrecordsthread) {
		thread = loadlocalrecordsthread;
	}

	public final void run() {
		android.content.Context context = thread.activity.getApplicationContext();
		android.content.Context context1 = thread.activity.getApplicationContext();
		int i = ResIdUtil.getResId(context1, "toast_not_have_local_record_mp3", 1);
		ToastUtil.showMessageResId(context, i, 0);
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(0);
	}
}
