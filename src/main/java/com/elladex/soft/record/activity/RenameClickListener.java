/*
 * Confirms a rename. A blank name is rejected with a toast. Otherwise it shows a progress dialog
 * that cannot be cancelled, stores it on the activity, and starts RenameSaveThread, whose done
 * runnable later dismisses the dialog.
 */
package com.elladex.soft.record.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;

/**
 * 修改弹出界面“确定”按钮事件
 *
 */
final class RenameClickListener implements DialogInterface.OnClickListener {

	private final EditText editText;
	final CallRecordActivity activity;

	RenameClickListener(CallRecordActivity callRecordActivity,
			EditText editText) {
		activity = callRecordActivity;
		this.editText = editText;
	}



	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// A null text, or one made only of spaces such as "   ", trims to "" and is refused here.
		// Because of this check, RenameSaveThread never writes an empty name.
		if (editText.getText() == null
				|| editText.getText().toString().trim().equals("")) {
			ToastUtil.showMessageResId(
					activity.getApplicationContext(), ResIdUtil.getResId(
							activity.getApplicationContext(),
							"toast_rename_error", 1), Toast.LENGTH_SHORT);
			return;
		}

		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity
				.getString(ResIdUtil.getResId(
						activity.getApplicationContext(),
						"toast_handle_message", 1)));
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();

		new RenameSaveThread(this, editText).start();
	}

}
