/*
 * Background step of the rename. It sets the trimmed text as the selected record's name, writes
 * the record with CallMP3Dao, updates the adapter row at selectedPosition, and posts
 * RenameSaveDoneRunnable.
 */
package com.elladex.soft.record.activity;

import android.widget.EditText;

import com.elladex.soft.record.dao.CallMP3Dao;

/**
 * 修改弹出界面保存信息
 *
 */
final class RenameSaveThread extends Thread {
	private final EditText editText;
	final RenameClickListener owner;

	RenameSaveThread(RenameClickListener clickListener,
			EditText editText) {
		owner = clickListener;
		this.editText = editText;
	}



	@Override
	public final void run() {
		// The text is trimmed again here, the same way RenameClickListener trims it before its
		// blank check.
		owner.activity.selectedRecord.setName(
				editText.getText().toString().trim());

		CallMP3Dao.update(owner.activity.getApplicationContext(),
				owner.activity.selectedRecord);
		owner.activity.callAdapter.updateName(
				owner.activity.selectedPosition,
				owner.activity.selectedRecord);
		owner.activity.handler.post(new RenameSaveDoneRunnable(this));
	}

}
