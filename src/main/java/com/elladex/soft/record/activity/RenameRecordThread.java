/*
 * Applies a rename off the UI thread. It sets the trimmed EditText text on activity.selectedMP3,
 * saves it with LocalMP3Dao.update, updates the adapter row at selectedPosition, then posts
 * RenameRecordDoneRunnable.
 */
package com.elladex.soft.record.activity;

import android.widget.EditText;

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
		// Trimmed the same way as in RenameRecordClickListener's blank check.
		listener.activity.selectedMP3.setName(text.getText().toString().trim());
		LocalMP3Dao.update(listener.activity.getApplicationContext(), listener.activity.selectedMP3);
		listener.activity.listAdapter.updateName(listener.activity.selectedPosition, listener.activity.selectedMP3);
		listener.activity.runOnUiThread(new RenameRecordDoneRunnable(this));
	}
}
