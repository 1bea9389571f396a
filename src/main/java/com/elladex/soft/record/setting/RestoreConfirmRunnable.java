/*
 * Asks for confirmation with its own dialog and acts as the OK listener. onClick resolves the
 * backup folder from the owner's FILE_SAVE_PATH, then chooses one of three toast messages. Cancel
 * does nothing.
 */
package com.elladex.soft.record.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

import java.io.File;

/**
 * Row 64: asks before putting the recordings database and the settings back from the backup folder
 * under the save path; the result is a toast.
 */
final class RestoreConfirmRunnable implements Runnable, DialogInterface.OnClickListener {
	final SettingClickRunnable clickRunnable;

	RestoreConfirmRunnable(SettingClickRunnable clickRunnable) {
		this.clickRunnable = clickRunnable;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(clickRunnable.owner.context)
				.setTitle(R.string.reset_backup_title)
				.setMessage(R.string.reset_backup_confirm_msg)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		File dir = BackupStore.backupDir(clickRunnable.owner);
		int message;
		// Checked first, so a missing backup gets its own message; restore alone would return true
		// for an empty folder.
		if (!BackupStore.hasBackup(dir)) {
			message = R.string.reset_backup_none;
		} else if (BackupStore.restore(clickRunnable.owner.context, dir)) {
			message = R.string.reset_backup_success;
		} else {
			message = R.string.reset_backup_failed;
		}
		ToastUtil.showMessageResId(clickRunnable.owner.context, message, Toast.LENGTH_LONG);
	}
}
