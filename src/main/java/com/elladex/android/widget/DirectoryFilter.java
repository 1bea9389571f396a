/*
 * FileFilter that passes only directories; FileChooserDialog.loadFiles uses it so its list never
 * shows plain files.
 */
package com.elladex.android.widget;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter{
    final FileChooserDialog dialog;

	DirectoryFilter(final FileChooserDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final boolean accept(File pathname) {
		return pathname.isDirectory();
	}
}
