/*
 * Queries every recording in activity.orderType order, then posts exactly one UI-thread task:
 * LoadRecordsDoneRunnable for a non-empty list, or EmptyRecordsRunnable otherwise.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;

import java.util.List;

/**
 * Loads the local recordings in the background and hands the result to the UI thread.
 */
final class LoadLocalRecordsThread extends Thread {
	final LocalRecordActivity activity;

	LoadLocalRecordsThread(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// 查询所有本地录音
		List<LocalMP3> mp3List = LocalMP3Dao.getAll(activity.getApplicationContext(), activity.orderType);
		// A null result and an empty list both fall through to the empty-state task below.
		if (mp3List != null) {
			if (mp3List.size() > 0) {
				activity.runOnUiThread(new LoadRecordsDoneRunnable(this, mp3List));
				return;
			}
		}
		activity.runOnUiThread(new EmptyRecordsRunnable(this));
	}
}
