/*
 * Watches the local-record search box and calls LocalRecordActivity.reloadList when its text ends
 * up empty.
 */
package com.elladex.soft.record.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LocalRecordSearchWatcher implements TextWatcher {
	final LocalRecordActivity activity;

	LocalRecordSearchWatcher(LocalRecordActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		// Reload the full list once the search box has been cleared
		if (editable == null || editable.toString().equals("") && activity.showMenu)
			activity.reloadList();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
