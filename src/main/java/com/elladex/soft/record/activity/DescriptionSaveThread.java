/*
 * Background step of the description edit. It writes the trimmed text into the activity's selected
 * record, saves it through CallMP3Dao, updates the adapter entry at the selected position, then
 * posts DescriptionSaveDoneRunnable.
 */
package com.elladex.soft.record.activity;

import android.widget.EditText;

import com.elladex.soft.record.dao.CallMP3Dao;

/**
 * 修改弹出界面保存信息
 *
 */
final class DescriptionSaveThread extends Thread {
	private final EditText editText;
	final DescriptionClickListener owner;

	DescriptionSaveThread(DescriptionClickListener clickListener,
			EditText editText) {
		owner = clickListener;
		this.editText = editText;
	}



	@Override
	public final void run() {
		// selectedRecord must already be set on the activity when the save runs, or this line
		// fails.
		owner.activity.selectedRecord.setDescription(
				editText.getText().toString().trim());

		CallMP3Dao.update(owner.activity.getApplicationContext(),
				owner.activity.selectedRecord);

		owner.activity.callAdapter.updateDescription(
				owner.activity.selectedPosition,
				owner.activity.selectedRecord);
		owner.activity.handler.post(new DescriptionSaveDoneRunnable(this));
	}

}
