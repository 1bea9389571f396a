package com.elladex.soft.record.activity;

import com.elladex.soft.record.dao.CallMP3Dao;

/**
 * 删除多条通话录音
 *
 */
final class DeleteAllThread extends Thread {
	final DeleteAllClickListener owner;

	DeleteAllThread(DeleteAllClickListener clickListener) {
		owner = clickListener;
	}



	@Override
	public final void run() {
		new CallMP3Dao();
		// Checked items are removed from the adapter first. The returned list is then deleted from
		// storage.
		CallMP3Dao.deleteList(owner.activity.getApplicationContext(),
				owner.activity.callAdapter.removeCheckedItems());
		owner.activity.handler.post(new DeleteAllDoneRunnable(this));
	}

}
