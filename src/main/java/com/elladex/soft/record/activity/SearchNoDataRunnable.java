/*
 * Ends a search that found nothing. It closes the loading dialog if it is showing, resets the
 * activity's loading state, shows the empty layout and a short toast whose text is looked up by
 * resource name.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.widget.Toast;

import com.elladex.android.res.ResIdUtil;
import com.elladex.android.widget.ToastUtil;
import com.elladex.soft.recordd.R;

final class SearchNoDataRunnable implements Runnable {
	final ContactSearchThread outer;

	SearchNoDataRunnable(ContactSearchThread thread) {
		this.outer = thread;
	}

	@Override
	public final void run() {
		if (outer.activity.loadingDialog != null) {
			if (outer.activity.loadingDialog.isShowing()) {
				outer.activity.loadingDialog.dismiss();
			}
		}
		// Runs even when there was no dialog, so a search that ends here always leaves the loading
		// state reset.
		ContactActivity.resetLoadingState(outer.activity);
		outer.activity.findViewById(R.id.ui_null_layout).setVisibility(View.VISIBLE);
		ToastUtil.showMessageResId(outer.activity.getApplicationContext(), ResIdUtil.getResId(outer.activity
				.getApplicationContext(), "toast_search_result_no_data", 1), Toast.LENGTH_SHORT);
	}
}
