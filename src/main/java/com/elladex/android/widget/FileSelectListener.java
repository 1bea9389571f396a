package com.elladex.android.widget;

import java.io.File;

/**
 * Description:File select listener. 
 */

public interface FileSelectListener {
	/**
	 * on file selected
	 * @param file
	 */
	void onFileSelected(File file);
}
