/*
 * Deletes the checked recordings. The constructor takes them out of the adapter on the calling
 * thread, run() deletes them with LocalMP3Dao on this worker thread, and then
 * BatchDeleteDoneRunnable is posted back to the UI thread.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;

import java.util.List;

final class BatchDeleteThread extends Thread {
	final BatchDeleteClickListener listener;
	/**
	 * Set once in the constructor, so run() deletes exactly the items removed from the adapter
	 * there.
	 */
	private final List<LocalMP3> checkedItems;

	BatchDeleteThread(BatchDeleteClickListener listener) {
		super();
		this.listener = listener;
		// Built on the UI thread: the checked items leave the adapter there, and the list is told at once.
		LocalRecordAdapter localrecordadapter = listener.activity.listAdapter;
		checkedItems = localrecordadapter.removeChecked();
		localrecordadapter.notifyDataSetChanged();
	}

	public final void run() {
		LocalMP3Dao.deleteList(listener.activity.getApplicationContext(), checkedItems);
		listener.activity.runOnUiThread(new BatchDeleteDoneRunnable(this));
	}
}
