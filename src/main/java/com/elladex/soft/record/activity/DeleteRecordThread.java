/*
 * Deletes activity.selectedMP3 through LocalMP3Dao off the UI thread, then posts
 * DeleteRecordDoneRunnable to update the list and the dialog.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.dao.LocalMP3Dao;

final class DeleteRecordThread extends Thread {
	final DeleteRecordClickListener listener;

	DeleteRecordThread(DeleteRecordClickListener listener) {
		super();
		this.listener = listener;
	}

	public final void run() {
		LocalMP3Dao.delete(listener.activity.getApplicationContext(), listener.activity.selectedMP3);
		listener.activity.runOnUiThread(new DeleteRecordDoneRunnable(this));
	}
}
