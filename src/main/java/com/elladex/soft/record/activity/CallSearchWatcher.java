package com.elladex.soft.record.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CallSearchWatcher implements TextWatcher {
	final CallRecordActivity activity;

	CallSearchWatcher(CallRecordActivity callrecordactivity) {
		activity = callrecordactivity;
	}

	public final void afterTextChanged(Editable editable) {
		// Reload the records once the search box has been cleared
		if (editable == null || editable.toString().equals("") && activity.selectionMenuEnabled)
			activity.loadRecords();
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
