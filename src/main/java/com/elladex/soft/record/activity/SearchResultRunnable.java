/*
 * Shows search matches by replacing the activity's contact adapter with a new ContactAdapter
 * holding only the result. It then closes the loading dialog if it is showing and resets the
 * loading state.
 */
package com.elladex.soft.record.activity;

import android.view.View;

import com.elladex.soft.record.adapter.ContactAdapter;
import com.elladex.soft.recordd.R;

import java.util.List;

final class SearchResultRunnable implements Runnable {

	final ContactSearchThread outer;
	private final List result;

	SearchResultRunnable(ContactSearchThread thread, List data) {
		this.outer = thread;
		this.result = data;
	}

	@Override
	public final void run() {
		outer.activity.findViewById(R.id.ui_null_layout).setVisibility(View.GONE);
		// A new adapter replaces the old one, so any later code that uses contactAdapter works on
		// the search result, not the full list.
		outer.activity.contactAdapter = new ContactAdapter(outer.activity);
		outer.activity.contactAdapter.setContacts(result);
		outer.activity.contactListView.setAdapter(outer.activity.contactAdapter);
		if (outer.activity.loadingDialog != null) {
			if (outer.activity.loadingDialog.isShowing()) {
				outer.activity.loadingDialog.dismiss();
			}
		}
		ContactActivity.resetLoadingState(outer.activity);
	}
}
