/*
 * Loads all recordings from CallMP3Dao in the activity's callOrderType order off the UI thread. It
 * then posts exactly one runnable: SetAdapterRunnable for a non-empty list, or EmptyListRunnable
 * when the result is null or empty.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.dao.CallMP3Dao;

import java.util.List;

/**
 * 开启线程读取
 *
 */
final class LoadRecordsThread extends Thread {
	final CallRecordActivity activity;

	LoadRecordsThread(CallRecordActivity callRecordActivity) {
		activity = callRecordActivity;
	}



	@Override
	public final void run() {
		List<CallMP3> records = CallMP3Dao.getAll(
				activity.getApplicationContext(),
				activity.callOrderType);

		if ((records != null) && (records.size() > 0)) {
			activity.handler.post(new SetAdapterRunnable(this,
					records));
			return;
		}

		activity.handler.post(new EmptyListRunnable(this));
	}
}
