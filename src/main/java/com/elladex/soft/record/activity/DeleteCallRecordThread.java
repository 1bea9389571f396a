/*
 * Deletes the activity's selectedRecord through CallMP3Dao off the UI thread, then posts
 * DeleteCallRecordDoneRunnable through the activity's handler to update the list.
 */
package com.elladex.soft.record.activity;

import com.elladex.soft.record.dao.CallMP3Dao;

final class DeleteCallRecordThread extends Thread {
	final DeleteCallRecordClickListener listener;
    DeleteCallRecordThread(DeleteCallRecordClickListener listener) {
		this.listener =listener;
	}
	
    public final void run() {
		CallMP3Dao.delete(listener.activity.getApplicationContext(), listener.activity.selectedRecord);
		listener.activity.handler.post(new DeleteCallRecordDoneRunnable(this));
	}
}
