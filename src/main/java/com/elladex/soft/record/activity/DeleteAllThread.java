package com.elladex.soft.record.activity;

import com.elladex.soft.record.bean.CallMP3;
import com.elladex.soft.record.dao.CallMP3Dao;

import java.util.List;

/**
 * 删除多条通话录音
 *
 */
final class DeleteAllThread extends Thread {
	final DeleteAllClickListener owner;
	private final List<CallMP3> checkedItems;

	DeleteAllThread(DeleteAllClickListener clickListener) {
		owner = clickListener;
		// Built on the UI thread: the checked items leave the adapter there, and the list is told at once.
		checkedItems = owner.activity.callAdapter.removeCheckedItems();
		owner.activity.callAdapter.notifyDataSetChanged();
	}



	@Override
	public final void run() {
		// The items taken off the adapter are deleted from storage.
		CallMP3Dao.deleteList(owner.activity.getApplicationContext(), checkedItems);
		owner.activity.handler.post(new DeleteAllDoneRunnable(this));
	}

}
