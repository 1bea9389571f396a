/*
 * Shows a confirmation dialog and registers itself as the OK listener. onClick then runs
 * BackupStore.backup into the folder from BackupStore.backupDir, using the owner's context, and
 * toasts success or failure. Cancel just dismisses the dialog.
 */
package com.elladex.soft.record.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

/**
 * Row 57: asks before backing up the recordings database and the settings into the backup folder
 * under the save path; the result is a toast.
 */
final class BackupConfirmRunnable implements Runnable, DialogInterface.OnClickListener {
	final SettingClickRunnable clickRunnable;

	BackupConfirmRunnable(SettingClickRunnable clickRunnable) {
		this.clickRunnable = clickRunnable;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(clickRunnable.owner.context)
				.setTitle(R.string.backup_title)
				.setMessage(R.string.backup_confirm_msg)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs synchronously inside the click callback. false covers a folder that cannot be made,
		// nothing to copy, or any exception during the copy.
		boolean done = BackupStore.backup(clickRunnable.owner.context,
				BackupStore.backupDir(clickRunnable.owner));
		ToastUtil.showMessageResId(clickRunnable.owner.context,
				done ? R.string.backup_success : R.string.backup_failed, Toast.LENGTH_LONG);
	}
}
