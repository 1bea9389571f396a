package com.elladex.soft.record.activity;

import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.record.dao.LocalMP3Dao;

final class BatchDeleteThread extends Thread {
	final BatchDeleteClickListener listener;

	BatchDeleteThread(BatchDeleteClickListener batchdeleteclicklistener) {
		super();
		listener = batchdeleteclicklistener;
	}

	public final void run() {
		LocalMP3Dao localmp3dao = new LocalMP3Dao();
		android.content.Context context = listener.activity.getApplicationContext();
		LocalRecordAdapter localrecordadapter = listener.activity.listAdapter;
		LocalMP3Dao.deleteList(context, localrecordadapter.removeChecked());
		listener.activity.runOnUiThread(new BatchDeleteDoneRunnable(this));
	}
}
