package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.record.adapter.CallRecordAdapter;
import com.elladex.soft.recordd.R;

import java.util.List;

/**
 * 
 * Search data result.
 * 
 */
final class AdapterUpdateRunnable implements Runnable {
	final SearchThread outer;
	private final List data;

	AdapterUpdateRunnable(SearchThread self, List data) {
		this.outer = self;
		this.data = data;
	}

	@Override
	public final void run() {
		outer.activity.findViewById(R.id.ui_null_layout).setVisibility(View.GONE);
		outer.activity.callAdapter = new CallRecordAdapter(outer.activity
				.getApplicationContext(), data, outer.activity.listView,
				outer.activity, outer.activity);
		outer.activity.listView
				.setAdapter(outer.activity.callAdapter);
		if (outer.activity.progressDialog != null) {
			if (outer.activity.progressDialog.isShowing()) {
				outer.activity.progressDialog.dismiss();
			}
		}
		outer.activity.progressDialog = null;
	}
}
