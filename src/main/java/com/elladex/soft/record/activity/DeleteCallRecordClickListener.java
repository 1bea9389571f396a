/*
 * Confirms deletion of a call recording: shows a non-cancelable progress dialog on the activity,
 * then deletes on DeleteCallRecordThread, which reaches the activity through this listener's
 * activity field.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.elladex.android.res.ResIdUtil;

final class DeleteCallRecordClickListener implements
		DialogInterface.OnClickListener {
	final CallRecordActivity activity;

	DeleteCallRecordClickListener(CallRecordActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is stored on the activity, where DeleteCallRecordDoneRunnable dismisses and
		// clears it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity
				.getString(ResIdUtil.getResId(activity
						.getApplicationContext(), "toast_handle_message",
						1)));
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		new DeleteCallRecordThread(this).start();
	}
}
