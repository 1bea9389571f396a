/*
 * LoadRecordsThread posts this with a non-empty record list. It hides the empty placeholder,
 * builds a new CallRecordAdapter over that list and the activity's ListView, and installs it,
 * replacing the activity's callAdapter.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.record.adapter.CallRecordAdapter;
import com.elladex.soft.recordd.R;

import java.util.List;

/**
 * 设置录音列表的数据
 *
 */
final class SetAdapterRunnable implements Runnable {
	private final List records;
	final LoadRecordsThread thread;

	SetAdapterRunnable(LoadRecordsThread loadThread, List list) {
		thread = loadThread;
		records = list;
	}



	@Override
	public final void run() {
		thread.activity.findViewById(R.id.ui_null_layout).setVisibility(View.GONE);
		// The activity is passed both as the adapter's fourth and as its fifth argument.
		thread.activity.callAdapter = new CallRecordAdapter(thread.activity
				.getApplicationContext(), this.records,
				thread.activity.listView,
				thread.activity, thread.activity);
		thread.activity.listView.setAdapter(thread.activity.callAdapter);
	}
}
