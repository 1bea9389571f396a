package com.elladex.soft.record.activity;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class SearchEmptyResultRunnable implements Runnable {
	final SearchRecordsThread thread;

	SearchEmptyResultRunnable(SearchRecordsThread searchrecordsthread) {
		thread = searchrecordsthread;
	}

	public final void run() {
		if (thread.activity.progressDialog != null) {
			boolean flag = thread.activity.isFinishing();
			if (!flag) {
				thread.activity.progressDialog.dismiss();
			}
		}
		thread.activity.progressDialog = null;
		android.content.Context context = thread.activity.getApplicationContext();
		android.content.Context context1 = thread.activity.getApplicationContext();
		int i = ResIdUtil.getResId(context1, "toast_search_result_not_data", 1);
		ToastUtil.showMessageResId(context, i, 0);
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(0);
	}
}
