/*
 * Opens a file chooser with the owner's context and registers itself as the chooser's listener.
 * onFileSelected saves the chosen absolute path through owner.prefs and updates the optional
 * TextView. A null selection changes nothing.
 */
package com.elladex.soft.record.setting;

import android.widget.TextView;

import com.elladex.android.log.LogUtil;
import com.elladex.android.widget.FileChooserDialog;
import com.elladex.android.widget.FileSelectListener;

import java.io.File;

/**
 * Row 55: lets the user pick the folder for recordings. The chosen folder is stored as
 * FILE_SAVE_PATH and shown in the row's text.
 */
final class FileDialogRunnable implements Runnable, FileSelectListener {
	final SettingClickRunnable clickRunnable;
	/**
	 * May be null; then only the preference is saved.
	 */
	private final TextView pathView;

	FileDialogRunnable(SettingClickRunnable clickRunnable, TextView pathView) {
		this.clickRunnable = clickRunnable;
		this.pathView = pathView;
	}

	@Override
	public final void run() {
		FileChooserDialog dialog = new FileChooserDialog(clickRunnable.owner.context);
		dialog.setOnFileSelectListener(this);
		dialog.show();
	}

	@Override
	public final void onFileSelected(File file) {
		if (file == null) {
			return;
		}
		String path = file.getAbsolutePath();
		LogUtil.log(true, SettingMenu.TAG, "【FileDialogRunnable.onFileSelected()】【path=" + path + "】");
		// BackupStore.backupDir reads this key, so later backups and restores use the new folder.
		clickRunnable.owner.prefs.putString("FILE_SAVE_PATH", path);
		if (pathView != null) {
			pathView.setText(path);
		}
	}
}
