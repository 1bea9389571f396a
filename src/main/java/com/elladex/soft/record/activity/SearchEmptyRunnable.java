/*
 * SearchThread posts this when the search returns nothing. It dismisses and clears the progress
 * dialog, shows the empty placeholder layout, and shows a toast from the
 * toast_search_result_not_data string resource.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

/**
 * 查找为空
 *
 */
final class SearchEmptyRunnable implements Runnable {
	final SearchThread thread;

	SearchEmptyRunnable(SearchThread searchThread) {
		thread = searchThread;
	}



	@Override
	public final void run() {
		// Checking for null and for isShowing keeps this from failing if the dialog was never
		// created or was already dismissed.
		if (thread.activity.progressDialog != null
				&& thread.activity.progressDialog
				.isShowing()) {
			thread.activity.progressDialog.dismiss();
		}
		this.thread.activity.progressDialog = null;

		thread.activity.findViewById(R.id.ui_null_layout)
				.setVisibility(View.VISIBLE);
		ToastUtil.showMessageResId(thread.activity
				.getApplicationContext(), ResIdUtil.getResId(
				thread.activity.getApplicationContext(),
				"toast_search_result_not_data", 1), Toast.LENGTH_SHORT);
	}
}
