package com.elladex.soft.record.activity;

import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.recordd.R;

import java.util.List;

final class LoadRecordsDoneRunnable implements Runnable {
	final LoadLocalRecordsThread thread;
	private final List records;

	LoadRecordsDoneRunnable(LoadLocalRecordsThread loadlocalrecordsthread, List list) {
		thread = loadlocalrecordsthread;
		records = list;
	}

	public final void run() {
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(8);
		LocalRecordActivity localrecordactivity = thread.activity;
		android.content.Context context = thread.activity.getApplicationContext();
		LocalRecordAdapter localrecordadapter = new LocalRecordAdapter(context, records, thread.activity.listView, thread.activity, thread.activity);
		localrecordactivity.listAdapter = localrecordadapter;
		thread.activity.listView.setAdapter(thread.activity.listAdapter);
	}
}
