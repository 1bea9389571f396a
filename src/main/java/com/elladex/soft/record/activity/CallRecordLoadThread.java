package com.elladex.soft.record.activity;

import com.elladex.soft.record.dao.CallMP3Dao;

final class CallRecordLoadThread extends Thread {
	final CallRecordClickListener listener;
    CallRecordLoadThread(CallRecordClickListener listener) {
		this.listener =listener;
	}
	
    public final void run() {
		 CallMP3Dao dao = new CallMP3Dao();
		dao.delete(listener.activity.getApplicationContext(), listener.activity.selectedRecord);
		listener.activity.handler.post(new CallRecordLoadFinishRunnable(this));
	}
}
