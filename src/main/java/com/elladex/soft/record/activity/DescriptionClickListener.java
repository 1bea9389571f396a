/*
 * Confirms the description edit. It shows a progress dialog that cannot be cancelled, stores it on
 * the activity, and starts a DescriptionSaveThread with the same EditText, so the text is read on
 * that thread when it runs.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elladex.android.res.ResIdUtil;

/**
 * 修改弹出界面“确定”按钮事件
 *
 */
final class DescriptionClickListener implements DialogInterface.OnClickListener {

	/**
	 * This class never reads the field itself; it only passes it to the save thread.
	 */
	private final EditText editText;
	final CallRecordActivity activity;

	DescriptionClickListener(CallRecordActivity callRecordActivity,
			EditText editText) {
		activity = callRecordActivity;
		this.editText = editText;
	}



	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity
				.getString(ResIdUtil.getResId(
						activity.getApplicationContext(),
						"toast_handle_message", 1)));
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();

		new DescriptionSaveThread(this, editText).start();
	}

}
