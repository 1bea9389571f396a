package com.elladex.soft.record.activity;

import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.recordd.R;

import java.util.List;

final class SearchResultRunnable2 implements Runnable {
	final SearchRecordsThread thread;
	private final List records;

	SearchResultRunnable2(SearchRecordsThread searchrecordsthread, List list) {
		thread = searchrecordsthread;
		records = list;
	}

	public final void run() {
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(8);
		LocalRecordActivity localrecordactivity = thread.activity;
		android.content.Context context = thread.activity.getApplicationContext();
		LocalRecordAdapter localrecordadapter = new LocalRecordAdapter(context, records, thread.activity.listView, thread.activity, thread.activity);
		localrecordactivity.listAdapter = localrecordadapter;
		thread.activity.listView.setAdapter(thread.activity.listAdapter);
		if (thread.activity.progressDialog != null) {
			boolean flag = thread.activity.isFinishing();
			if (!flag) {
				thread.activity.progressDialog.dismiss();
			}
		}
		thread.activity.progressDialog = null;
	}
}
