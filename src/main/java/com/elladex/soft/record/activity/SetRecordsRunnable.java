package com.elladex.soft.record.activity;

import java.util.List;

/**
 * 加载完录音后，在此设置勾选项
 *
 */
final class SetRecordsRunnable implements Runnable {
	private final List records;
	final CallRecordActivity activity;

	SetRecordsRunnable(CallRecordActivity callRecordActivity, List list) {
		activity = callRecordActivity;
		records = list;
	}



	@Override
	public final void run() {
		// Hands the loaded list, unchanged, to settingsView.onLoaded.
		activity.settingsView.onLoaded(records);
	}
}
