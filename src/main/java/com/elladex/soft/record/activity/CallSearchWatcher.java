/*
 * Watches the call-record search box and calls CallRecordActivity.loadRecords when its text ends
 * up empty.
 */
package com.elladex.soft.record.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CallSearchWatcher implements TextWatcher {
	final CallRecordActivity activity;

	CallSearchWatcher(CallRecordActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {
		// Reload the records once the search box has been cleared
		if (editable == null || editable.toString().equals("") && activity.selectionMenuEnabled)
			activity.loadRecords();
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
