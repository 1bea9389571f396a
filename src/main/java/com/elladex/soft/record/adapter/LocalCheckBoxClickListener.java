/*
 * One instance is attached per bound row, and it changes only the bean's checked flag. The
 * position is fixed at bind time, so a row must get a new listener whenever it is rebound or the
 * list changes.
 */
package com.elladex.soft.record.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Writes the checkbox's new state back to the bean at the position captured when the row was
 * bound.
 */
final class LocalCheckBoxClickListener implements View.OnClickListener {
	private final int position;
	
	final LocalRecordAdapter adapter;

	LocalCheckBoxClickListener(LocalRecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		adapter.items.get(position).setChecked(checkBox.isChecked());
	}
}
