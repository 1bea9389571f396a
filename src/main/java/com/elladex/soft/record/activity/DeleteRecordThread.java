package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;

final class DeleteRecordThread extends Thread {
	final DeleteRecordClickListener listener;

	DeleteRecordThread(DeleteRecordClickListener deleterecordclicklistener) {
		super();
		listener = deleterecordclicklistener;
	}

	public final void run() {
		LocalMP3Dao localmp3dao = new LocalMP3Dao();
		android.content.Context context = listener.activity.getApplicationContext();
		LocalMP3 localmp3 = listener.activity.selectedMP3;
		LocalMP3Dao.delete(context, localmp3);
		listener.activity.runOnUiThread(new DeleteRecordDoneRunnable(this));
	}
}
