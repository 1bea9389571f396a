/*
 * Handles the rename dialog's confirm button. A non-blank trimmed name shows a progress dialog and
 * starts RenameRecordThread, which reads the same EditText again. A null or blank entry only shows
 * the rename error toast.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;

final class RenameRecordClickListener implements android.content.DialogInterface.OnClickListener {
	final LocalRecordActivity activity;
	private final EditText text;

	RenameRecordClickListener(LocalRecordActivity localrecordactivity, EditText edittext) {
		activity = localrecordactivity;
		text = edittext;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (text.getText() != null) {
			CharSequence charsequence = text.getText().toString().trim();
			// For example, "  a.mp3 " passes as "a.mp3", while "   " trims to empty and falls
			// through to the error toast.
			if (!charsequence.equals("")) {
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage(activity.getString(ResIdUtil.getResId(activity.getApplicationContext(), "toast_handle_message", 1)));
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
				(new RenameRecordThread(this, text)).start();
				// Returning here keeps the error toast below for rejected input only.
				return;
			}
		}
		ToastUtil.showMessageResId(activity.getApplicationContext(), ResIdUtil.getResId(activity.getApplicationContext(), "toast_rename_error", 1), Toast.LENGTH_SHORT);
	}
}
