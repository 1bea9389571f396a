/*
 * Confirms deleting the selected recording. It shows a progress dialog, then starts
 * DeleteRecordThread, which deletes activity.selectedMP3 and hands back to
 * DeleteRecordDoneRunnable to close the dialog.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.elladex.android.res.ResIdUtil;

final class DeleteRecordClickListener implements android.content.DialogInterface.OnClickListener {
	final LocalRecordActivity activity;

	DeleteRecordClickListener(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity.getString(ResIdUtil.getResId(activity.getApplicationContext(), "toast_handle_message", 1)));
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		(new DeleteRecordThread(this)).start();
	}
}
