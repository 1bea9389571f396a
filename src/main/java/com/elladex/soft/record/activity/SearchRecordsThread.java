package com.elladex.soft.record.activity;

import android.text.Editable;

import com.elladex.soft.record.bean.LocalMP3;
import com.elladex.soft.record.dao.LocalMP3Dao;

import java.util.List;

final class SearchRecordsThread extends Thread {
	final LocalRecordActivity activity;

	SearchRecordsThread(LocalRecordActivity localrecordactivity) {
		activity = localrecordactivity;
	}

	public final void run() {
		LocalMP3Dao localmp3dao = new LocalMP3Dao();
		android.content.Context context = activity.getApplicationContext();
		Editable editable = activity.keywordEdit.getText();
		String s = editable.toString();
		int i = activity.orderType;
		List<LocalMP3> list = LocalMP3Dao.search(context, s, i);
		if (list != null)
		{
			int j = list.size();
			if (j > 0)
			{
				activity.runOnUiThread(new SearchResultRunnable2(this, list));
				return;
			}
		}
		activity.runOnUiThread(new SearchEmptyResultRunnable(this));
	}
}
