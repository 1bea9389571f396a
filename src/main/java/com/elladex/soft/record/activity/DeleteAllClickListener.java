/*
 * Handles the delete confirmation by showing a progress dialog and starting a DeleteAllThread. The
 * dialog is kept in the activity's progressDialog field so that DeleteAllDoneRunnable can dismiss
 * it once the deletion finishes.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.elladex.android.res.ResIdUtil;

/**
 * 删除多条录音“确定”按钮事件
 *
 */
final class DeleteAllClickListener implements DialogInterface.OnClickListener {
	final CallRecordActivity activity;

	DeleteAllClickListener(CallRecordActivity callRecordActivity) {
		activity = callRecordActivity;
	}



	/**
	 * Deletes whatever items the adapter reports as checked when the delete is confirmed.
	 */
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity
				.getString(ResIdUtil.getResId(
						activity.getApplicationContext(),
						"toast_handle_message", 1)));
		// The dialog cannot be cancelled, so the user cannot close it before the done runnable
		// does.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();

		new DeleteAllThread(this).start();
	}

}
