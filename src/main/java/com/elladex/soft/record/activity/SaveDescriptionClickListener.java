/*
 * Handles the description dialog's confirm button by showing a progress dialog and starting
 * SaveDescriptionThread with the same EditText. Unlike the rename listener, it does no blank
 * check, so an empty description is saved too.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elladex.android.res.ResIdUtil;

final class SaveDescriptionClickListener implements android.content.DialogInterface.OnClickListener {
	final LocalRecordActivity activity;
	private final EditText text;

	SaveDescriptionClickListener(LocalRecordActivity localrecordactivity, EditText edittext) {
		activity = localrecordactivity;
		text = edittext;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity.getString(ResIdUtil.getResId(activity.getApplicationContext(), "toast_handle_message", 1)));
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		(new SaveDescriptionThread(this, text)).start();
	}
}
