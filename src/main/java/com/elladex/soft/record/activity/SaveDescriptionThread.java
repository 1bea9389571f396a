package com.elladex.soft.record.activity;

import android.widget.EditText;

import com.elladex.soft.record.adapter.LocalRecordAdapter;
import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;

final class SaveDescriptionThread extends Thread {
	final SaveDescriptionClickListener listener;
	private final EditText text;

	SaveDescriptionThread(SaveDescriptionClickListener savedescriptionclicklistener, EditText edittext) {
		super();
		listener = savedescriptionclicklistener;
		text = edittext;
	}

	public final void run() {
		LocalMP3 localmp3 = listener.activity.selectedMP3;
		String s = text.getText().toString().trim();
		localmp3.setDescription(s);
		LocalMP3Dao localmp3dao = new LocalMP3Dao();
		android.content.Context context = listener.activity.getApplicationContext();
		LocalMP3 localmp3_1 = listener.activity.selectedMP3;
		LocalMP3Dao.update(context, localmp3_1);
		LocalRecordAdapter localrecordadapter = listener.activity.listAdapter;
		int i = listener.activity.selectedPosition;
		LocalMP3 localmp3_2 = listener.activity.selectedMP3;
		localrecordadapter.updateDescription(i, localmp3_2);
		listener.activity.runOnUiThread(new SaveDescriptionDoneRunnable(this));
	}
}
