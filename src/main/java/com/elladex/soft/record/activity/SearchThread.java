/*
 * Runs a CallMP3Dao search with the current text of the activity's search box and its
 * callOrderType. It then posts AdapterUpdateRunnable for a non-empty result, or
 * SearchEmptyRunnable when the result is null or empty.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.dao.CallMP3Dao;

import java.util.List;

/**
 * 打开线程搜索
 *
 */
final class SearchThread extends Thread {

	final CallRecordActivity activity;

	SearchThread(CallRecordActivity callRecordActivity) {
		activity = callRecordActivity;
	}



	@Override
	public final void run() {
		List<CallMP3> list = CallMP3Dao.search(activity
				.getApplicationContext(), activity.searchEditText
				.getText().toString(),
				activity.callOrderType);

		if ((list != null)
				&& (list.size() > 0)) {
			activity.handler.post(new AdapterUpdateRunnable(this,
					list));
		} else
			activity.handler.post(new SearchEmptyRunnable(this));
	}
}
