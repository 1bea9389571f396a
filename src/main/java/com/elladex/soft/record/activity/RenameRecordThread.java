package com.elladex.soft.record.activity;

import android.widget.EditText;

import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;

final class RenameRecordThread extends Thread {
	final RenameRecordClickListener listener;
	private final EditText text;

	RenameRecordThread(RenameRecordClickListener renamerecordclicklistener, EditText edittext) {
		super();
		listener = renamerecordclicklistener;
		text = edittext;
	}

	public final void run() {
		LocalMP3 localmp3 = listener.activity.selectedMP3;
		String s = text.getText().toString().trim();
		localmp3.setName(s);
		LocalMP3Dao localmp3dao = new LocalMP3Dao();
		android.content.Context context = listener.activity.getApplicationContext();
		LocalMP3 localmp3_1 = listener.activity.selectedMP3;
		LocalMP3Dao.update(context, localmp3_1);
		LocalRecordAdapter localrecordadapter = listener.activity.listAdapter;
		int i = listener.activity.selectedPosition;
		LocalMP3 localmp3_2 = listener.activity.selectedMP3;
		localrecordadapter.updateName(i, localmp3_2);
		listener.activity.runOnUiThread(new RenameRecordDoneRunnable(this));
	}
}
